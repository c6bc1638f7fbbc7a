/*
 * Runs two login paths, phone and password or third-party, through ApiRequest and turns each
 * callback into a view event. Third-party login converts the SHARE_MEDIA platform to its string
 * form before the request.
 */
package com.soltevel.yuanmeng.presenter.user

import com.umeng.socialize.bean.SHARE_MEDIA
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.ILoginView
import com.soltevel.yuanmeng.util.toPlatformString

class LoginPresenter(private val view: ILoginView) {

    fun login(phoneNum: String, password: String) {
        ApiRequest.login(phoneNum, password, object : BaseCallBack {
            override fun success(data: Any) {
                view.onLoginSuccess(phoneNum)
            }

            // Password-login failures are tagged with LoginFailed (1001); the third-party path
            // calls failed without a tag.
            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data, LoginFailed)
            }
        })
    }

    fun thirdLogin(platform: SHARE_MEDIA, openId: String, accessToken: String) {
        ApiRequest.thirdLogin(platform.toPlatformString(), openId, accessToken, object : BaseCallBack {
            override fun success(data: Any) {
                // Third-party success has no phone number, so an empty string is passed.
                view.onLoginSuccess("")
            }

            override fun failed(errorCode: Int, data: Any) {
                // Error code -1 hands platform, openId and accessToken back to the view for
                // binding instead of reporting a failure.
                if (errorCode == -1) {
                    view.onNeedBindInfo(platform, openId, accessToken)
                } else {
                    view.failed(errorCode, data)
                }
            }
        })
    }

    companion object {
        val LoginFailed = 1001
    }
}
