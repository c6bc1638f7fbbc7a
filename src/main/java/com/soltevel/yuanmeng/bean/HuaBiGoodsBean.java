/*
 * Holds one HuaBi goods entry: id, name, image, market and sell price, a stock count,
 * huabipay_amount and still_pay, all as strings stored as given.
 */
package com.soltevel.yuanmeng.bean;

public class HuaBiGoodsBean {
    /**
     * huabipay_amount and still_pay are stored separately. Nothing here checks that they add up to
     * sell_price, so any such relation depends on whoever sets them.
     */
    private String huabipay_amount;
    private String id;
    private String img;
    private String name;
    private String market_price;
    private String sell_price;
    private String still_pay;
    /**
     * The stock count is a string. A caller parsing it must handle null or empty text.
     */
    private String store_nums;

    public String getHuabipay_amount() {
        return huabipay_amount;
    }

    public void setHuabipay_amount(String huabipay_amount) {
        this.huabipay_amount = huabipay_amount;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getStill_pay() {
        return still_pay;
    }

    public void setStill_pay(String still_pay) {
        this.still_pay = still_pay;
    }

    public String getStore_nums() {
        return store_nums;
    }

    public void setStore_nums(String store_nums) {
        this.store_nums = store_nums;
    }
}
