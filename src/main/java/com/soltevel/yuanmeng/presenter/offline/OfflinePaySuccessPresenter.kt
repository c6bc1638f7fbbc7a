/*
 * Asks the server whether the given order's payment succeeded and passes the reply on to the view
 * as a string, with no parsing.
 */
package com.soltevel.yuanmeng.presenter.offline

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.offline.IOfflinePaySuccessView

class OfflinePaySuccessPresenter(private val view: IOfflinePaySuccessView) {

    fun getPaySuccessInfo(orderId:String){
        ApiRequest.checkPaySuccess(orderId,object : BaseCallBack{
            override fun success(data: Any) {
                view.getPaySuccessInfo(data.toString())
            }

            // Failures keep the numeric code and stringify the payload, as in the other
            // presenters.
            override fun failed(i: Int, data: Any) {
                view.failed(i, data.toString())
            }
        })
    }
}
