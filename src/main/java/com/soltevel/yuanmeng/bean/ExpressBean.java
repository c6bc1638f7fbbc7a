/*
 * Holds one tracking entry as three strings, context, ftime and time. ftime can be set, but this
 * class offers no getter for it.
 */
package com.soltevel.yuanmeng.bean;

public class ExpressBean {
    private String context;
    private String ftime;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
