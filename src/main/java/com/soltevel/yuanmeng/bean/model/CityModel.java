/*
 * Holds a city's id and name with its list of DistrictModel entries, the middle level between
 * ProvinceModel and DistrictModel.
 */
package com.soltevel.yuanmeng.bean.model;

import java.util.List;

public class CityModel {
    private int id;
    private String name;
    /**
     * Null until setDistrictList is called, and the getter returns the list object that was
     * stored.
     */
    private List<DistrictModel> districtList;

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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
