/*
 * Wraps one page of PromoterIncomeBean_copy records together with the total page count.
 */
package com.soltevel.yuanmeng.bean;

import java.util.ArrayList;
import java.util.List;

public class PromoterIncomeInfo_copy {
    /**
     * Typed as ArrayList, and the getter returns this same instance, so edits by the caller change
     * the stored page.
     */
    private ArrayList<PromoterIncomeBean_copy> list;
    private int totalPage;

    public ArrayList<PromoterIncomeBean_copy> getList() {
        return list;
    }

    public void setList(ArrayList<PromoterIncomeBean_copy> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
