/*
 * Holds one page of HuaBiGoodsBean entries with a totalPage string. Unlike the District holders,
 * the page count here is text, not an int.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class HuaBiGoodsInfoBean {
    private List<HuaBiGoodsBean> mResultInfo;
    private String totalPage;

    public List<HuaBiGoodsBean> getmResultInfo() {
        return mResultInfo;
    }

    public void setmResultInfo(List<HuaBiGoodsBean> mResultInfo) {
        this.mResultInfo = mResultInfo;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
