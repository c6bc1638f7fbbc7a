/*
 * Holds one income entry: weekday and month texts, a status with its tip text, an amount, a type
 * and origin type, and an origin. All nine fields are Strings that start as null, so the amount is
 * text and is not parsed here. id, type, origin and status_tips have setters only.
 */
package com.soltevel.yuanmeng.bean;

public class DistrictIncomeBean {
    private String id;
    private String weekday;
    private String month;
    private String status;
    /**
     * Kept as a String, so formatting and any arithmetic happen wherever it is read.
     */
    private String amount;
    private String type;
    private String origin_type;
    private String origin;
    private String status_tips;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigin_type() {
        return origin_type;
    }

    public void setOrigin_type(String origin_type) {
        this.origin_type = origin_type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setStatus_tips(String status_tips) {
        this.status_tips = status_tips;
    }
}
