/*
 * One receiver row in OpenRedPacketBean: avatar, real name, amount and date. All are strings and
 * can only be read.
 */
package com.soltevel.yuanmeng.bean.redpacket;

public class ReceiveRedPacketBean {
    private String avatar;
    private String real_name;
    private String amount;
    private String get_date;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getGet_date() {
        return get_date;
    }
}
