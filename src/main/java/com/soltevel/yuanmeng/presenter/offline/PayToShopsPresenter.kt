/*
 * Handles paying a seller from the shop screen with two independent requests: one pays an amount
 * and returns the raw reply, the other resolves the seller's shop name for display. Both report
 * errors through the same view.failed method.
 */
package com.soltevel.yuanmeng.presenter.offline

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.offline.IPayToShopsView
import org.json.JSONObject

class PayToShopsPresenter(val view: IPayToShopsView) {

    companion object {
        val DoPays = 1002
        val GetSellerName = 1003
    }

    /**
     * payment_id defaults to "7" when the caller omits it; all three values go to the API
     * unchanged.
     */
    fun doPays(order_amount:String, seller_id : String, payment_id: String = "7"){
        ApiRequest.paySellerOrder(order_amount,seller_id,payment_id,object : BaseCallBack{
            override fun success(data: Any) {
                view.doPays(data.toString())
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i, data.toString())
            }
        })
    }

    fun getSellerName(seller_id: String){
        ApiRequest.getSellerName(seller_id,object : BaseCallBack{
            override fun success(data: Any) {
                // If shop_name is missing or JSON null, the seller id itself is shown instead.
                var sellerName = seller_id
                val json = JSONObject(data.toString())
                if (!json.isNull("shop_name")){
                    sellerName = json.getString("shop_name")
                }
                view.getSellerName(sellerName)
            }

            override fun failed(i: Int, data: Any) {
                view.failed(i,data.toString())
            }
        })
    }
}
