/*
 * Groups the goods under one order number with a state from a three-value enum. CreatOrder sets
 * number, goods and state together, while the total and count are computed from the current list
 * on each call.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相同订单号的订单详情
 */

public class GoodsOrderInfo {
    /**
     * Starts empty, so getTotalCost and getGoodsNum return 0 before CreatOrder runs; passing null
     * later makes both throw.
     */
    private List<GoodsDetailsInfo> goodsList = new ArrayList<GoodsDetailsInfo>();
    private String orderNo;//订单号
    private OrderState orderState;//订单类型,待付款，待驳回，待评价

    public enum OrderState {
        WaitPay, WaitRejected, WaitRated
    }

    /**
     * 生成订单 ，订单号，当前订单包括的产品，当前订单的状态
     *
     * @param orderNo
     * @param goodsList
     */
    public void CreatOrder(String orderNo, List<GoodsDetailsInfo> goodsList, OrderState orderState) {
        this.orderNo = orderNo;
        // Stores the caller's list by reference; later edits to it change the total and count.
        this.goodsList = goodsList;
        this.orderState = orderState;
    }


    public List<GoodsDetailsInfo> getGoodsList() {
        return goodsList;
    }

    /**
     * @return 该订单的商品总价
     */
    public float getTotalCost() {
        // Each entry adds its cost_price once. For example, "12.5" and "7.5" give 20.0; a null
        // price throws NullPointerException and non-numeric text throws NumberFormatException.
        float tolal = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            tolal +=  Float.parseFloat(goodsList.get(i).getCost_price());
        }
        return tolal;
    }

    /**
     * @return 该订单的商品的数量
     */
    public int getGoodsNum(){
        // Counts list entries, not any quantity field inside them.
        return goodsList.size();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String Orderno) {
        this.orderNo = Orderno;
    }

    public OrderState getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderState orderState) {
        this.orderState = orderState;
    }
}
