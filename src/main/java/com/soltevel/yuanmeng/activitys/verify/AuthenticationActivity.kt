/*
 * Collects a real name and an ID code, enables submission only while both fields hold text, and
 * passes them to AuthenticationPresenter for verification. The presenter answers through
 * isRealNameVerify or failed, and each of them closes the progress dialog opened on submit. A
 * positive answer opens AuthenticationResultActivity and closes this screen.
 */
package com.soltevel.yuanmeng.activitys.verify

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.iView.verify.IAuthenticationView
import com.soltevel.yuanmeng.presenter.verify.AuthenticationPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

class AuthenticationActivity: BaseActivity(), IAuthenticationView {
    /**
     * Built with this activity as its view, so its results come back through the
     * IAuthenticationView callbacks below.
     */
    private val mPresenter: AuthenticationPresenter = AuthenticationPresenter(this)

    /**
     * 文本输入框内容变更监听 （用来判断按钮是否可用）
     */
    private val textWhat = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Both fields share this watcher, so editing either one re-checks the button. For example,
        // name "A" with an empty code leaves the button disabled, and typing one code character
        // enables it. The fields are looked up again on every change.
        override fun afterTextChanged(s: Editable?) {
            val button = findViewById<Button>(R.id.bt_button)
            val et_code = findViewById<EditText>(R.id.et_code)
            if (et_code.text.length > 0 && findViewById<EditText>(R.id.et_name).text.length > 0){
                button.isEnabled = true
            }else{
                button.isEnabled = false
            }
        }
    }

    override fun initViews() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "实名认证"

        val iv_bg = findViewById<ImageView>(R.id.iv_bg)
        Glide.with(this).load(R.drawable.bg_id_card).placeholder(R.drawable.bg_id_card).centerCrop().into(iv_bg)
    }

    override fun setViewId(): Int {
        return R.layout.activity_authentication
    }

    override fun initEvent() {
        val ift_back = findViewById<IconFontTextView>(R.id.if_back)
        ift_back.setOnClickListener {
            finish()
        }

        val button = findViewById<Button>(R.id.bt_button)
        // The raw field text is sent without trimming or format checks. The progress dialog stays
        // up until one of the two callbacks dismisses it.
        button.setOnClickListener {
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            val code = findViewById<EditText>(R.id.et_code).text.toString()
            mPresenter.realNameVerify(name, code)
            showProgressDialog("加载中")
        }

        val et_name = findViewById<EditText>(R.id.et_name)
        et_name.addTextChangedListener(textWhat)

        val et_code = findViewById<EditText>(R.id.et_code)
        et_code.addTextChangedListener(textWhat)
    }

    override fun loadData() {
    }

    override fun isRealNameVerify(boolean: Boolean) {
        dismissProgressDialog()
        // On false the dialog closes but the screen stays open with the entered values, so the
        // user can edit them and submit again.
        if(boolean){
            gotoActivity(AuthenticationResultActivity::class.java)
            finish()
        }
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        dismissProgressDialog()
        // The error payload is shown through its toString, and errorCode and handleSign are
        // ignored.
        data.toString().showToast(this)
    }
}
