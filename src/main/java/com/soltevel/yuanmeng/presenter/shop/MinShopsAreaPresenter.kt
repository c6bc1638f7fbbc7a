/*
 * Wraps ShopApi.loadWeishang so its result reaches IMinShopsAreaView, with success data cast to a
 * list of PointSaleBean and failures keeping their code.
 */
package com.soltevel.yuanmeng.presenter.shop

import com.soltevel.yuanmeng.api.ShopApi
import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.shop.IMinShopsAreaView

class MinShopsAreaPresenter(private val view: IMinShopsAreaView) {

    /**
     * 加载指定页的数据并交给视图
     */
    fun setResultInfo(page: Int) {
        ShopApi.loadWeishang(page, object : BaseCallBack {
            override fun failed(code: Int, data: Any) {
                // Unlike the other presenters, this one passes the raw failure data through
                // without toString.
                view.failed(code, data)
            }

            override fun success(data: Any) {
                view.getMinShopsList(data as List<PointSaleBean>)
            }

        })
    }
}
