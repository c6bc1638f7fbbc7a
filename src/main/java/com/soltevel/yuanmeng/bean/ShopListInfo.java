/*
 * Holds one page of mixed Visitable items, such as ShopGoodsBean and ShopListBean, together with
 * the total page count.
 */
package com.soltevel.yuanmeng.bean;

import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;

import java.util.ArrayList;
import java.util.List;

public class ShopListInfo {
    /**
     * The list never checks element types; each element reports its own type only through its
     * type(TypeFactory) call.
     */
    private ArrayList<Visitable> list;
    private int totalPage;

    public ArrayList<Visitable> getList() {
        return list;
    }

    public void setList(ArrayList<Visitable> list) {
        this.list = list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
