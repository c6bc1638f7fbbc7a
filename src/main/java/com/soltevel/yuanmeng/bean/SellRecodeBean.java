/*
 * A read-only row holding a name, address and time plus a title flag. With no setters, title stays
 * false unless something outside the class fills it.
 */
package com.soltevel.yuanmeng.bean;

public class SellRecodeBean {
    private String name;
    private String address;
    private String time;
    private boolean title;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public boolean isTitle() {
        return title;
    }
}
