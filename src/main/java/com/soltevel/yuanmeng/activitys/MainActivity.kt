/*
 * Hosts five fragments behind a bottom tab bar and switches between them by hiding all of them and
 * showing one inside a single transaction. selectTab creates every fragment the first time it
 * runs, and resetTabStyles uses currentTabIndex to grey out the previously selected tab. The cart
 * badge is set from a server request at startup and from EventBus messages. A broadcast receiver
 * sets needRefresh, and onResume uses it to return to the first tab. On destroy, the receiver and
 * the EventBus subscription are released and old cached flag entries are pruned.
 */
package com.soltevel.yuanmeng.activitys

import android.Manifest
import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.c.device.AppContext
import com.soltevel.basiclib.activitys.PermissionBasesActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.BadgeBean
import com.soltevel.yuanmeng.bean.FlagBean
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.fragments.CartFragment
import com.soltevel.yuanmeng.fragments.ClassifyFragment
import com.soltevel.yuanmeng.fragments.HomeFragment
import com.soltevel.yuanmeng.fragments.MapFragment
import com.soltevel.yuanmeng.fragments.UserFragment
import com.soltevel.yuanmeng.util.DialogHelper
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.BadgeView

import java.io.File
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页面
 */
class MainActivity : PermissionBasesActivity(), CartFragment.EditModeListener {
    /**
     * Runs when the permissions passed to setPermissions are refused, and closes this screen.
     */
    override fun permissionsDenied() {
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    companion object {
        /**
         * Matched in onActivityResult, where the parameter of the same name shadows it, so it is
         * read there as MainActivity.requestCode.
         */
        val requestCode = 1001
    }

    /**
     * Each of the five fragment fields stays null until the first selectTab call and is never
     * replaced after that, so each fragment is added to the container only once.
     */
    private var homeFragment: Fragment? = null// 首页
    private var classifyFragment: Fragment? = null// 分类
    private var mapFragment: Fragment? = null// 附近
    private var cartFragment: Fragment? = null// 购物车
    private var userFragment: Fragment? = null// 我的

    /**
     * Set by openHomeReceiver and cleared by onResume, so a broadcast received while this screen
     * is in the background switches it to the first tab when it comes back.
     */
    private var needRefresh = false
    /**
     * lateinit because setCartBadge creates it only on first use, and the isInitialized check
     * there guards that creation.
     */
    private lateinit var cartBadgeView: BadgeView// 购物车角标

    /**
     * 需要权限
     */
    private val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    )

    // 上一次点击返回键的时间
    private var lastBackPressTime: Long = 0

    /**
     * Holds the selected tab, 0 to 4. resetTabStyles reads it as the previous tab, and the click
     * listeners compare against it.
     */
    private var currentTabIndex = 0

    /**
     * Registration happens at construction, earlier than any lifecycle callback, and is paired
     * with the unregister at the end of onDestroy.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        this.hyalinize()

        setPermissions(permissions)

        // 禁止横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The first selectTab call must use 0: it adds the home fragment without hiding it, and
        // hides only the other four.
        currentTabIndex = 0
        selectTab(currentTabIndex)

        // 刷新购物车数量
        refreshBadgeCount()

        // Registered here and unregistered in onDestroy. The receiver property is set up at
        // construction, so it is not null at either point.
        val intentFilter = IntentFilter()
        intentFilter.addAction("open.home")
        registerReceiver(openHomeReceiver, intentFilter)

        handleInitData()
    }

    // 再次打开时，切回到首页
    private val openHomeReceiver = object : BroadcastReceiver() {
        // Only sets the flag. The tab switch is deferred to onResume rather than done from the
        // broadcast callback.
        override fun onReceive(context: Context, intent: Intent) {
            needRefresh = true
        }
    }

    override fun initEvent() {
        // Each listener skips selectTab when its tab is already selected, so no fragment
        // transaction is run for a repeat tap.
        findViewById<LinearLayout>(R.id.tab_home).setOnClickListener {
            if (currentTabIndex != 0) {
                selectTab(0)
            }
        }
        findViewById<LinearLayout>(R.id.tab_classify).setOnClickListener {
            if (currentTabIndex != 1) {
                selectTab(1)
            }
        }
        // Index 2 belongs to the tab_coin views but shows mapFragment.
        findViewById<LinearLayout>(R.id.tab_coin).setOnClickListener {
            if (currentTabIndex != 2) {
                selectTab(2)
            }
        }
        findViewById<LinearLayout>(R.id.tab_cart).setOnClickListener {
            if (currentTabIndex != 3) {
                selectTab(3)
            }
        }
        findViewById<LinearLayout>(R.id.tab_user).setOnClickListener {
            if (currentTabIndex != 4) {
                selectTab(4)
            }
        }
    }

    override fun loadData() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun permissionsGranted() {
    }

    /**
     * When the cart fragment reports canEdit as true, the screen switches to the first tab. A
     * false value changes nothing.
     */
    override fun onEditModeChanged(canEdit: Boolean) {
        if (canEdit) {
            selectTab(0)
        }
    }

    // 根据事件更新购物车角标
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        when (event.tag) {
            3 -> setCartBadge(0)
            5 -> refreshBadgeCount()
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            selectTab(0)
            needRefresh = false
        }
    }

    /**
     * The receiver is unregistered after super.onDestroy. checkFlag runs synchronously here before
     * the EventBus subscription is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(openHomeReceiver)
        checkFlag()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request codes other than 1001 are only forwarded to super.
            MainActivity.requestCode -> permissionsGranted()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 两秒内连按两次返回键退出程序
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
            // press at t records t, and a second press at t+1500 gives 1500, which is not more
            // than 2000, so the activity finishes and the process exits. A press at t+2500 shows
            // the toast again and resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastBackPressTime = System.currentTimeMillis()
                return true
            } else {
                // 两秒内再次按下返回键，结束并退出进程
                finish()
                System.exit(0)
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * 删除缓存中创建时间过久的flag
     */
    private fun checkFlag() {
        try {
            // The stored list is read only when a "flag" file exists under the cache path. Any
            // exception from the read, the unchecked cast or the time conversion is printed and
            // skips the save, so the stored data stays as it was.
            val cacheDir = File(AppContext.getCachePath(), "flag")
            if (cacheDir.exists()) {
                val any = AppContext.readObject("flag")
                if (any != null) {
                    val datas = any as java.util.ArrayList<FlagBean>
                    // 从后往前遍历，删除元素不影响未遍历的下标
                    for (index in datas.size - 1 downTo 0) {
                        val flagBean = datas[index]
                        val date = Date()
                        // Integer division gives whole elapsed hours. Example: 1 h 59 min gives 1
                        // and the entry is kept; 2 h 0 min gives 2 and it is removed. Only entries
                        // with at least two whole hours are dropped.
                        val hour = ((date.time - flagBean.createTime.toLong()) / (60 * 60 * 1000)).toInt()
                        // 整小时数大于1
                        if (hour > 1) {
                            datas.removeAt(index)
                        }
                    }
                    // The pruned list is saved under the same key it was read from, even when
                    // nothing was removed.
                    AppContext.saveObject("flag", datas)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理启动时传入的初始化数据
     */
    private fun handleInitData() {
        // Null when the launching intent has no "initDataInfo" extra, and it is passed to
        // showUpdateDialog unchanged.
        val initDataInfo = intent.getStringExtra("initDataInfo")
        DialogHelper.showUpdateDialog(this, initDataInfo)
    }

    /**
     * 刷新角标
     */
    private fun refreshBadgeCount() {
        // Asynchronous request. Success casts the data to BadgeBean and applies its cart count,
        // and failure leaves the badge as it was.
        ApiRequest.getBadge(object : BaseCallBack {
            override fun success(data: Any) {
                val badgeBean = data as BadgeBean
                setCartBadge(badgeBean.cart)
            }

            override fun failed(code: Int, msg: Any) {
            }
        })
    }

    /**
     * 设置购物车角标
     */
    private fun setCartBadge(count: Int) {
        // The badge is created and attached to the cart icon only once, so later calls just update
        // the count.
        if (!::cartBadgeView.isInitialized) {
            cartBadgeView = BadgeView(this)
            cartBadgeView.setTargetView(findViewById<IconFontTextView>(R.id.tab_cart_icon))
        }
        cartBadgeView.badgeCount = count
    }

    /**
     * 根据索引选中底部菜单
     */
    private fun selectTab(index: Int) {
        // One transaction hides every existing fragment, adds any missing ones and shows the
        // chosen one, so no two fragments are visible after the commit.
        val ft = supportFragmentManager.beginTransaction()

        hideFragments(ft)
        // Must run before currentTabIndex is updated, because it restyles the tab stored there,
        // which is the one being left.
        resetTabStyles()

        // 上次点击的
        currentTabIndex = index

        if (homeFragment == null) {
            homeFragment = HomeFragment()
            ft.add(R.id.id_content, homeFragment)
        }
        if (classifyFragment == null) {
            classifyFragment = ClassifyFragment()
            ft.add(R.id.id_content, classifyFragment)
            ft.hide(classifyFragment)
        }
        if (mapFragment == null) {
            mapFragment = MapFragment()
            ft.add(R.id.id_content, mapFragment)
            ft.hide(mapFragment)
        }
        if (cartFragment == null) {
            cartFragment = CartFragment()
            (cartFragment as CartFragment).setEditModeListener(this)
            ft.add(R.id.id_content, cartFragment)
            ft.hide(cartFragment)
        }
        if (userFragment == null) {
            userFragment = UserFragment()
            ft.add(R.id.id_content, userFragment)
            ft.hide(userFragment)
        }

        // An index outside 0 to 4 matches no branch: every fragment stays hidden and no tab is
        // styled as selected.
        when (index) {
            0 -> {// 首页
                ft.show(homeFragment)

                findViewById<IconFontTextView>(R.id.tab_home_icon).setText(R.string.icon_home_select)
                findViewById<IconFontTextView>(R.id.tab_home_icon).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                findViewById<TextView>(R.id.tab_home_name).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
            }
            1 -> {// 分类
                ft.show(classifyFragment)

                findViewById<IconFontTextView>(R.id.tab_classify_icon).setText(R.string.icon_classify_select)
                findViewById<IconFontTextView>(R.id.tab_classify_icon).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                findViewById<TextView>(R.id.tab_classify_name).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
            }
            2 -> {// 附近
                ft.show(mapFragment)

                findViewById<IconFontTextView>(R.id.tab_coin_icon).setText(R.string.icon_bottom_nearby_fill)
                findViewById<IconFontTextView>(R.id.tab_coin_icon).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                findViewById<TextView>(R.id.tab_coin_name).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
            }
            3 -> {// 购物车
                ft.show(cartFragment)

                findViewById<IconFontTextView>(R.id.tab_cart_icon).setText(R.string.icon_cart_select)
                findViewById<IconFontTextView>(R.id.tab_cart_icon).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                findViewById<TextView>(R.id.tab_cart_name).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
            }
            4 -> {// 我的
                ft.show(userFragment)

                findViewById<IconFontTextView>(R.id.tab_user_icon).setText(R.string.icon_user_select)
                findViewById<IconFontTextView>(R.id.tab_user_icon).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
                findViewById<TextView>(R.id.tab_user_name).setTextColor(ContextCompat.getColor(this, R.color.colorOrange))
            }
        }

        // commit schedules the transaction, so the fragment changes apply after this method
        // returns. The tab styles above change at once.
        ft.commit()
    }

    /**
     * 重置tab的样式（未选中样式）
     */
    private fun resetTabStyles() {
        // Only the single tab in currentTabIndex is reset. This works because selectTab always
        // keeps exactly one tab styled as selected.
        when (currentTabIndex) {
            0 -> {// 首页
                findViewById<IconFontTextView>(R.id.tab_home_icon).setText(R.string.icon_home_normal)
                findViewById<IconFontTextView>(R.id.tab_home_icon).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                findViewById<TextView>(R.id.tab_home_name).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            }
            1 -> {// 分类
                findViewById<IconFontTextView>(R.id.tab_classify_icon).setText(R.string.icon_classify_normal)
                findViewById<IconFontTextView>(R.id.tab_classify_icon).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                findViewById<TextView>(R.id.tab_classify_name).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            }
            2 -> {// 附近
                findViewById<IconFontTextView>(R.id.tab_coin_icon).setText(R.string.icon_bottom_nearby)
                findViewById<IconFontTextView>(R.id.tab_coin_icon).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                findViewById<TextView>(R.id.tab_coin_name).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            }
            3 -> {// 购物车
                findViewById<IconFontTextView>(R.id.tab_cart_icon).setText(R.string.icon_cart_normal)
                findViewById<IconFontTextView>(R.id.tab_cart_icon).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                findViewById<TextView>(R.id.tab_cart_name).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            }
            4 -> {// 我的
                findViewById<IconFontTextView>(R.id.tab_user_icon).setText(R.string.icon_user_normal)
                findViewById<IconFontTextView>(R.id.tab_user_icon).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
                findViewById<TextView>(R.id.tab_user_name).setTextColor(ContextCompat.getColor(this, R.color.colorGray))
            }
        }
    }

    /**
     * 隐藏所有fragment
     */
    private fun hideFragments(ft: FragmentTransaction) {
        // The null checks matter on the first selectTab call, before any fragment exists. On later
        // calls all five are hidden.
        if (homeFragment != null) {
            ft.hide(homeFragment)
        }
        if (classifyFragment != null) {
            ft.hide(classifyFragment)
        }
        if (mapFragment != null) {
            ft.hide(mapFragment)
        }
        if (cartFragment != null) {
            ft.hide(cartFragment)
        }
        if (userFragment != null) {
            ft.hide(userFragment)
        }
    }
}
