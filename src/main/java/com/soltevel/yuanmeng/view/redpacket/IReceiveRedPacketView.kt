/*
 * View callback that receives opened red packet details and inherits failure reporting from
 * INewBaseView instead of IBaseView.
 */
package com.soltevel.yuanmeng.View.redpacket

import com.soltevel.yuanmeng.View.INewBaseView
import com.soltevel.yuanmeng.bean.redpacket.OpenRedPacketBean

interface IReceiveRedPacketView: INewBaseView {
    fun getRedPacketDetails(data: OpenRedPacketBean)
}
