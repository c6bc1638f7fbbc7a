/*
 * Holds the paging counts of a list response; with no setters, the three ints stay 0 unless
 * something outside the class fills them.
 */
package com.soltevel.yuanmeng.bean;

public class PageBean {
    private int page;
    private int totalPage;
    private int total;

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }
}
