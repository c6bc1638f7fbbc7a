/*
 * Holds one page of GoldWithdrawRecodeBean records with an int totalPage. A caller compares
 * totalPage against its current page to decide whether more records can be fetched.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class GoldWithdrawRecodeInfo {
    private ArrayList<GoldWithdrawRecodeBean> list;
    private int totalPage;

    public ArrayList<GoldWithdrawRecodeBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoldWithdrawRecodeBean> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
