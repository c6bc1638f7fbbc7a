/*
 * Base record for a goods item: id, name, image, category_id, goods_no, pro_no, create_time, and
 * cost, market and sell prices, all as strings. GoodsCartInfo, GoodsDetailsInfo and GroupGoodsInfo
 * extend this class and add their own fields, so any change made here reaches all three.
 */
package com.soltevel.yuanmeng.bean;

public class GoodsBaseInfo {
    private String category_id;
    /**
     * Prices are strings, so comparing or summing them means parsing them first. A null or
     * non-numeric value then fails at the caller, not here.
     */
    private String cost_price;
    private String create_time;
    private String goods_no;
    private String id;
    private String img;
    private String market_price;
    private String name;
    private String pro_no;
    private String sell_price;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    /**
     * The id is a String here. Subclasses such as GoodsCartInfo keep a separate goods_id alongside
     * it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPro_no(String pro_no) {
        this.pro_no = pro_no;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }
}
