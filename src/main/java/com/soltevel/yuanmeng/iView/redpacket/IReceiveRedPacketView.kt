/*
 * View contract that receives opened red packet details as an OpenRedPacketBean, alongside the
 * inherited failure callback.
 */
package com.soltevel.yuanmeng.iView.redpacket

import com.soltevel.yuanmeng.bean.redpacket.OpenRedPacketBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IReceiveRedPacketView : IBaseView {
    fun getRedPacketDetails(data: OpenRedPacketBean)
}
