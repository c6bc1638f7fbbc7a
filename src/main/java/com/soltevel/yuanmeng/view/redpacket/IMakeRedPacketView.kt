/*
 * View callback that receives the result of making a red packet, untyped as Any.
 */
package com.soltevel.yuanmeng.View.redpacket

import com.soltevel.yuanmeng.View.IBaseView

interface IMakeRedPacketView: IBaseView {
    fun makeRedPacket(data: Any)
}
