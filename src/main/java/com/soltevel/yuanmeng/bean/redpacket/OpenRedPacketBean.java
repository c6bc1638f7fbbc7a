/*
 * The outcome of opening a red packet: the packet, the list of people who received it, and
 * get_money as a string.
 */
package com.soltevel.yuanmeng.bean.redpacket;

import java.util.List;

public class OpenRedPacketBean {
    private RedPacketBean redbag;
    private List<ReceiveRedPacketBean> list;
    private String get_money;

    public RedPacketBean getRedbag() {
        return redbag;
    }

    public List<ReceiveRedPacketBean> getList() {
        return list;
    }

    public String getGet_money() {
        return get_money;
    }
}
