/*
 * Holds one page of DistrictSaleBean records with an int totalPage. A caller can compare totalPage
 * against the page it last loaded to decide whether to fetch more.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class DistrictSaleInfo {
    private ArrayList<DistrictSaleBean> list;
    private int totalPage;

    public ArrayList<DistrictSaleBean> getList() {
        return list;
    }

    public void setList(ArrayList<DistrictSaleBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
