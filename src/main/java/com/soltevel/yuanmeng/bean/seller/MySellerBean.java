/*
 * A seller's shop record: name, info, location text and picture, plus int ids for province, city,
 * region and tourist_id. It has getters only.
 */
package com.soltevel.yuanmeng.bean.seller;

public class MySellerBean {
    private String shop_name;
    private String info;
    private String location;
    private String picture;
    /**
     * These ids are Java ints, so a value that was never set reads as 0.
     */
    private int province_id;
    private int city_id;
    private int region_id;
    private int tourist_id;

    public String getShop_name() {
        return shop_name;
    }

    public String getInfo() {
        return info;
    }

    public String getLocation() {
        return location;
    }

    public String getPicture() {
        return picture;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public int getTourist_id() {
        return tourist_id;
    }
}
