/*
 * Describes one item priced in a mix of cash and points, with its goods id, name, image, selling
 * price and subtitle, all kept as strings.
 */
package com.soltevel.yuanmeng.bean;

public class PointSaleBean {
    private String id;
    private String cash;
    private String point;
    private String is_adjustable;
    private String listorder;
    private String goods_id;
    private String name;
    private String img;
    private String sell_price;
    private String subtitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * cash and point are separate strings and nothing here links them, so any total that combines
     * the two is worked out by the caller.
     */
    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * is_adjustable, listorder and subtitle have setters but no getters, so they cannot be read
     * back through this class.
     */
    public void setIs_adjustable(String is_adjustable) {
        this.is_adjustable = is_adjustable;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * sell_price is kept apart from cash and point, and nothing here compares it with them.
     */
    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
