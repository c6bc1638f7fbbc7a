/*
 * A read-only commission entry holding commission_amount, commission_level, nickname, status, time
 * and type as strings. With no setters or constructor, each field stays null unless something
 * writes it directly.
 */
package com.soltevel.yuanmeng.bean;

public class LogDistributionBean {
    private String commission_amount;
    private String commission_level;
    private String nickname;
    private String status;
    private String time;
    private String type;

    public String getCommission_amount() {
        return commission_amount;
    }

    public String getCommission_level() {
        return commission_level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
