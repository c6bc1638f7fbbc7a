/*
 * Describes one shipment: a shop id, an alias, the carrier name, its tracking number and time, and
 * the list of OrderInfo.ImglistBean items it contains. All scalar values are strings stored as
 * given.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class FactoryPackage {
    private String shop_id;
    private String alias;
    private String express_name;
    private String express_no;
    private String express_time;
    /**
     * setList keeps the caller's list itself, so changes made later through getList() are seen by
     * every holder of this object.
     */
    private List<OrderInfo.ImglistBean> list;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public void setExpress_time(String express_time) {
        this.express_time = express_time;
    }

    public List<OrderInfo.ImglistBean> getList() {
        return list;
    }

    public void setList(List<OrderInfo.ImglistBean> list) {
        this.list = list;
    }
}
