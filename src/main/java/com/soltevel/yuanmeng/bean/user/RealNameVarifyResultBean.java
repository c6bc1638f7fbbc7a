/*
 * Holds the outcome of a real-name check: id number, real name and an int verified flag, all
 * settable.
 */
package com.soltevel.yuanmeng.bean.user;

public class RealNameVarifyResultBean {
    private String id_no;
    private String realname;
    /**
     * BalanceWithdrawPresenter.addBankCard reads the same key from raw JSON and treats "1" as
     * verified.
     */
    private int verified;

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }
}
