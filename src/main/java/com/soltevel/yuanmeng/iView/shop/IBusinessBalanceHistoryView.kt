/*
 * Callbacks for the business balance history: a GoldWithdrawRecodeInfo page, row clicks and
 * reaching the bottom.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo
import com.soltevel.yuanmeng.iView.IBaseView

interface IBusinessBalanceHistoryView : IBaseView {
    fun getHistoryList(data: GoldWithdrawRecodeInfo)

    fun onItemClick(position: Int)

    fun isBottom(boolean: Boolean)
}
