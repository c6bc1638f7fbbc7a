/*
 * A read-only log entry with amount, time, order number and type. With no setters, the fields stay
 * null unless something outside the class fills them.
 */
package com.soltevel.yuanmeng.bean;

public class SilverCoinBean {
    private String amount;
    private String log_time;
    private String order_no;
    private String type;

    public String getAmount() {
        return amount;
    }

    public String getLog_time() {
        return log_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getType() {
        return type;
    }
}
