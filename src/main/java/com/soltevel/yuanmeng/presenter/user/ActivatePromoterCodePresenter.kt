/*
 * Sends a promoter code to UserDao and reports the outcome to the view as a success flag plus a
 * message.
 */
package com.soltevel.yuanmeng.presenter.user

import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.IActivatePromoterCodeView

class ActivatePromoterCodePresenter(private val view: IActivatePromoterCodeView) {

    /**
     * 激活促单码
     */
    fun activatePromoterCode(code: String) {
        UserDao.inputCodeBecomePromoter(code, object : BaseCallBack {
            override fun success(data: Any) {
                view.activatePromoterCodeResult(true, "")
            }

            // On failure the message is the callback data's string form; on success it is an empty
            // string.
            override fun failed(errorCode: Int, data: Any) {
                view.activatePromoterCodeResult(false, data.toString())
            }

        })
    }
}
