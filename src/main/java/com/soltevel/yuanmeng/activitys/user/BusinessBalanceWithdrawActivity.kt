/*
 * Moves a merchant's business balance either into the user's personal balance or out to a bank
 * card, depending on the "type" extra. init reads that extra and sets selectId, and reloadData
 * asks the presenter for the balance and the selected card. The presenter answers through the view
 * callbacks below, which update the shared balance and selectId fields and the withdraw button.
 * The amount watcher caps input at balance and toggles the button, and the withdraw click sends
 * the typed text to the presenter, whose result returns through balanceBusiness2User or
 * balanceBusiness2Bank.
 */
package com.soltevel.yuanmeng.Activitys.user

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.Activitys.verify.AuthenticationActivity
import com.soltevel.yuanmeng.Activitys.verify.BindBankCardActivity
import com.soltevel.yuanmeng.Presenter.user.BusinessBalanceWithdrawPresenter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.View.user.IBusinessBalanceWithdrawView
import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.utils.logInfo
import com.soltevel.yuanmeng.utils.openActivity
import com.soltevel.yuanmeng.utils.showToast
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.textwatcher.AmountTextWatcher
import kotlinx.android.synthetic.main.activity_business_balance_withdraw.*

class BusinessBalanceWithdrawActivity: BaseActivity(), IBusinessBalanceWithdrawView {

    // 0 means transfer to personal balance; any other value means withdrawal to a bank card.
    private var type = 0
    private var balance = 0f
    // Id of the chosen bank card; a negative value means no card is bound or selected.
    private var selectId = -1

    // Built with this activity as its view, so the presenter's results arrive in the override
    // methods below.
    private val mPresenter = BusinessBalanceWithdrawPresenter(this)

    override fun setViewId() = R.layout.activity_business_balance_withdraw

    override fun findViews() {
        tv_title.text = "商家余额提现"
        tv_money.text = "¥ --"
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        // Fills in the whole balance with two decimals, e.g. 123.456 becomes "123.46", and puts
        // the cursor at the end.
        bt_all.setOnClickListener {
            if (balance > 0) {
                et_money.setText(String.format("%.2f", balance))
                et_money.setSelection(et_money.text.toString().length)
            } else {
                showToast("你暂时没有更多余额", this)
            }
        }
        // With no card, the presenter decides the next screen through addBankCard(Boolean);
        // otherwise the current id is passed to the selection screen and the choice comes back in
        // onActivityResult.
        ll_bank.setOnClickListener {
            // 选择银行卡
            if (selectId < 0) {
                mPresenter.addBankCard()
            } else{
                val bundle = Bundle()
                bundle.putInt("select_id", selectId)
                // 选择银行卡
                val intent = Intent(this, SelectBankCardActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, REQUEST_SELECT_BANK_CARD)
            }
        }
        bt_withdraw.setOnClickListener {
            // Disabled before the request is sent; only the amount watcher enables it again.
            bt_withdraw.isEnabled = false
            if (type == 0) {
                // 个人余额
                mPresenter.balanceBusiness2User(et_money.text.toString())
            } else if (selectId < 0) {
                showToast("银行卡信息错误", this)
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "银行卡信息错误"
                tv_bank.text = "点击选择银行卡"
            } else {
                // 个人银行卡
                mPresenter.balanceBusiness2Bank(et_money.text.toString(), selectId.toString())
            }
        }

        et_money.addTextChangedListener(object : AmountTextWatcher(et_money) {

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                if (s != null) {
                    // Empty text counts as 0.
                    val money = if (s.toString().isNotEmpty()) s.toString().toFloat() else 0f
                    // The bank branch checks the stored balance, not the typed amount: with
                    // balance 150 and amount 5 the button is enabled.
                    if (type == 0) {
                        // 可操作
                        bt_withdraw.isEnabled = money > 0f
                    } else if (selectId < 0) {
                        bt_withdraw.isEnabled = false
                        bt_withdraw.text = "请先绑定银行卡"
                    } else if (balance >= 100){
                        bt_withdraw.isEnabled = true
                        bt_withdraw.text = "确认提现"
                    } else {
                        bt_withdraw.isEnabled = false
                        bt_withdraw.text = "最小提现额度为100"
                    }

                    // 数字大于余额时改为余额
                    if (money > balance) {
                        et_money.setText(String.format("%.2f", balance))
                        et_money.setSelection(et_money.text.length)
                    }
                }
            }

        })

    }

    override fun init() {
        // 获取类型
        type = intent.extras!!.getInt("type", 0)

        if (type == 0) {
            ll_balance.visibility = View.VISIBLE
            ll_bank.visibility = View.GONE
            // Personal transfers need no card, so selectId is set non-negative here.
            selectId = 0
        } else {
            ll_balance.visibility = View.GONE
            ll_bank.visibility = View.VISIBLE
            selectId = -1
        }

    }

    override fun loadData() {

    }

    override fun reloadData() {
        super.reloadData()
        // 获取商家余额
        mPresenter.getBusinessBalance()
        // 获取选中的银行卡
        mPresenter.getSelectBankCard(selectId)
    }

    override fun success(type: Int, data: Any) {}

    override fun failed(type: Int, errorCode: Int, data: Any) {
        showToast(data.toString(), this)
    }

    @SuppressLint("SetTextI18n")
    override fun getBusinessBalance(balance: Float) {
        this.balance = balance
        tv_money.text = String.format("¥ %.2f", balance)
        if (type == 0) {
            if (balance > 0) {
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "确认提现"
            } else {
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "余额不足"
            }
        } else {
            if (selectId < 0) {
                // 未绑定或未选择
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "请先绑定银行卡"
            } else {
                // 绑定或已选择
                if (balance >= 100f) {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "确认提现"
                } else {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "最小提现额度为100"
                }
            }
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the card selection screen.
         */
        val REQUEST_SELECT_BANK_CARD = 1001
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT_BANK_CARD && resultCode == RESULT_OK) {
            // Missing data or extras fall back to -1, the "no card" value.
            selectId = data?.extras?.getInt("select_id", -1) ?: -1
            logInfo("$selectId", this, "select_id:")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // A null card resets selectId to -1 so later clicks go to binding; otherwise the bean's id is
    // converted with toInt and the name and logo are shown.
    override fun getSelectBankCard(card: BankCardBean?) {
        if (card == null) {
            selectId = -1
            tv_bank.text = "点击绑定银行卡"
            iv_bank.visibility = View.GONE
        } else {
            iv_bank.visibility = View.VISIBLE
            selectId = card.id.toInt()
            tv_bank.text = card.name
            Glide.with(this).load(card.logo).placeholder(R.drawable.morentu).into(iv_bank)
        }
    }

    // true opens BindBankCardActivity; false asks for real-name verification first and opens
    // AuthenticationActivity.
    override fun addBankCard(boolean: Boolean) {
        if (boolean) {
            openActivity(this, BindBankCardActivity::class.java, true)
        } else {
            showToast("请先实名认证", this)
            openActivity(this, AuthenticationActivity::class.java, true)
        }
    }

    // On success the screen closes; on failure the balance is fetched again so the shown amount
    // stays current.
    override fun balanceBusiness2User(boolean: Boolean, msg: String) {
        showToast(msg, this)
        if (boolean) {
            finish()
        } else {
            mPresenter.getBusinessBalance()
        }
    }

    // Same handling as the personal transfer, for the bank card result.
    override fun balanceBusiness2Bank(boolean: Boolean, msg: String) {
        showToast(msg, this)
        if (boolean) {
            finish()
        } else {
            mPresenter.getBusinessBalance()
        }
    }

}
