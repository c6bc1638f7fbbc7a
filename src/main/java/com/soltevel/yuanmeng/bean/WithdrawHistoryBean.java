/*
 * Holds one withdrawal record as strings: amount, type, account name, account, bank, time, status
 * and withdraw_no.
 */
package com.soltevel.yuanmeng.bean;

public class WithdrawHistoryBean {
    private String withdraw_amount;
    private String withdraw_type;
    private String account_name;
    private String account;
    private String bank;
    private String time;
    private String status;
    private String withdraw_no;

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    /**
     * withdraw_type, account_name, account and bank have setters but no getters, so only amount,
     * time, status and withdraw_no can be read back.
     */
    public void setWithdraw_type(String withdraw_type) {
        this.withdraw_type = withdraw_type;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns status as the raw string; turning it into display text or a state is left to the
     * caller.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWithdraw_no() {
        return withdraw_no;
    }

    public void setWithdraw_no(String withdraw_no) {
        this.withdraw_no = withdraw_no;
    }
}
