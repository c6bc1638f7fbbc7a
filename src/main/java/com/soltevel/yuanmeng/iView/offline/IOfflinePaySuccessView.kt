/*
 * View contract for offline payment, where the payment result arrives as a plain string.
 */
package com.soltevel.yuanmeng.iView.offline

import com.soltevel.yuanmeng.iView.IBaseView

interface IOfflinePaySuccessView : IBaseView {
    //支付结果
    fun getPaySuccessInfo(data: String)
}
