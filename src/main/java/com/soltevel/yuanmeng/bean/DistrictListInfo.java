/*
 * Pairs a list of DistrictBean with a list of PendingDistrictBean. Both start as empty ArrayLists,
 * so the getters return a non-null list until a setter stores null.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;

public class DistrictListInfo {
    ArrayList<DistrictBean> list = new ArrayList<>();
    ArrayList<PendingDistrictBean> pendingList = new ArrayList<>();

    public ArrayList<DistrictBean> getList() {
        return list;
    }

    /**
     * Stores the given reference, so later changes to the caller's list show up here.
     */
    public void setList(ArrayList<DistrictBean> list) {
        this.list = list;
    }

    public ArrayList<PendingDistrictBean> getPendingList() {
        return pendingList;
    }

    public void setPendingList(ArrayList<PendingDistrictBean> pendingList) {
        this.pendingList = pendingList;
    }
}
