/*
 * One screen for three flows chosen by the intent's "page" extra: sign up, reset a forgotten
 * password, or bind a phone to a third-party account. All three take the phone, SMS code and
 * password from the form. The code button asks SMSSDK to send a code. submit checks the password
 * length and calls the matching ApiRequest method with one shared callback. On success the screen
 * finishes, after a toast for page 2, or otherwise after posting two MessageEvents and setting
 * RESULT_OK.
 */
package com.soltevel.yuanmeng.activitys

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.smssdk.SMSSDK
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import org.greenrobot.eventbus.EventBus

/**
 * @function 注册(page 1) / 忘记密码(page 2) / 第三方账号绑定手机(page 3), 由 LoginActivity 打开
 */
class RegisterActivity : BaseActivity() {
    /**
     * Sent with the code request and with the reset and bind calls.
     */
    private val zone = "86"
    private var page = 1

    override fun setViewId(): Int = R.layout.activity_register

    override fun initViews() {
        page = intent.getIntExtra("page", 1)
        // page must be 1, 2 or 3; any other value makes this array lookup throw.
        findViewById<TextView>(R.id.tv_title).text = arrayOf("注册", "忘记密码", "绑定手机号")[page - 1]
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.iftv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            // The phone field is read when the button is tapped. The toast follows the call
            // directly and waits for no result from SMSSDK.
            SMSSDK.getVerificationCode(zone, text(R.id.et_phone))
            "验证码已发送".showToast(this)
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener { submit() }
    }

    override fun loadData() {
    }

    /**
     * Trims surrounding spaces, so a field of spaces only reads as empty.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        val phone = text(R.id.et_phone)
        val code = text(R.id.et_code)
        val password = text(R.id.et_password)
        // After trimming, the password must be 6 to 16 characters long; 5 or 17 characters shows
        // the error and sends nothing. The phone and code are not checked here.
        if (password.length < 6 || password.length > 16) {
            getString(R.string.password_input_correct).showToast(this)
            return
        }
        val callBack = object : BaseCallBack {
            override fun success(data: Any) {
                if (page == 2) {
                    "密码已重置, 请登录".showToast(this@RegisterActivity)
                } else {
                    // Both events are posted before finish, so subscribers hear of the change
                    // while this screen is still closing.
                    EventBus.getDefault().post(MessageEvent(2))
                    EventBus.getDefault().post(MessageEvent(5))
                    setResult(RESULT_OK)
                }
                finish()
            }

            override fun failed(errorCode: Int, data: Any) {
                // data is shown as text, whatever its type.
                data.toString().showToast(this@RegisterActivity)
            }
        }
        when (page) {
            1 -> ApiRequest.signUp(phone, password, code, "", callBack)
            2 -> ApiRequest.forgetLoginPassword(phone, password, code, zone, callBack)
            else -> intent.run {
                ApiRequest.bindThirdAccount(getStringExtra("platform"), getStringExtra("openId"), getStringExtra("accessToken"),
                        phone, code, zone, password, getStringExtra("nickname"), getStringExtra("head"), callBack)
            }
        }
    }
}
