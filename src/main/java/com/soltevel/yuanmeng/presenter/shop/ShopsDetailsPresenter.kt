/*
 * Loads one seller's SellerBean by id through SellerDao and passes it, or the failure code with
 * text, to the view.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.SellerDao
import com.soltevel.yuanmeng.bean.seller.SellerBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IShopsDetailsView

class ShopsDetailsPresenter(private val view: IShopsDetailsView) {

    fun getMerChantDetails(id: String) {
        SellerDao.getSellerInfo(id,object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }

            override fun success(data: Any) {
                // The success data is cast to SellerBean, and any other type throws a
                // ClassCastException inside the callback.
                view.getMerChantDetails(data as SellerBean)
            }

        })
    }
}
