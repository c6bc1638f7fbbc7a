package com.soltevel.yuanmeng.presenter.redpacket

import com.soltevel.yuanmeng.api.RedPacketDao
import com.soltevel.yuanmeng.bean.redpacket.OpenRedPacketBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.redpacket.IReceiveRedPacketView

class ReceiveRedPacketPresenter(private val view:IReceiveRedPacketView) {

    /**
     * isOpen is forwarded to openRedBag as is. The payload must be an OpenRedPacketBean, or the
     * cast throws ClassCastException.
     */
    fun getRedPacketDetails(redbagId:Int,isOpen:Boolean){
        RedPacketDao.instance.openRedBag(redbagId, isOpen,object : BaseCallBack{
            override fun success(data: Any) {
                view.getRedPacketDetails(data as OpenRedPacketBean)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }
}
