/*
 * The signed-in user's profile as UserFragment shows it. When nickname is null or empty the mobile
 * number is shown instead, and avatar is passed through ApiUrls.fullUrl.
 */
package com.soltevel.yuanmeng.bean.user;

public class UserInfo {
    private String id;
    private String nickname;
    private String avatar;
    private String rongyun_token;
    private String name;
    private String mobile;
    private int verified;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRongyun_token() {
        return rongyun_token;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getVerified() {
        return verified;
    }
}
