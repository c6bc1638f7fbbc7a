/*
 * Read-only pair of brand id and name; no member here assigns either field.
 */
package com.soltevel.yuanmeng.bean;

public class BrandBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
