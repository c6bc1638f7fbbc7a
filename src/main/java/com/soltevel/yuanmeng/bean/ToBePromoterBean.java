/*
 * Groups promoter_fee, refrence, invitor_role, a GiftBean list and a nested DistrictInfoBean that
 * holds a name and a location. refrence and invitor_role have setters only and cannot be read back
 * here.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class ToBePromoterBean {
    private String promoter_fee;
    private String refrence;
    private String invitor_role;
    private ArrayList<GiftBean> gift_list;
    /**
     * Stays null until setDistrict_info runs, so callers that read name or location through it
     * must check it for null first.
     */
    private DistrictInfoBean district_info;

    public String getPromoter_fee() {
        return promoter_fee;
    }

    public void setPromoter_fee(String promoter_fee) {
        this.promoter_fee = promoter_fee;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }

    public void setInvitor_role(String invitor_role) {
        this.invitor_role = invitor_role;
    }

    /**
     * Returns the stored ArrayList itself, so changes made by the caller alter this object's list.
     */
    public ArrayList<GiftBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(ArrayList<GiftBean> gift_list) {
        this.gift_list = gift_list;
    }

    public DistrictInfoBean getDistrict_info() {
        return district_info;
    }

    public void setDistrict_info(DistrictInfoBean district_info) {
        this.district_info = district_info;
    }

    /**
     * Static nested class, so it can be created without a ToBePromoterBean instance.
     */
    public static class DistrictInfoBean {
        private String name;
        private String location;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
