/*
 * One promoter entry with an id, avatar, name and numeric role_type; id can be set but not read
 * back here.
 */
package com.soltevel.yuanmeng.bean;

public class PromoterBean {
    private String id;
    private String avatar;
    private String name;
    /**
     * The only int field, so it reads 0 rather than null when it was never set.
     */
    private int role_type;

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }
}
