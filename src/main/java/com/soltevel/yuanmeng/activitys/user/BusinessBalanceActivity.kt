/*
 * Merchant-balance screen: each reloadData clears the amount to a placeholder and asks
 * BusinessBalancePresenter for the balance, which comes back through getBusinessBalance. That
 * callback formats the amount and enables the withdraw buttons according to the limits. Both
 * withdraw buttons open BalanceWithdrawActivity with a "type" extra, 1 from the bank-card button
 * and 0 from the available-balance button. The history button opens
 * BusinessBalanceHistoryActivity.
 */
package com.soltevel.yuanmeng.activitys.user

import android.annotation.SuppressLint
import android.os.Bundle
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.shop.BalanceWithdrawActivity
import com.soltevel.yuanmeng.activitys.shop.BusinessBalanceHistoryActivity
import com.soltevel.yuanmeng.iView.shop.IBusinessBalanceView
import com.soltevel.yuanmeng.presenter.shop.BusinessBalancePresenter
import com.soltevel.yuanmeng.util.gotoActivity
import kotlinx.android.synthetic.main.activity_business_balance.*

/**
 * 商家余额
 */
class BusinessBalanceActivity : BaseActivity(), IBusinessBalanceView {

    private val mPresenter = BusinessBalancePresenter(this)

    // Last balance reported by the presenter; reset to 0 on every reload.
    private var balance = 0f

    override fun setViewId() = R.layout.activity_business_balance

    override fun initViews() {
        tv_title.text = "商家余额提现"
        tv_balance.text = "¥ --"
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        bt_balance2bank.setOnClickListener { gotoActivity(this, BalanceWithdrawActivity::class.java, Bundle().apply {
            putInt("type", 1)
        }, true) }
        bt_balance2user.setOnClickListener { gotoActivity(this, BalanceWithdrawActivity::class.java, Bundle().apply {
            putInt("type", 0)
        }, true) }
        bt_history.setOnClickListener { gotoActivity(this, BusinessBalanceHistoryActivity::class.java, true) }
    }

    override fun loadData() {

    }

    // Resetting first means that if the request fails, the placeholder stays instead of a stale
    // amount.
    override fun reloadData() {
        super.reloadData()
        tv_balance.text = "¥ --"
        balance = 0f
        mPresenter.getBusinessBalance()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast("$data", this)
    }

    @SuppressLint("SetTextI18n")
    override fun getBusinessBalance(balance: Float) {
        // Two decimal places, e.g. 99.5 is shown as "¥ 99.50".
        tv_balance.text = "¥ %.2f".format(balance)
        this.balance = balance
        // 修改按钮文字
        if (balance < 100f) {
            bt_balance2bank.text = "最小提现额度为100"
            bt_balance2bank.isEnabled = false
        } else {
            bt_balance2bank.text = "提现到银行卡"
            bt_balance2bank.isEnabled = true
        }
        // For a zero or negative balance, both buttons are disabled. The bank button keeps the
        // minimum-amount label set above, since such a balance is also below 100.
        if (balance > 0f) {
            bt_balance2user.text = "提现到可用余额"
            bt_balance2user.isEnabled = true
        } else {
            bt_balance2user.isEnabled = false
            bt_balance2bank.isEnabled = false
        }
    }
}
