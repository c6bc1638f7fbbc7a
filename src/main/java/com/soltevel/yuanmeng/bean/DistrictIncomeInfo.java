/*
 * Holds one page of DistrictIncomeBean records together with totalPage, an int count that lets a
 * caller decide whether another page can be requested.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class DistrictIncomeInfo {
    private ArrayList<DistrictIncomeBean> list;
    private int totalPage;

    public ArrayList<DistrictIncomeBean> getList() {
        return list;
    }

    public void setList(ArrayList<DistrictIncomeBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
