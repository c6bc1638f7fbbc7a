/*
 * Holds one entry of a points log as strings. id, admin_id, user_id, current_amount and type can
 * be set but not read back through this class.
 */
package com.soltevel.yuanmeng.bean;

public class PointCoinBean {
    private String id;
    private String admin_id;
    private String user_id;
    private String order_no;
    private String amount;
    private String current_amount;
    private String log_date;
    private String type;
    private String note;

    public void setId(String id) {
        this.id = id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * amount stays the raw string; nothing here checks its sign or numeric form, so parsing and
     * formatting are left to the caller.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrent_amount(String current_amount) {
        this.current_amount = current_amount;
    }

    /**
     * log_date is stored exactly as given, with no date parsing or validation.
     */
    public String getLog_date() {
        return log_date;
    }

    public void setLog_date(String log_date) {
        this.log_date = log_date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
