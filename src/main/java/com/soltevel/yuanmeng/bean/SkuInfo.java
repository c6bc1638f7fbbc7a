/*
 * Holds one record of cash and point prices, id, market price, pro_no, sell_peice, specs_key and
 * store_nums, all as strings.
 */
package com.soltevel.yuanmeng.bean;

public class SkuInfo {
    private String cash;
    private String point;
    private String id;
    private String market_price;
    private String pro_no;
    private String sell_peice;
    private String specs_key;
    private String store_nums;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPro_no(String pro_no) {
        this.pro_no = pro_no;
    }

    public String getSell_peice() {
        return sell_peice;
    }

    public void setSell_peice(String sell_peice) {
        this.sell_peice = sell_peice;
    }

    /**
     * specs_key is stored as a single opaque string; any matching against a chosen set of specs
     * happens outside this class.
     */
    public String getSpecs_key() {
        return specs_key;
    }

    public void setSpecs_key(String specs_key) {
        this.specs_key = specs_key;
    }

    /**
     * store_nums stays a string, so a caller comparing stock must parse it and handle null or
     * non-numeric text.
     */
    public String getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(String store_nums) {
        this.store_nums = store_nums;
    }
}
