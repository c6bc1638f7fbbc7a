/*
 * Lets the user pay a seller whose id arrives in the launching intent as "seller_id". initViews
 * calls init, which shows either the payment form or an error state with a rescan button. The text
 * watcher trims the typed amount and enables the pay button only for a positive amount. The pay
 * button opens the payment dialog until a payment type has been chosen, and only after that calls
 * the presenter's doPays. The presenter's response goes to PayDao.handleResult, and
 * onActivityResult is forwarded to the same PayDao instance.
 */
package com.soltevel.yuanmeng.activitys.offline

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.user.ScanCodeActivity
import com.soltevel.yuanmeng.api.PayDao
import com.soltevel.yuanmeng.bean.PayTypeInfo
import com.soltevel.yuanmeng.iView.offline.IPayToShopsView
import com.soltevel.yuanmeng.presenter.offline.PayToShopsPresenter
import com.soltevel.yuanmeng.views.widgets.SelectPaymentDialog
import kotlinx.android.synthetic.main.activity_pay_to_shops.*
import org.json.JSONObject

class PayToShopsActivity : BaseActivity(), IPayToShopsView {

    /**
     * The presenter gets this activity as its view, so its results come back through
     * getSellerName, doPays and failed.
     */
    private val mPresenter = PayToShopsPresenter(this)

    override fun setViewId(): Int {
        return R.layout.activity_pay_to_shops
    }

    override fun initViews() {
        tv_title_name.text = "向商家付款"
        payDialog = SelectPaymentDialog(this, "offline")
        //初始化支付状态
        init()
    }

    /**
     * Remembers the last index chosen in the dialog so that reopening it shows that choice; the
     * first open uses 0.
     */
    private var selectIndex = 0
    private lateinit var payDialog: SelectPaymentDialog
    /**
     * Stays uninitialized until the dialog listener fires; the pay button checks isInitialized
     * before reading it.
     */
    private lateinit var payBean: PayTypeInfo.PaytypelistBean
    override fun initEvent() {
        //支付方式选择回调
        payDialog.setOnSelectPaymentListener {
            selectIndex = it
            payBean = payDialog.getPayment(it)
            DebugUtils.printLogger("listener", "" + it + " " + payBean.icon + " " + payBean.icon_color)
            tv_payment.text = payBean.pay_name
            this@PayToShopsActivity.if_payment.setText(payBean.icon)
            this@PayToShopsActivity.if_payment.setTextColor(ContextCompat.getColor(this@PayToShopsActivity.baseContext, payBean.icon_color))
        }

        //点击
        ll_payment.setOnClickListener {
            payDialog.show(selectIndex)
        }

        if_back.setOnClickListener {
            finish()
        }

        //确认支付：调用支付接口
        bt_pay.setOnClickListener {
            // The button's label decides the action, so these strings must match the labels set in
            // init exactly.
            when (bt_pay.text.toString()) {
                "确认支付" -> if (!this@PayToShopsActivity::payBean.isInitialized) payDialog.show(selectIndex)
                else mPresenter.doPays(et_money.text.toString(), "" + this@PayToShopsActivity.sellerId, payBean.id)
                "重新扫描" -> {
                    startActivity(Intent(this@PayToShopsActivity, ScanCodeActivity::class.java))
                    finish()
                }
            }

        }
        et_money.addTextChangedListener(textWatcher)

    }

    private var sellerId = -1
    /* 初始化付款状态 */
    private fun init() {
        // A missing id defaults to "-1", which makes sellerId negative and selects the error
        // state.
        sellerId = intent.extras.getString("seller_id", "-1").toInt()
        if (sellerId < 0) {
            cl_payment.visibility = View.GONE
            ll_error.visibility = View.VISIBLE
            bt_pay.visibility = View.VISIBLE
            bt_pay.text = "重新扫描"
            bt_pay.isEnabled = true
        } else {
            cl_payment.visibility = View.VISIBLE
            ll_error.visibility = View.GONE
            bt_pay.visibility = View.VISIBLE
            bt_pay.text = "确认支付"
            // Stays disabled until afterTextChanged sees an amount above zero.
            bt_pay.isEnabled = false
            tv_shops.text = "" + sellerId
        }
    }

    override fun loadData() {
        // When getSellerName is called back, the returned name replaces the numeric id shown in
        // tv_shops.
        mPresenter.getSellerName("" + sellerId)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(data.toString(), this)
    }

    override fun getSellerName(data: String) {
        tv_shops.text = data
    }

    /**
     * If the response has an order_id, it is put into the PayDao bundle before handleResult runs.
     * The raw response is passed to handleResult either way.
     */
    override fun doPays(data: String) {
        val json = JSONObject(data)
        if (!json.isNull("order_id")) {
            val bundle = Bundle()
            bundle.putString("order_id", json.getString("order_id"))
            payInstance.bundle = bundle
        }
        payInstance.handleResult("offline", data)
    }

    private val payInstance = PayDao.getInstance(this)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result on so that PayDao can handle results for activities it started.
        payInstance.onActivityResult(requestCode, resultCode, data)
    }


    /**
     *
     *
     * 监听编辑框变化
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(char: CharSequence, start: Int, before: Int, count: Int) {
            var input = char
            //最多保留两位小数
            if (input.toString().contains(".")) {
                // Counts the digits after the point. For "12.345": 6 - 1 - 2 = 3, which is more
                // than 2, so the text is cut to index 2 + 3 = 5 characters, giving "12.34".
                if (input.length - 1 - input.toString().indexOf(".") > 2) {
                    input = input.toString().subSequence(0, input.toString().indexOf(".") + 3)
                    et_money.setText(input)
                    et_money.setSelection(input.length)
                }
            }
            //以小数点开头时前面补 0
            if (input.toString().trim().substring(0) == ".") {
                input = "0$input"
                et_money.setText(input)
                et_money.setSelection(2)
            }

            //以 0 开头时后面只能跟小数点
            if (input.toString().startsWith("0")) {
                if (input.toString().trim().length > 1) {
                    if (input.toString().trim().substring(1, 2) != ".") {
                        et_money.setText(input.subSequence(0, 1))
                        et_money.setSelection(1)
                        return
                    }
                }
            }

        }

        override fun afterTextChanged(editable: Editable) {
            // Text that cannot be parsed, such as "" or ".", leaves the amount at 0, so the button
            // stays disabled.
            var willPayMoney = 0.0f
            try {
                willPayMoney = et_money.text.toString().toFloat()
            } catch (e: Exception) {
            }
            bt_pay.isEnabled = willPayMoney > 0.0f
            //金额上限 50000
            if (willPayMoney > 50000.0f) {
                this@PayToShopsActivity.et_money.setText("50000.00")
                this@PayToShopsActivity.et_money.setSelection(8)
            }
        }
    }

}
