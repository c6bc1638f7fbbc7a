/*
 * Wraps one page of PromoterBean entries with totalPage; list stays null and totalPage stays 0
 * until they are set.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class PromoterInfo {
    private ArrayList<PromoterBean> list;
    private int totalPage;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PromoterBean> getList() {
        return list;
    }

    public void setList(ArrayList<PromoterBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
