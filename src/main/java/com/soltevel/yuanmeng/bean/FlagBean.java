/*
 * Three string fields, id, flag and createTime, each with a getter and setter. Implementing
 * Serializable lets the whole object go through Java object serialization.
 */
package com.soltevel.yuanmeng.bean;

import java.io.Serializable;

public class FlagBean implements Serializable {
    private String id;
    private String flag;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
