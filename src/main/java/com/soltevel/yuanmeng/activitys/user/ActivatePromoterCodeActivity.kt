/*
 * Screen for activating the user as a promoter by entering a code: the field is filtered as the
 * user types, and the button submits it to ActivatePromoterCodePresenter. The presenter reports
 * back through activatePromoterCodeResult or failed. While a request is pending, the field cannot
 * take focus; failure makes it focusable again. After a success, the same button only closes the
 * screen.
 */
package com.soltevel.yuanmeng.activitys.user

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.iView.user.IActivatePromoterCodeView
import com.soltevel.yuanmeng.presenter.user.ActivatePromoterCodePresenter
import com.soltevel.yuanmeng.util.filterToPromoterCode
import com.soltevel.yuanmeng.util.openInputFormWindow
import kotlinx.android.synthetic.main.activity_activate_promoter_code.*

/**
 * 激活推广码
 */
class ActivatePromoterCodeActivity : BaseActivity(), IActivatePromoterCodeView {

    private val mPresenter = ActivatePromoterCodePresenter(this)

    override fun setViewId() = R.layout.activity_activate_promoter_code

    override fun initViews() {
        tv_title.text = "激活成为代理商"
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables the button; the exact length is checked only on
                // click.
                bt_activate.isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, including edits made by setText below.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val code = et_code.text.toString()
                val validCode = code.filterToPromoterCode()
                // Only writing back when the filtered text differs keeps the setText call from
                // re-triggering this watcher forever; the caret is then moved to the end of the
                // corrected text.
                if (code != validCode) {
                    et_code.setText(validCode)
                    et_code.setSelection(validCode.length)
                }
            }
        })
        bt_activate.setOnClickListener {
            // After a success, ll_result is visible and the button reads "返回", so a tap here just
            // closes the screen.
            if (ll_result.visibility == View.VISIBLE) {
                finish()
                return@setOnClickListener
            }
            // Making the field unfocusable keeps the code from being edited while the presenter
            // request is pending.
            et_code.isFocusable = false
            et_code.isFocusableInTouchMode = false
            et_code.requestFocus()
            val code = et_code.text.toString()
            // Only a 36-character code is sent: for example, 35 characters shows a toast and never
            // calls the presenter.
            if (code.length != 36) {
                showToast("请输入正确的激活码", this)
                // let the user correct the code
                et_code.isFocusable = true
                et_code.isFocusableInTouchMode = true
                return@setOnClickListener
            }
            mPresenter.activatePromoterCode(code)
        }
    }

    override fun loadData() {

    }

    // Restoring focusability lets the user edit and resubmit after an error.
    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast("$data", this)
        et_code.isFocusable = true
        et_code.isFocusableInTouchMode = true
    }

    @SuppressLint("SetTextI18n")
    override fun activatePromoterCodeResult(isSuccess: Boolean, msg: String) {
        if (isSuccess) {
            ll_result.visibility = View.VISIBLE
            et_code.isEnabled = false
            // The disabled field now shows the activated code behind a label prefix.
            et_code.setText("你的激活码:${et_code.text}")
            bt_activate.text = "返回"
            return
        }
        showToast(msg, this)
        et_code.isFocusable = true
        et_code.isFocusableInTouchMode = true
        et_code.requestFocus()
        // On rejection, the field regains focus and the input window opens so the user can retype
        // right away.
        openInputFormWindow(et_code)
    }
}
