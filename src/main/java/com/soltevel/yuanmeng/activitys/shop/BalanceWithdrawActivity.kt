/*
 * Android screen that withdraws a balance either to a user account (type 0) or to a bank card
 * (types 1 and 2), with a presenter doing the requests and answering through the
 * IBalanceWithdrawView callbacks below. init reads the type from the intent extras, reloadData
 * asks for the balance and the selected card, and the callbacks store balance, selectId and
 * minWithdrawAmount in fields that the text watcher and the withdraw button then read. For type 2
 * a withdrawal is a two-step chain: the click fetches the minimum amount, and getMinWithdrawAmount
 * only calls balance2Bank if the entered amount reaches it.
 */
package com.soltevel.yuanmeng.activitys.shop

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
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.basiclib.textwatcher.SimpleTextWatcher
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.WithdrawCoinRequestActivity
import com.soltevel.yuanmeng.activitys.user.SelectBankCardActivity
import com.soltevel.yuanmeng.activitys.verify.AuthenticationActivity
import com.soltevel.yuanmeng.activitys.verify.BindBankCardActivity
import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.bean.withdraw.WithdrawResultBean
import com.soltevel.yuanmeng.iView.user.IBalanceWithdrawView
import com.soltevel.yuanmeng.presenter.user.BalanceWithdrawPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.toMoneyString
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import kotlinx.android.synthetic.main.activity_balance_withdraw.*

/**
 * Description: [余额提现]
 */
class BalanceWithdrawActivity : BaseActivity(), IBalanceWithdrawView {

    companion object {
        /**
         * Request code for SelectBankCardActivity, matched again in onActivityResult.
         */
        const val REQUEST_SELECT_BANK_CARD = 0x3E9
    }

    // 0 withdraws to a user account, 1 and 2 to a bank card; set once in init.
    private var type = 0
    // Last value from getBalance; it fills the field for bt_all and caps what can be typed.
    private var balance = 0f
    // Becomes true once getMinWithdrawAmount has run; only the type 2 branch of the watcher reads
    // it.
    private var isGetMinAmount = false
    private val mPresenter = BalanceWithdrawPresenter(this)
    // -1 means no bank card; type 0 sets it to 0 so the click handler never takes the card-error
    // branch.
    private var selectId = -1
    // Used until the presenter reports the real minimum.
    private var minWithdrawAmount = 100f

    override fun setViewId(): Int {
        return R.layout.activity_balance_withdraw
    }

    override fun initViews() {
        // Placeholder until getBalance shows the real amount.
        tv_money.text = "¥ --"
        init()
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }
        // Fills the field with the balance rounded to two decimals and puts the cursor at the end,
        // e.g. 123.456 becomes "123.46".
        bt_all.setOnClickListener {
            if (balance > 0) {
                et_money.setText(String.format("%.2f", balance))
                et_money.setSelection(et_money.text.toString().length)
            } else {
                showToast("你暂时没有更多余额", this)
            }
        }
        // With no card, the presenter checks authentication and answers in addBankCard; otherwise
        // the picker opens with the current id preselected.
        ll_bank.setOnClickListener {
            if (selectId < 0) {
                mPresenter.addBankCard()
            } else {
                val bundle = Bundle()
                bundle.putInt("select_id", selectId)
                startActivityForResult(Intent(this, SelectBankCardActivity::class.java).putExtras(bundle), REQUEST_SELECT_BANK_CARD)
            }
        }
        bt_withdraw.setOnClickListener {
            // Only the text watcher sets the button enabled again, so a second tap cannot resend
            // the request until the field changes.
            bt_withdraw.isEnabled = false
            // Order matters: type 0 is checked before the card test because its selectId is 0, and
            // the card test runs before types 1 and 2; any other type fetches the minimum with
            // isWithdraw true and withdraws from getMinWithdrawAmount.
            when {
                type == 0 -> {
                    mPresenter.balanceBusiness2User(et_money.text.toString())
                }
                selectId < 0 -> {
                    showToast("银行卡信息错误", this)
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "银行卡信息错误"
                    tv_bank.text = "点击选择银行卡"
                }
                type == 1 -> {
                    mPresenter.balanceBusiness2Bank(et_money.text.toString(), selectId.toString())
                }
                else -> {
                    mPresenter.getMinWithdrawAmount(true)
                }
            }
        }

        val textWatcher = object : SimpleTextWatcher(et_money) {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // A null Editable ends the watcher early; empty or unparseable text counts as 0.
                val amount = s?.toString()?.let {
                    if (it.isNotEmpty()) {
                        it.toFloatOrNull() ?: 0f
                    } else {
                        0f
                    }
                } ?: return
                // Type 0 enables on any positive amount. Types 1 and 2 compare the balance, not
                // the typed amount, with the minimum, e.g. balance 80 and minimum 100 disables the
                // button and shows the minimum. Type 2 stays enabled until the minimum is known.
                when (type) {
                    0 -> {
                        bt_withdraw.isEnabled = amount > 0
                    }
                    1 -> {
                        if (selectId < 0) {
                            bt_withdraw.isEnabled = false
                            bt_withdraw.text = "请先绑定银行卡"
                        } else {
                            if (balance >= minWithdrawAmount) {
                                bt_withdraw.isEnabled = true
                                bt_withdraw.text = "确认提现"
                            } else {
                                bt_withdraw.isEnabled = false
                                bt_withdraw.text = "最小提现额度为" + minWithdrawAmount.toMoneyString()
                            }
                        }
                    }
                    else -> {
                        if (selectId < 0) {
                            bt_withdraw.isEnabled = false
                            bt_withdraw.text = "请先绑定银行卡"
                        } else {
                            if (isGetMinAmount) {
                                if (balance >= minWithdrawAmount) {
                                    bt_withdraw.isEnabled = true
                                    bt_withdraw.text = "确认提现"
                                } else {
                                    bt_withdraw.isEnabled = false
                                    bt_withdraw.text = "最小提现额度为" + minWithdrawAmount.toMoneyString()
                                }
                            } else {
                                bt_withdraw.isEnabled = true
                                bt_withdraw.text = "确认提现"
                            }
                        }
                    }
                }

                // An amount above the balance is replaced by the balance, e.g. 500 with balance
                // 123.456 becomes "123.46". setText runs this watcher again, so it is skipped when
                // the field already holds that text.
                if (amount > balance && et_money.text.toString() != String.format("%.2f", balance)) {
                    et_money.setText(String.format("%.2f", balance))
                    et_money.setSelection(et_money.text.length)
                }
            }
        }
        et_money.addTextChangedListener(textWatcher)
    }

    private fun init() {
        // A missing "type" extra gives 0.
        type = intent.extras.getInt("type", 0)
        if (type == 0) {
            ll_balance.visibility = View.VISIBLE
            ll_bank.visibility = View.GONE
            selectId = 0
        } else {
            ll_balance.visibility = View.GONE
            ll_bank.visibility = View.VISIBLE
            selectId = -1
        }
        // Types 0 and 1 get one title, 2 and above the other.
        tv_title.text = if (type < 2) {
            "商家余额提现"
        } else {
            "用户余额提现"
        }
    }

    override fun loadData() {
    }

    override fun reloadData() {
        super.reloadData()
        // The card request passes selectId as it stands: 0 for type 0, -1 for others unless
        // onActivityResult changed it.
        mPresenter.getBalance(type)
        mPresenter.getSelectBankCard(selectId)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(data.toString(), this)
    }

    @SuppressLint("SetTextI18n")
    override fun getBalance(balance: Float) {
        this.balance = balance
        tv_money.text = String.format("¥ %.2f", balance)
        when (type) {
            0 -> {
                if (balance > 0) {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "确认提现"
                } else {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "余额不足"
                }
            }
            1 -> {
                if (selectId < 0) {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "请先绑定银行卡"
                } else {
                    if (balance >= minWithdrawAmount) {
                        bt_withdraw.isEnabled = false
                        bt_withdraw.text = "确认提现"
                    } else {
                        bt_withdraw.isEnabled = false
                        bt_withdraw.text = "最小提现额度为" + minWithdrawAmount.toMoneyString()
                    }
                }
            }
            2 -> {
                if (selectId < 0) {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "请先绑定银行卡"
                } else {
                    bt_withdraw.isEnabled = false
                    bt_withdraw.text = "确认提现"
                }
                // isWithdraw false makes the callback only update the label.
                mPresenter.getMinWithdrawAmount(false)
            }
        }
    }

    override fun getSelectBankCard(bean: BankCardBean?) {
        // No card resets selectId to -1, which the click handler and watcher treat as "bind a card
        // first".
        if (bean == null) {
            selectId = -1
            tv_bank.text = "点击绑定银行卡"
            iv_bank.visibility = View.GONE
        } else {
            iv_bank.visibility = View.VISIBLE
            // The card id is narrowed to Int because selectId and the picker extras are Int.
            selectId = bean.id.toInt()
            tv_bank.text = bean.name
            // Falls back to a default drawable if the logo cannot load.
            Glide.with(this).load(bean.logo).error(R.drawable.morentu).into(iv_bank)
        }
    }

    override fun balanceBusiness2Bank(result: Boolean, message: String) {
        showToast(message, this)
        // Success closes the screen; failure reloads the balance, whose callback refreshes the
        // button label.
        if (result) {
            finish()
        } else {
            mPresenter.getBalance(type)
        }
    }

    override fun balanceBusiness2User(result: Boolean, message: String) {
        showToast(message, this)
        if (result) {
            finish()
        } else {
            mPresenter.getBalance(type)
        }
    }

    // Type 2 success path: bank name and card number go on two lines, and amount and fee rate
    // travel as strings to the request screen before this screen closes.
    override fun balance2Bank(data: WithdrawResultBean) {
        val bundle = Bundle()
        bundle.putString("name", "${data.bankname}\n${data.card_no}")
        bundle.putString("amount", data.amount.toString())
        bundle.putString("withdraw_fee_rate", data.withdraw_fee_rate.toString())
        gotoActivity(WithdrawCoinRequestActivity::class.java, bundle)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun getMinWithdrawAmount(minAmount: Float, isWithdraw: Boolean) {
        // Stores the minimum first so the watcher and the checks below use the fetched value.
        isGetMinAmount = true
        minWithdrawAmount = minAmount
        // true comes from the withdraw click, false from getBalance. With minimum 100 and 50
        // entered, only a toast is shown and no request is sent.
        if (isWithdraw) {
            val amount = et_money.text.toString().toFloatOrNull() ?: 0f
            if (amount >= minWithdrawAmount) {
                mPresenter.balance2Bank(et_money.text.toString(), selectId.toString())
            } else {
                showToast("最小提现额度为" + minWithdrawAmount, this)
            }
        } else {
            if (balance >= minWithdrawAmount) {
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "确认提现"
            } else {
                bt_withdraw.isEnabled = false
                bt_withdraw.text = "最小提现额度为" + minWithdrawAmount.toMoneyString()
            }
        }
    }

    override fun addBankCard(isAuth: Boolean) {
        // Binding a card needs authentication first, so an unauthenticated user is sent to the
        // authentication screen instead.
        if (isAuth) {
            gotoActivity(BindBankCardActivity::class.java, true)
        } else {
            showToast("请先实名认证", this)
            gotoActivity(AuthenticationActivity::class.java, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT_BANK_CARD && resultCode == RESULT_OK) {
            // A missing extra or null data gives -1, the no-card value.
            selectId = data?.extras?.getInt("select_id", -1) ?: -1
            selectId.toString().printActivityLogger(this, "select_id:")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
