/*
 * View callback that receives a business balance value as a Float.
 */
package com.soltevel.yuanmeng.View.user

import com.soltevel.yuanmeng.View.IBaseView

interface IBusinessBalanceView: IBaseView {
    fun getBusinessBalance(balance: Float)
}
