/*
 * Fetches one page of offline orders of a given type and hands the list to the view, or the error
 * code and message.
 */
package com.soltevel.yuanmeng.presenter.order

import com.soltevel.yuanmeng.api.ShopApi
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.order.IScanCodeOrderView

class ScanCodeOrderPresenter(private val view:IScanCodeOrderView) {

    fun getOrderList(page:Int,type:String){
        // The API takes the type first and the page as its decimal string, which is the reverse of
        // this method's order.
        ShopApi.loadOfflineOrders(type,page.toString(),object : BaseCallBack{
            override fun success(data: Any) {
                // At runtime only the List type is checked; a non-list result throws
                // ClassCastException here.
                view.getOrderList(data as List<Nothing>)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }
}
