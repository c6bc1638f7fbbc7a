/*
 * Shows the real-name verification result that AuthenticationResultPresenter fetches when data
 * loads. realNameVerifyResult stores the verified status in isVerify and restyles the page, and
 * the single button later reads that stored status to choose where to go. Zero means not yet
 * verified and sends the user straight back to AuthenticationActivity. A negative value shows the
 * failure state and a positive value the success state.
 */
package com.soltevel.yuanmeng.activitys.verify

import android.support.v4.content.ContextCompat
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.user.RealNameVarifyResultBean
import com.soltevel.yuanmeng.iView.verify.IAuthenticationResultView
import com.soltevel.yuanmeng.presenter.verify.AuthenticationResultPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

/**
 * 实名认证结果
 */
class AuthenticationResultActivity: BaseActivity(), IAuthenticationResultView {
    /**
     * Only the sign of the last reported status matters: below zero is failed, above zero is
     * passed, zero is not verified. It stays 0 until a result arrives, so taps on the button
     * before then do nothing.
     */
    private var isVerify : Int = 0
    private val mPresenter: AuthenticationResultPresenter = AuthenticationResultPresenter(this)

    override fun initViews() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "实名认证"

        val iv_bg = findViewById<ImageView>(R.id.iv_bg)
        Glide.with(this).load(R.drawable.verify_success).placeholder(R.drawable.verify_success).centerCrop().into(iv_bg)
    }

    override fun setViewId(): Int {
        return R.layout.activity_authentication_result
    }

    override fun initEvent() {
        val ift_back = findViewById<IconFontTextView>(R.id.if_back)
        ift_back.setOnClickListener {
            finish()
        }

        val button = findViewById<Button>(R.id.bt_button)
        button.setOnClickListener {
            // Failed users go back to enter their details again, and passed users go on to bind a
            // bank card. In both cases this screen closes.
            if(isVerify < 0){
                gotoActivity(AuthenticationActivity::class.java)
                finish()
            }else if(isVerify > 0){
                gotoActivity(BindBankCardActivity::class.java)
                finish()
            }
        }
    }

    override fun loadData() {
        // This request is the only source of isVerify. If it fails, failed shows a toast and
        // isVerify stays 0.
        mPresenter.getRealNameVerifyResult()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        data.toString().showToast(this)
    }

    override fun realNameVerifyResult(data: RealNameVarifyResultBean) {
        isVerify = data.verified
        // A status of zero never reaches the button logic because the screen closes right after
        // the toast.
        if(isVerify == 0){
            "你还未实名认证".showToast(this)
            gotoActivity(AuthenticationActivity::class.java)
            finish()
        }else if(isVerify < 0){
            // For a status such as -1, the page switches to the error image and black hint text.
            // It also refills the name and ID fields from the returned data so they can be
            // reviewed before editing again.
            findViewById<TextView>(R.id.tv_hints).text = "好遗憾，实名认证未通过"
            findViewById<TextView>(R.id.tv_hints).setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
            Glide.with(this).load(R.drawable.verify_error).placeholder(R.drawable.verify_error).centerCrop().into(findViewById<ImageView>(R.id.iv_bg))
            findViewById<TextView>(R.id.et_code).text = data.id_no
            findViewById<TextView>(R.id.et_name).text = data.realname
            findViewById<Button>(R.id.bt_button).text = "重新编辑"
        }else if(isVerify > 0){
            // Mirrors the failure branch with the primary colour, the success image and a
            // bank-card label on the button.
            findViewById<TextView>(R.id.tv_hints).text = "恭喜你，实名认证已通过"
            findViewById<TextView>(R.id.tv_hints).setTextColor(ContextCompat.getColor(baseContext, R.color.colorPrimary))
            Glide.with(this).load(R.drawable.verify_success).placeholder(R.drawable.verify_success).centerCrop().into(findViewById<ImageView>(R.id.iv_bg))
            findViewById<TextView>(R.id.et_code).text = data.id_no
            findViewById<TextView>(R.id.et_name).text = data.realname
            findViewById<Button>(R.id.bt_button).text = "绑定银行卡"
        }
    }
}
