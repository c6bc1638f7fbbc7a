/*
 * A single pair of strings, name and vname, each stored and returned unchanged.
 */
package com.soltevel.yuanmeng.bean;

public class GoodsAttrsBean {
    private String name;
    private String vname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
