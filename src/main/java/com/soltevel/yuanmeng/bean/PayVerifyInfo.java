/*
 * Holds a user's email and mobile with their verified flags, plus pay_password_open, all as
 * strings. Only pay_password_open can be read back through this class; the other fields have
 * setters only.
 */
package com.soltevel.yuanmeng.bean;

public class PayVerifyInfo {
    private String email;
    private String email_verified;
    private String mobile;
    private String mobile_verified;
    private String pay_password_open;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_verified(String mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    /**
     * Returns the raw string without parsing, so callers decide which values mean open.
     */
    public String getPay_password_open() {
        return pay_password_open;
    }

    public void setPay_password_open(String pay_password_open) {
        this.pay_password_open = pay_password_open;
    }
}
