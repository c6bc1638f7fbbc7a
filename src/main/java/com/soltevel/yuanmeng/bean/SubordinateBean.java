/*
 * Holds id, name and linkman as strings, but only name can be read back through this class; id and
 * linkman have setters only.
 */
package com.soltevel.yuanmeng.bean;

public class SubordinateBean {
    private String id;
    private String name;
    private String linkman;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
}
