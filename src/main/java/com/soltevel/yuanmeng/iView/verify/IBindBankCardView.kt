/*
 * View callback reporting, as a Boolean, whether binding a bank card succeeded.
 */
package com.soltevel.yuanmeng.iView.verify

import com.soltevel.yuanmeng.iView.IBaseView

interface IBindBankCardView : IBaseView {

    fun applyBankBankCard(success: Boolean)
}
