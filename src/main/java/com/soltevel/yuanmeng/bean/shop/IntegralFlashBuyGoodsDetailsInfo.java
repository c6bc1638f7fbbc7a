/*
 * Extends GoodsDetailsInfo with two more string fields, cost_point and flash_price, each with a
 * getter and a setter.
 */
package com.soltevel.yuanmeng.bean.shop;

import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;

public class IntegralFlashBuyGoodsDetailsInfo extends GoodsDetailsInfo {
    /**
     * Both are strings, so parse them before comparing or doing arithmetic.
     */
    private String cost_point;
    private String flash_price;

    public String getCost_point() {
        return cost_point;
    }

    public void setCost_point(String cost_point) {
        this.cost_point = cost_point;
    }

    public String getFlash_price() {
        return flash_price;
    }

    public void setFlash_price(String flash_price) {
        this.flash_price = flash_price;
    }
}
