/*
 * Carries one payment request as strings. Only order_no and total_fee can be changed here; attach,
 * return_url and sign are read-only and stay null unless filled from outside.
 */
package com.soltevel.yuanmeng.bean;

public class PayInfo {
    private String order_no;
    private String total_fee;
    private String attach;
    private String return_url;
    private String sign;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getAttach() {
        return attach;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getSign() {
        return sign;
    }
}
