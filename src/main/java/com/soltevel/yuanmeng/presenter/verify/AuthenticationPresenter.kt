/*
 * Sends the name and ID number to the real-name verification request and reports true to the view
 * on success, ignoring the payload; failures reach view.failed with the server's code.
 */
package com.soltevel.yuanmeng.presenter.verify

import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.verify.IAuthenticationView

/**
 * 实名认证Presenter
 */

class AuthenticationPresenter(private val view: IAuthenticationView) {

    /**
     * 实名认证（idType 未参与请求）
     */
    fun realNameVerify(name: String, idCode: String, idType: String = "1") {

        UserDao.nameVerifiedTemp(idCode, name, object : BaseCallBack {
            override fun success(data: Any) {
                view.isRealNameVerify(true)
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }

}
