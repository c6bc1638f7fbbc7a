/*
 * View contract that receives a merchant balance as a Float value.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.iView.IBaseView

interface IBusinessBalanceView : IBaseView {
    //返回商家余额
    fun getBusinessBalance(balance: Float)
}
