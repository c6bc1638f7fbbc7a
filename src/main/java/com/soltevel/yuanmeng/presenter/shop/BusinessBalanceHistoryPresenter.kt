/*
 * Requests one page of withdrawal records and hands the result, or the failure code with the data
 * as text, to the view given at construction.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IBusinessBalanceHistoryView

class BusinessBalanceHistoryPresenter(private val view: IBusinessBalanceHistoryView) {

    fun getHistoryList(page: Int) {
        // The page number is sent as a string, together with a constant second argument, and the
        // success data is cast straight to GoldWithdrawRecodeInfo.
        ApiRequest.getBalanceWithdrawRecords(page.toString(),"1",object : BaseCallBack {
            override fun success(data: Any) {
                view.getHistoryList(data as GoldWithdrawRecodeInfo)
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }
}
