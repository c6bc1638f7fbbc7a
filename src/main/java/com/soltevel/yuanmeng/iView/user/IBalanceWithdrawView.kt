/*
 * Callbacks that BalanceWithdrawPresenter calls: the balance and the chosen card, which is null
 * when there are none. It also receives both transfer results, the bank withdrawal result, the
 * minimum amount, and the real-name check made before adding a card.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.bean.withdraw.WithdrawResultBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IBalanceWithdrawView : IBaseView {
    fun getBalance(balance: Float)

    fun getSelectBankCard(bean: BankCardBean?)

    fun balanceBusiness2Bank(result: Boolean, message: String)

    fun balanceBusiness2User(result: Boolean, message: String)

    fun balance2Bank(data: WithdrawResultBean)

    fun getMinWithdrawAmount(minAmount: Float, isWithdraw: Boolean)

    fun addBankCard(isAuth: Boolean)
}
