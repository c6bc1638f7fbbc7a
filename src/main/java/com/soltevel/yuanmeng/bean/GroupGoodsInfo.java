/*
 * Extends GoodsBaseInfo with a groupId, min_num, max_num and a price, all as strings. These have
 * setters only here, and nothing checks that min_num stays at or below max_num.
 */
package com.soltevel.yuanmeng.bean;

public class GroupGoodsInfo extends GoodsBaseInfo {
    private String groupId;
    private String min_num;
    private String max_num;
    private String price;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
