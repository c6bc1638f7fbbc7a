/*
 * Carries one withdrawal record as strings: an amount, a settlement type name and its id, a status
 * with a status icon path and a tips text, and weekday and month labels. Values are kept exactly
 * as set, and a field that is never set stays null.
 */
package com.soltevel.yuanmeng.bean;

public class DistrictWithdrawBean {
    private String id;
    private String weekday;
    private String month;
    private String status_icon;
    private String amount;
    private String settle_type;
    private String settle_type_id;
    /**
     * Stored verbatim. Nothing in this class escapes, strips or renders markup, so how the text is
     * shown is left entirely to the caller.
     */
    private String status_tips_html;
    /**
     * status is free text. No fixed set of values is enforced here, and nothing ties it to
     * status_icon.
     */
    private String status;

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

    public String getStatus_icon() {
        return status_icon;
    }

    public void setStatus_icon(String status_icon) {
        this.status_icon = status_icon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public void setSettle_type_id(String settle_type_id) {
        this.settle_type_id = settle_type_id;
    }

    public String getStatus_tips_html() {
        return status_tips_html;
    }

    public void setStatus_tips_html(String status_tips_html) {
        this.status_tips_html = status_tips_html;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
