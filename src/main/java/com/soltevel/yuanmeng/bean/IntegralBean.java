/*
 * A read-only record of an amount, note, order_no and time, all strings. With no setters, its
 * fields stay null unless written directly.
 */
package com.soltevel.yuanmeng.bean;

public class IntegralBean {
    private String amount;
    private String note;
    private String order_no;
    private String time;

    public String getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTime() {
        return time;
    }
}
