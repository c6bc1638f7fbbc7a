/*
 * Holds one promoter income change record: three change amounts, three current_* values, and role,
 * type, status, note and date, all as strings. Only valid_income_change, note and date can be read
 * back through this class; the other fields have setters only.
 */
package com.soltevel.yuanmeng.bean;

public class PromoterIncomeBean_copy {
    private String id;
    private String role_type;
    private String role_id;
    private String type;
    private String record_id;
    /**
     * Each *_change field has a current_* counterpart. The class stores both exactly as given and
     * does no arithmetic between them, so any check that they agree belongs to the caller.
     */
    private String valid_income_change;
    private String frezze_income_change;
    private String settled_income_change;
    private String current_varid_income;
    private String current_frezze_income;
    private String current_settled_income;
    private String status;
    private String note;
    private String date;

    public void setId(String id) {
        this.id = id;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setValid_income_change(String valid_income_change) {
        this.valid_income_change = valid_income_change;
    }

    public void setFrezze_income_change(String frezze_income_change) {
        this.frezze_income_change = frezze_income_change;
    }

    public void setSettled_income_change(String settled_income_change) {
        this.settled_income_change = settled_income_change;
    }

    public void setCurrent_varid_income(String current_varid_income) {
        this.current_varid_income = current_varid_income;
    }

    public void setCurrent_frezze_income(String current_frezze_income) {
        this.current_frezze_income = current_frezze_income;
    }

    public void setCurrent_settled_income(String current_settled_income) {
        this.current_settled_income = current_settled_income;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the string unparsed; a sign, if present, stays in the text.
     */
    public String getValid_income_change() {
        return valid_income_change;
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }
}
