/*
 * Shows the settings screen: it toggles voice reminders, opens the collection, address, service
 * and about pages, and logs the user in or out. loadData reads the voice flag and login state from
 * LoginUtils into the switch and the button label. The switch listener writes each change back
 * through LoginUtils.setOpenVoice. Logout calls ApiRequest.logout; on success it clears the login
 * flag, posts MessageEvent(3) on the default EventBus and closes the screen.
 */
package com.soltevel.yuanmeng.activitys.user

import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.AboutAppActivity
import com.soltevel.yuanmeng.activitys.ManagerAddressActivity
import com.soltevel.yuanmeng.activitys.MyCollectActivity
import com.soltevel.yuanmeng.activitys.ServiceCenterActivity
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import org.greenrobot.eventbus.EventBus

/**
 * 类名   SettingActivity
 * 设置页面
 */
class SettingActivity : BaseActivity() {
    /**
     * Mirrors the switch; loadData replaces the default true with the stored value.
     */
    private var isOpenVoice = true //是否开启声音
    override fun setViewId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {
        findViewById<IconFontTextView>(R.id.home_message_icon).visibility = View.GONE

        findViewById<IconFontTextView>(R.id.tv_title).text = "设置"
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.iftv_back).setOnClickListener { finish() }
        //开通提醒
        findViewById<RelativeLayout>(R.id.rl_voice).setOnClickListener {
            // Flipping the flag and setting the switch fires the checked listener below when the
            // state changes, and that listener is what stores the value.
            isOpenVoice = !isOpenVoice
            findViewById<SwitchCompat>(R.id.switch_voice).isChecked = isOpenVoice
        }
        findViewById<SwitchCompat>(R.id.switch_voice).setOnCheckedChangeListener { switch, isChecked ->
            isChecked.printActivityLogger(this, "switch_voice:")
            // Reassigned from isChecked, so toggling by hand or through the row keeps the field
            // and LoginUtils in step.
            isOpenVoice = isChecked
            LoginUtils.setOpenVoice(isChecked)
            switch.text = if (isOpenVoice) "开" else "关"
        }

        //我的收藏
        findViewById<RelativeLayout>(R.id.rl_collection).setOnClickListener {
            gotoActivity(MyCollectActivity::class.java, true)
        }

        //管理收货地址
        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener {
            gotoActivity(ManagerAddressActivity::class.java, true)
        }

        //客服服务中心
        findViewById<RelativeLayout>(R.id.rl_service_center).setOnClickListener {
            gotoActivity(ServiceCenterActivity::class.java)
        }

        //关于我们
        findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener {
            gotoActivity(AboutAppActivity::class.java)
        }

        findViewById<Button>(R.id.bt_logout).setOnClickListener {
            // Acts on the current login state, matching the label set in loadData: logged in means
            // logout, otherwise LoginActivity opens.
            if (LoginUtils.isLoggedIn()) {
                logout()
            } else {
                gotoActivity(LoginActivity::class.java)
            }
        }
    }

    override fun loadData() {
        isOpenVoice = LoginUtils.isOpenVoice()
        // Setting isChecked here fires the listener when it changes the state, which also updates
        // the switch text.
        findViewById<SwitchCompat>(R.id.switch_voice).isChecked = isOpenVoice
        findViewById<Button>(R.id.bt_logout).text =
            if (LoginUtils.isLoggedIn()) "退出当前账号" else "点击登录"
    }

    //退出
    private fun logout() {
        ApiRequest.logout(object : BaseCallBack {
            override fun success(data: Any) {
                "退出成功！".showToast(this@SettingActivity)
                // The flag is cleared before the event is posted, so a subscriber that handles it
                // on the posting thread and checks LoginUtils.isLoggedIn sees the logged-out
                // state.
                LoginUtils.setLoggedIn(false)
                EventBus.getDefault().post(MessageEvent(3))
                finish()
            }

            override fun failed(errorCode: Int, data: Any) {
                // On failure the login state and the screen stay as they were; only a toast of
                // data is shown.
                data.toString().showToast(this@SettingActivity)
            }
        })
    }
}
