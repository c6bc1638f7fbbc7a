/*
 * Callbacks for paying a seller: the order data and the seller's name.
 */
package com.soltevel.yuanmeng.iView.offline

import com.soltevel.yuanmeng.iView.IBaseView

/**
 * 向商家付款
 */
interface IPayToShopsView : IBaseView {
    //下单结果，交给支付
    fun doPays(data: String)

    fun getSellerName(data: String)
}
