/*
 * Holds one page of DistrictWithdrawBean records and an int totalPage. The same shape is used by
 * the income and sale page holders, so paging code can treat all three alike.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class DistrictWithdrawInfo {
    private ArrayList<DistrictWithdrawBean> list;
    private int totalPage;

    public ArrayList<DistrictWithdrawBean> getList() {
        return list;
    }

    public void setList(ArrayList<DistrictWithdrawBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
