/*
 * Receives MyRedPacketBean pages for two lists, received and sent, and each list has its own
 * bottom callback.
 */
package com.soltevel.yuanmeng.iView.redpacket

import com.soltevel.yuanmeng.bean.redpacket.MyRedPacketBean
import com.soltevel.yuanmeng.iView.IBaseView

/**
 * 红包设置：收到的、发出的红包
 */
interface IRedPacketSettingView : IBaseView {
    fun getReceiveRedPackets(data: MyRedPacketBean)

    fun getSendRedPackets(data: MyRedPacketBean)

    fun isBottomLeft(boolean: Boolean)

    fun isBottomRight(boolean: Boolean)
}
