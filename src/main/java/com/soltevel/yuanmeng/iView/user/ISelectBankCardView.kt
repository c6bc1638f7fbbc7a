/*
 * Callbacks for the bank card list: the loaded cards, the results of unbinding and adding, and
 * clicks on rows, on the select and relieve items, and on see-relieve, which comes with a flag.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.iView.IBaseView

interface ISelectBankCardView : IBaseView {
    fun getBankCardList(data: List<BankCardBean>)

    fun relieveBankCard(boolean: Boolean, msg: String)

    fun addBankCard(boolean: Boolean)

    fun onItemClick(position: Int)

    fun onSelectItemClick(position: Int)

    fun onRelieveItemClick(position: Int)

    fun onSeeRelieveItemClick(position: Int, boolean: Boolean)
}
