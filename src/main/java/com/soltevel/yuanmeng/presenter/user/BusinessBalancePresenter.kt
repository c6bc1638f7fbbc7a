/*
 * Asks UserApi for the balance and passes only the offline_balance of the returned HuaBiInfo's
 * customer to the view, as a Float; failures are tagged with GetBusinessBalance.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.soltevel.yuanmeng.View.user.IBusinessBalanceView
import com.soltevel.yuanmeng.api.UserApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.HuaBiInfo

class BusinessBalancePresenter(private val view: IBusinessBalanceView) {

    companion object {
        val GetBusinessBalance = 1001
    }

    fun getBusinessBalance() {
        UserApi.getBusinessBalance(object : ResultCallback {
            override fun success(data: Any?) {
                // The payload must be a HuaBiInfo, and offline_balance is converted with toFloat
                // before it reaches the view.
                view.getBusinessBalance((data as HuaBiInfo).customer.offline_balance.toFloat())
            }

            override fun failed(errorCode: Int, data: Any?) {
                view.failed(GetBusinessBalance, errorCode, data.toString())
            }
        })
    }
}
