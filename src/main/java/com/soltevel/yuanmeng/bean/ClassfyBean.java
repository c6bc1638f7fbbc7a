/*
 * Holds category data as two raw collections: a left list of string-keyed maps and a right list of
 * lists of untyped maps.
 */
package com.soltevel.yuanmeng.bean;

import java.util.List;
import java.util.Map;

/**
 * 分类的数据
 */

public class ClassfyBean {

    private List<Map<String, Object>> leftList;
    /**
     * Each inner list is one group of maps; nothing here ties a group's position to an entry of
     * leftList.
     */
    private List<List<Map<Object,Object>>> rightList;

    public List<Map<String, Object>> getLeftList() {
        return leftList;
    }

    public void setLeftList(List<Map<String, Object>> leftList) {
        this.leftList = leftList;
    }

    public List<List<Map<Object,Object>>> getRightList() {
        return rightList;
    }

    public void setRightList(List<List<Map<Object,Object>>> rightList) {
        this.rightList = rightList;
    }
}
