/*
 * A selectable bank card: id, logo and name. BalanceWithdrawPresenter parses the string id with
 * toInt when it matches a selected card.
 */
package com.soltevel.yuanmeng.bean.user;

public class BankCardBean {
    private String id;
    private String logo;
    private String name;

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
