/*
 * Shows a page with a fixed title and one remote image, rendered from HTML into a text view, plus
 * a back button that closes the screen.
 */
package com.soltevel.yuanmeng.Activitys.user

import android.annotation.SuppressLint

import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.R
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_how_become_promoter.*

/**
 * 如何成为代理商
 */
class HowBecomePromoterActivity : BaseActivity() {

    override fun setViewId() = R.layout.activity_how_become_promoter

    override fun findViews() {
        tv_title.text = "如何成为代理商"
    }

    override fun initEvent() {
        if_back.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        // The placeholder drawable shows while the image loads, and the error drawable replaces it
        // if loading fails.
        RichText.fromHtml("<img src=\"https://ymlypt.b0.upaiyun.com/data/uploads/2017/12/14/b343ebe86d4ab7fd767f419c4e47d05b.jpg\" width=\"100%\">").autoFix(true).placeHolder(R.drawable.moren).error(R.drawable.morentu).into(textView)
    }

    // Left empty because all content comes from the fixed HTML in init.
    override fun loadData() {

    }
}
