/*
 * Holds one named spec with its list of values. Only name and value have getters; the other fields
 * can only be set.
 */
package com.soltevel.yuanmeng.bean.model;

import java.util.ArrayList;
import java.util.List;

public class SpecInfo {
    private String id;
    private String is_del;
    private String name;
    private String note;
    private String type;
    /**
     * Declared as ArrayList, not List, so the setter and getter use that concrete type; it is null
     * until setValue is called.
     */
    private ArrayList<String> value;

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
