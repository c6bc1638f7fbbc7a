/*
 * Shown to users without a neighborhood: it closes at once for users who are not logged in, sets
 * the title and background, and offers back, home and request-form actions. The home and request
 * actions also finish this activity after opening the next screen.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.content.Intent
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.MainActivity
import com.soltevel.yuanmeng.activitys.RequestNeighborhoodActivity
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.gotoActivity
import kotlinx.android.synthetic.main.activity_without_neighborhoods.*

class WithoutNeighborhoodsActivity : BaseActivity(){

    override fun setViewId(): Int {
        return R.layout.activity_without_neighborhoods
    }

    override fun initViews() {
        // finish() only schedules closing, so the title and background below are still set.
        if(!LoginUtils.isLoggedIn()){
            "请先登录".showToast(this)
            finish()
        }
        tv_title.text ="立即申请"
        Glide.with(this)
                .load(R.drawable.bg_franchiser) // 加载图片
                .centerCrop()
                .placeholder(R.drawable.bg_franchiser)
                .into(iv_bg)

    }

    override fun initEvent() {
        iftv_back.setOnClickListener {
            finish()
        }

        home_message_icon.setOnClickListener {
            // Any receiver registered for the "open.home" action is notified before MainActivity
            // starts.
            val i = Intent()
            i.setAction("open.home")
            sendBroadcast(i)
            // Replaces this activity's own intent property with the one that opens MainActivity.
            intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        bt_become.setOnClickListener {
            // Finishing after opening the request screen keeps this page off the back stack.
            this.gotoActivity(RequestNeighborhoodActivity::class.java)
            finish()
        }

    }

    override fun loadData() {
    }

}
