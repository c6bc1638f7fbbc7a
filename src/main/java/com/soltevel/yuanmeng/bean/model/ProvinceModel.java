/*
 * Holds a province's id and name with its list of CityModel entries, the top level of the
 * province, city and district model.
 */
package com.soltevel.yuanmeng.bean.model;

import java.util.List;

public class ProvinceModel {
    private int id;
    private String name;
    /**
     * Null until set, and getCityList returns the very list that the setter stored.
     */
    private List<CityModel> cityList;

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

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
