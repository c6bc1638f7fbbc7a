/*
 * Fetches the user's info and a payment-code URL through UserApi, and passes each result to the
 * view. Each call reports failures through view.failed, tagged with its own request code: 1001 for
 * user info and 1002 for the code.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.soltevel.yuanmeng.View.user.IMyPayCodeView
import com.soltevel.yuanmeng.api.UserApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.UserInfo
import org.json.JSONObject

/**
 * 我的收款码presenter
 */
class MyPayCodePresenter(private val view: IMyPayCodeView) {
    companion object {
        //获取用户信息
        val GetUserInfo = 1001
        //获取二维码信息
        val GetCodeInfo = 1002
    }


    // 获取用户信息
    fun getUserInfo() {
        UserApi.getUserInfo(object : ResultCallback{
            override fun success(o: Any?) {
                view.getUserInfo(o as UserInfo)
            }

            override fun failed(i: Int, o:Any?) {
                view.failed(GetUserInfo, i, o.toString())
            }

        })
    }

    // 生成二维码
    fun getCodeInfo(userInfo: UserInfo) {
        UserApi.getCodeInfo(object: ResultCallback{
            override fun success(o: Any?) {
                // The success payload must be non-null, and its string form is parsed as a JSON
                // object.
                var jsonObject = JSONObject(o!!.toString())
                // A missing or JSON-null url is reported as a GetCodeInfo failure with code -1, so
                // the view gets a failure rather than a URL.
                if (!jsonObject.isNull("url")) {
                    var url = jsonObject.getString("url")
                    view.getCodeInfo(url)
                } else {
                    view.failed(GetCodeInfo, -1, "二维码生成异常")
                }
            }

            override fun failed(i: Int, o: Any?) {
                view.failed(GetCodeInfo, i, o.toString())
            }

        })
    }
	
}
