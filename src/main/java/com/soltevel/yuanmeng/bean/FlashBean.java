/*
 * Pairs a start time and an end time, both strings, with the list of FlashGoodsInfo items returned
 * alongside them. Nothing here checks that the start comes before the end or parses either time.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;

public class FlashBean {
    private String endTime;
    private String startTime;
    private List<FlashGoodsInfo> flashList;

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

    public List<FlashGoodsInfo> getFlashList() {
        return flashList;
    }

    public void setFlashList(List<FlashGoodsInfo> flashList) {
        this.flashList = flashList;
    }
}
