/*
 * Extends GoodsBaseInfo with nine String fields, each with a plain getter and setter and no
 * validation.
 */
package com.soltevel.yuanmeng.bean;

public class FlashGoodsInfo extends GoodsBaseInfo {

    /**
     * Counts and amounts such as order_num, want_num, max_num, quota_num, price and cost_point are
     * all kept as text; a caller doing arithmetic must parse them, and Integer or Float parsing
     * throws on null or non-numeric text.
     */
    private String flash_type;
    /**
     * A String, not a boolean, so callers compare its text rather than test it as true or false.
     */
    private String is_end;
    private String order_num;
    private String want_num;
    /**
     * Written in camelCase while the fields around it use underscores; getter and setter follow
     * the same spelling.
     */
    private String flashId;
    private String max_num;
    private String quota_num;
    private String price;
    private String cost_point;

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getWant_num() {
        return want_num;
    }

    public void setWant_num(String want_num) {
        this.want_num = want_num;
    }

    public String getFlashId() {
        return flashId;
    }

    public void setFlashId(String flashId) {
        this.flashId = flashId;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getQuota_num() {
        return quota_num;
    }

    public void setQuota_num(String quota_num) {
        this.quota_num = quota_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost_point() {
        return cost_point;
    }

    public void setCost_point(String cost_point) {
        this.cost_point = cost_point;
    }

    public String getFlash_type() {
        return flash_type;
    }

    public void setFlash_type(String flash_type) {
        this.flash_type = flash_type;
    }
}
