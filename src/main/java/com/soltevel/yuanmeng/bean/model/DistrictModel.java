/*
 * The leaf level of the province, city and district model: an id, a name and a zipcode.
 */
package com.soltevel.yuanmeng.bean.model;

public class DistrictModel {
    private int id;
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    /**
     * Sets only name and zipcode, so id stays 0 until setId is called.
     */
    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
