/*
 * View contract that receives the red packet creation result as an untyped value.
 */
package com.soltevel.yuanmeng.iView.redpacket

import com.soltevel.yuanmeng.iView.IBaseView

interface IMakeRedPacketView : IBaseView {
    fun makeRedPacket(data: Any)
}
