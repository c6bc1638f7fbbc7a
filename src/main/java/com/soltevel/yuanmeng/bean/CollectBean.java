/*
 * Holds an entry's goods id, image, name and selling price, all as strings with getters only, so
 * the price text is not parsed here.
 */
package com.soltevel.yuanmeng.bean;

public class CollectBean {
    private String goods_id;
    private String img;
    private String name;
    private String sell_price;

    public String getGoods_id() {
        return goods_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSell_price() {
        return sell_price;
    }
}
