/*
 * Row data for a multi-type list: a value, a status text, a send_point amount and a head flag. The
 * list asks each row for its view type through type().
 */
package com.soltevel.yuanmeng.bean;

import com.soltevel.yuanmeng.views.MuliTypeAdapter.TypeFactory;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;

public class DataBean implements Visitable {
    private String value;
    private String statue;
    private double send_point;
    /**
     * Starts false.
     */
    private boolean head;

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    /**
     * send_point is a double with only this setter.
     */
    public void setSend_point(double send_point) {
        this.send_point = send_point;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }
}
