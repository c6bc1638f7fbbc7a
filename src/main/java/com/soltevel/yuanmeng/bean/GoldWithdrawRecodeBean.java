/*
 * Records one withdrawal as strings: its withdraw_no, user_id, amount and real_amount, card
 * number, account holder and bank, province and city, fee_rate, mer_seq_id, apply and submit
 * dates, a note and a status. Only some of these fields have getters. Every value is stored
 * exactly as given, and a field that is never set stays null.
 */
package com.soltevel.yuanmeng.bean;

public class GoldWithdrawRecodeBean {
    private String id;
    private String withdraw_no;
    private String user_id;
    /**
     * amount, real_amount and fee_rate are independent strings. Nothing here derives one from the
     * others, so any relation between them depends on whoever sets them.
     */
    private String amount;
    private String real_amount;
    private String card_no;
    private String open_name;
    private String open_bank;
    private String province;
    private String city;
    private String fee_rate;
    private String mer_seq_id;
    private String apply_date;
    private String submit_date;
    private String note;
    private String status;

    public void setId(String id) {
        this.id = id;
    }

    public String getWithdraw_no() {
        return withdraw_no;
    }

    public void setWithdraw_no(String withdraw_no) {
        this.withdraw_no = withdraw_no;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    /**
     * Returns the card number exactly as stored, with no masking or formatting applied.
     */
    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setOpen_name(String open_name) {
        this.open_name = open_name;
    }

    public String getOpen_bank() {
        return open_bank;
    }

    public void setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public void setMer_seq_id(String mer_seq_id) {
        this.mer_seq_id = mer_seq_id;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setSubmit_date(String submit_date) {
        this.submit_date = submit_date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * status is free text, and this class enforces no fixed set of values for it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
