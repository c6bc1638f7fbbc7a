/*
 * Serializable holder for a string list, so AppContext.saveObject can store it; it has only a
 * setter.
 */
package com.soltevel.yuanmeng.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteInfo implements Serializable {
    private ArrayList<String> list;

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
