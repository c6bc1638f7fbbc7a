/*
 * Loads pages of the user's red packets, one list for received and one for sent, with the same
 * myRedbag call. Both expect a MyRedPacketBean back and report errors through the one view.failed
 * method, so failed alone does not show which list failed.
 */
package com.soltevel.yuanmeng.presenter.redpacket

import com.soltevel.yuanmeng.api.RedPacketDao
import com.soltevel.yuanmeng.bean.redpacket.MyRedPacketBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.redpacket.IRedPacketSettingView

class RedPacketSettingPresenter(private val view:IRedPacketSettingView) {

    /**
     * List type "2" feeds getReceiveRedPackets and getSendRedPackets asks for "1". Page goes as
     * its decimal string.
     */
    fun getReceiveRedPackets(page: Int){
        RedPacketDao.myRedbag("2",page.toString(),object : BaseCallBack{
            override fun success(data: Any) {
                // A result that is not a MyRedPacketBean throws ClassCastException here rather
                // than going to failed.
                view.getReceiveRedPackets(data as MyRedPacketBean)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }

    fun getSendRedPackets(page: Int){
        RedPacketDao.myRedbag("1",page.toString(),object : BaseCallBack{
            override fun success(data: Any) {
                // This is the same cast as for received packets, so both lists have to come back
                // in one bean type.
                view.getSendRedPackets(data as MyRedPacketBean)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }
}
