/*
 * Bundles a start and end time with a list of FlashGoodsInfo, a list of GoodsBaseInfo and a total
 * page count. Unlike the District page holders, totalPage here is a String, so paging code must
 * parse it before comparing it with a page number. Both lists are stored by reference and stay
 * null until set.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class HomeBean {
    private String endTime;
    private String startTime;
    private List<FlashGoodsInfo> mResultInfo;
    private List<GoodsBaseInfo> mResultInforecommentsgoods;
    private String totalPage;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<FlashGoodsInfo> getmResultInfo() {
        return mResultInfo;
    }

    public void setmResultInfo(List<FlashGoodsInfo> mResultInfo) {
        this.mResultInfo = mResultInfo;
    }

    public List<GoodsBaseInfo> getmResultInforecommentsgoods() {
        return mResultInforecommentsgoods;
    }

    public void setmResultInforecommentsgoods(List<GoodsBaseInfo> mResultInforecommentsgoods) {
        this.mResultInforecommentsgoods = mResultInforecommentsgoods;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
