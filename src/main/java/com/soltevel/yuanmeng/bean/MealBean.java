/*
 * Holds financial_coin, money, point and gift as strings. Only money and point can be read back
 * through this class, and no value is parsed or validated.
 */
package com.soltevel.yuanmeng.bean;

public class MealBean {
    private String financial_coin;
    private String money;
    private String point;
    private String gift;

    public void setFinancial_coin(String financial_coin) {
        this.financial_coin = financial_coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
