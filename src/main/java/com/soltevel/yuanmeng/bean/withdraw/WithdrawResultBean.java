/*
 * The result of a withdrawal to a bank card, passed to IBalanceWithdrawView.balance2Bank: bank
 * name, card number, amount and fee rate, all strings.
 */
package com.soltevel.yuanmeng.bean.withdraw;

public class WithdrawResultBean {
    private String bankname;
    private String card_no;
    private String amount;
    private String withdraw_fee_rate;

    public String getBankname() {
        return bankname;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getWithdraw_fee_rate() {
        return withdraw_fee_rate;
    }
}
