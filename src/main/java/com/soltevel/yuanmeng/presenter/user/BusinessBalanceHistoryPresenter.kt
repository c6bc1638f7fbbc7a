/*
 * Requests one page of history records through UserApi and passes them to the view: the success
 * payload is cast to GoldWithdrawRecodeInfo, and a failure reports GetHistoryList as its request
 * code.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.soltevel.yuanmeng.View.user.IBusinessBalanceHistoryView
import com.soltevel.yuanmeng.api.UserApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo

class BusinessBalanceHistoryPresenter(private val view: IBusinessBalanceHistoryView) {

    companion object {
        val GetHistoryList = 1001
    }

    fun getHistoryList(page: Int) {
        UserApi.getHistoryList(page.toString(), "1", object : ResultCallback {
            override fun success(data: Any?) {
                view.getHistoryList(data as GoldWithdrawRecodeInfo)
            }

            override fun failed(errorCode: Int, data: Any?) {
                // A null payload still yields a message here, the string "null".
                view.failed(GetHistoryList, errorCode, data.toString())
            }
        })
    }
}
