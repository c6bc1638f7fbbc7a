/*
 * Serves the pay-code screen with two independent requests. getCodeInfo loads UserInfo through
 * UserDao and hands it to view.getUserInfo, and getUserInfo requests the pay QR code and hands its
 * url to view.getCodeInfo. They share no state, so they can run in any order.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.bean.user.UserInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IMyPayCodeView
import org.json.JSONObject

class MyPayCodePresenter(private val view: IMyPayCodeView) {

    fun getCodeInfo() {
        UserDao.getUserInfo(object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }

            override fun success(data: Any) {
                view.getUserInfo(data as UserInfo)
            }

        })
    }

    fun getUserInfo() {
        ApiRequest.getPayQrcode(object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }

            override fun success(data: Any) {
                // The success data is parsed as JSON text, and a missing or null url is reported
                // as failure code -1 instead of an empty link.
                val jb = JSONObject(data.toString())
                if (!jb.isNull("url")) {
                    val url = jb.getString("url")
                    view.getCodeInfo(url)
                } else {
                    view.failed(-1,"二维码生成异常")
                }
            }

        })
    }
}
