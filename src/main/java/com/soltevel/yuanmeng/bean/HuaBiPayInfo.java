/*
 * Holds three String values, an account value and two amounts, one named for huabi and one for
 * other payment. The fields are package-private and unchecked.
 */
package com.soltevel.yuanmeng.bean;

public class HuaBiPayInfo {
    String shop_huabi_account;

    /**
     * Amounts are text; parse both before doing arithmetic, because concatenating "3" and "2"
     * gives "32", not 5.
     */
    String huabipay_amount;

    String otherpay_amount;

    public String getShop_huabi_account() {
        return shop_huabi_account;
    }

    public void setShop_huabi_account(String shop_huabi_account) {
        this.shop_huabi_account = shop_huabi_account;
    }

    public String getHuabipay_amount() {
        return huabipay_amount;
    }

    public void setHuabipay_amount(String huabipay_amount) {
        this.huabipay_amount = huabipay_amount;
    }

    public String getOtherpay_amount() {
        return otherpay_amount;
    }

    public void setOtherpay_amount(String otherpay_amount) {
        this.otherpay_amount = otherpay_amount;
    }
}
