package com.soltevel.yuanmeng.callback;

/**
 * 角标的存储对象
 */

public class IndexHolder {

    /**
     * 一级
     */
    public int first;
    /**
     * 二级数据
     */
    public int second;
    /**
     * 三级数据
     */
    public int third;
    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * @param index 一级
     */
    public IndexHolder(int index) {
        // Levels not passed stay 0, so a second of 0 cannot be told apart from unset.
        this.first = index;
    }

    /**
     * @param first  一级
     * @param second 二级
     */
    public IndexHolder(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * selected is not set by any constructor and starts false.
     */
    public IndexHolder(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
