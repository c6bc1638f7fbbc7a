/*
 * Holds one invited entry with avatar, createtime, from and nickname strings, each with a getter
 * and setter. Values are stored exactly as given, with no parsing of createtime.
 */
package com.soltevel.yuanmeng.bean;

public class MyInviteBean {
    private String avatar;
    private String createtime;
    private String from;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
