/*
 * Plain holder of seven int counters, each with its own getter and setter and no checks.
 * HomeHeaderInfo carries one instance as its badge model.
 */
package com.soltevel.yuanmeng.bean;

public class BadgeBean {

    /**
     * Every counter is a primitive int, so one that is never set reads as 0, not null; setters
     * accept any int, negatives included.
     */
    private int cart;
    private int delivery;
    private int only;
    private int review;
    private int sys;
    private int unpay;
    private int undelivery;

    public int getCart() {
        return cart;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public int getOnly() {
        return only;
    }

    public void setOnly(int only) {
        this.only = only;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getSys() {
        return sys;
    }

    public void setSys(int sys) {
        this.sys = sys;
    }

    public int getUnpay() {
        return unpay;
    }

    public void setUnpay(int unpay) {
        this.unpay = unpay;
    }

    public int getUndelivery() {
        return undelivery;
    }

    public void setUndelivery(int undelivery) {
        this.undelivery = undelivery;
    }
}
