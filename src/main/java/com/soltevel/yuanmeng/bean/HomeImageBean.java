/*
 * Holds an image path and titles, together with a type and type_value pair. Nothing here restricts
 * which type strings are allowed or checks that type_value fits the type. Each value is stored
 * exactly as given.
 */
package com.soltevel.yuanmeng.bean;

public class HomeImageBean {
    private String path;
    private String titles;
    private String type;
    private String type_value;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_value() {
        return type_value;
    }

    public void setType_value(String type_value) {
        this.type_value = type_value;
    }
}
