/*
 * Holds two GiftBean lists, normalList and vipList, each starting empty so its getter returns a
 * non-null list until a setter replaces it.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;

public class GiftBeanInfo {
    ArrayList<GiftBean> normalList = new ArrayList<>();
    ArrayList<GiftBean> vipList = new ArrayList<>();

    public ArrayList<GiftBean> getVipList() {
        return vipList;
    }

    public void setVipList(ArrayList<GiftBean> vipList) {
        this.vipList = vipList;
    }

    public ArrayList<GiftBean> getNormalList() {
        return normalList;
    }

    public void setNormalList(ArrayList<GiftBean> normalList) {
        this.normalList = normalList;
    }
}
