/*
 * Carries one sale record as plain strings: an item name and image path, its unit price, quantity
 * sold, amount and income, plus weekday and month labels. Each value is stored and returned
 * exactly as set, with no parsing or validation, and any field never set stays null.
 */
package com.soltevel.yuanmeng.bean;

public class DistrictSaleBean {
    private String id;
    private String weekday;
    private String month;
    private String img_url;
    private String name;
    /**
     * Prices, counts and totals are strings. Any arithmetic or sorting on them means parsing them
     * first, and the caller must handle null or non-numeric text.
     */
    private String unit_price;
    private String sell_num;
    private String amount;
    private String income;

    public void setId(String id) {
        this.id = id;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
