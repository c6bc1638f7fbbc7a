/*
 * Loads the HuaBiInfo record and passes its customer's offline_balance to the view as a Float,
 * while failures reach the view as a code plus text.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IBusinessBalanceView

class BusinessBalancePresenter(private val view: IBusinessBalanceView) {
    fun getBusinessBalance() {
        ApiRequest.getHuaBiInfo(object : BaseCallBack {
            override fun success(data: Any) {
                // If the cast or the toFloat conversion fails, the exception is thrown inside the
                // callback and does not reach view.failed.
                view.getBusinessBalance(
                    ((data as HuaBiInfo).customer.offline_balance).toFloat()
                )
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }
}
