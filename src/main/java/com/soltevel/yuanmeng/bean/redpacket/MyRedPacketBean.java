/*
 * One page of red packets with its PageBean paging data and a total money amount, exposed through
 * getters only.
 */
package com.soltevel.yuanmeng.bean.redpacket;

import com.soltevel.yuanmeng.bean.PageBean;

import java.util.List;

public class MyRedPacketBean {
    private List<RedPacketBean> data;
    private PageBean page;
    /**
     * A float here, while RedPacketBean keeps its money fields as strings.
     */
    private float total_money;

    public List<RedPacketBean> getData() {
        return data;
    }

    public PageBean getPage() {
        return page;
    }

    public float getTotal_money() {
        return total_money;
    }
}
