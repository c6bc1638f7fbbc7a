package com.soltevel.yuanmeng.presenter.redpacket

import com.soltevel.yuanmeng.api.RedPacketDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.redpacket.IMakeRedPacketView

class MakeRedPacketPresenter(private val view:IMakeRedPacketView) {

    /**
     * Arguments go to makeRedBag unchanged and in the same order. On success the view gets the raw
     * payload, not converted.
     */
    fun makeRedPacket(type:Int,amount:Float,num:Int,range:Int,info:String,paymentId:Int){
        RedPacketDao.instance.makeRedBag(type, amount, num, range, info, paymentId,object : BaseCallBack{
            override fun success(data: Any) {
                view.makeRedPacket(data)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }
}
