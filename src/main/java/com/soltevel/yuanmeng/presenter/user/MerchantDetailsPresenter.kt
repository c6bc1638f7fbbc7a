/*
 * Forwards a merchant-details request for an id to SellerApi and hands the outcome to the view: a
 * success is cast to SellerBean, and a failure is tagged with code 1001.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.soltevel.yuanmeng.View.user.IMerchantDetailsView
import com.soltevel.yuanmeng.api.SellerApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.seller.SellerBean

class MerchantDetailsPresenter(private val view: IMerchantDetailsView) {
    /**
     * Request codes let view.failed tell which call failed; only GetMerchanDetails is used in this
     * class.
     */
    companion object {
        // 获取商家详情
        val GetMerchanDetails = 1001
        // 获取商家分类商品
        val GetTypeGoods = 1002
    }

    // 获取商家详情
    fun getMerChantDetails(id: String) {
        SellerApi.getMerChantDetails(id, object: ResultCallback {
            override fun success(o: Any?) {
                view.getMerChantDetails(o as SellerBean)
            }

            override fun failed(i: Int, o: Any?) {
                view.failed(GetMerchanDetails, i, o.toString())
            }

        })
    }

}
