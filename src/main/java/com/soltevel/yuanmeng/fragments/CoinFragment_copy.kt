/*
 * Shows a logged-in user's coin balance, today's spending and point totals, above a three-row menu
 * list. init fills menuItems and binds the list adapter, and loadData asks CoinPresenter for data
 * only when UserSession reports a login. The presenter answers through success or failed, and
 * success stores the HuaBiInfo and formats it into the text views. EventBus messages either
 * request fresh data or reset the figures to "--". The fragment registers with EventBus when
 * constructed and unregisters in onDestroy, so it receives events for its whole lifetime.
 */
package com.soltevel.yuanmeng.fragments

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.Activitys.CashRechargeActivity
import com.soltevel.yuanmeng.Activitys.IntegralDetailsActivity
import com.soltevel.yuanmeng.Activitys.LoginActivity
import com.soltevel.yuanmeng.Activitys.MyIntegralActivity
import com.soltevel.yuanmeng.Activitys.PointCoinListActivity
import com.soltevel.yuanmeng.Activitys.WithdrawCoinActivity
import com.soltevel.yuanmeng.Presenter.fragment.CoinPresenter
import com.soltevel.yuanmeng.View.fragment.ICoinView
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.utils.UserSession
import com.soltevel.yuanmeng.views.adapters.CommonAdapter
import com.soltevel.yuanmeng.views.adapters.ViewHolder
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinFragment_copy : BaseFragment(), ICoinView {

    /**
     * Each map holds string resource ids under "title", "info" and "icon", and a resolved color
     * int under "icon_bg_color". The list order sets the positions that onItemClick switches on.
     */
    private val menuItems = ArrayList<Map<String, Int>>()
    private val presenter = CoinPresenter(this)
    /**
     * Stays null until the first successful request, so setInfo and the withdraw branch both read
     * it through safe calls.
     */
    private var huaBiInfo: HuaBiInfo? = null

    /**
     * Registering in the constructor is balanced by the unregister in onDestroy, which lets
     * updateIntegral receive posted MessageEvents.
     */
    init {
        //订阅事件源
        EventBus.getDefault().register(this)
    }


    override fun setViewId(): Int {
        return R.layout.fragment_coin_copy
    }

    override fun findViews(view: View) {

        // These five views start invisible, and nothing in this class makes them visible again,
        // although tv_points still gets text and a click listener later.
        view.findViewById<TextView>(R.id.tv_points_weight).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_weight_name).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_points_name).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_points).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_points_hint).visibility = View.INVISIBLE
        Glide.with(this).load(R.drawable.bg_money).placeholder(R.drawable.bg_money).crossFade().into(view.findViewById<ImageView>(R.id.bg_money))
    }

    override fun initEvent() {
        val view = this.view
        // Login is checked on every click rather than once, so a user who logs in later reaches
        // onItemClick without rebuilding the list.
        view.findViewById<ListView>(R.id.lv_icon).setOnItemClickListener { _, _, i, _ ->
            println("listView:$i")
            if (!UserSession.isLogin()) {
                val intent = Intent(activity, LoginActivity::class.java)
                startActivity(intent)
            } else onItemClick(i)
        }

        //找到积分布局,添加事件
        view.findViewById<LinearLayout>(R.id.ll_integral).setOnClickListener {
            val intent = Intent(activity, PointCoinListActivity::class.java)
            startActivity(intent)
        }

        // A local function is used so that one function reference can serve as the click listener
        // for the three views below.
        fun openMyIntegral(view: View) {
            val intent = Intent(activity, MyIntegralActivity::class.java)
            startActivity(intent)
        }

        view.findViewById<LinearLayout>(R.id.ll_today_cost).setOnClickListener(::openMyIntegral)

        view.findViewById<LinearLayout>(R.id.ll_balance).setOnClickListener(::openMyIntegral)
        view.findViewById<TextView>(R.id.tv_points).setOnClickListener(::openMyIntegral)
    }

    override fun init() {
        initMenuData()
        val view = this.view
        // initMenuData must run first, or the adapter would show an empty list. Each call to init
        // appends three more maps to the same list.
        view.findViewById<ListView>(R.id.lv_icon).adapter = object : CommonAdapter<Map<String, Int>>(
                context, R.layout.listview_item_coin_copy, menuItems) {
            override fun convert(holder: ViewHolder, map: Map<String, Int>, i: Int) {
                // The "info" entry is never bound here, and a missing key skips that field instead
                // of failing.
                map["title"]?.let { holder.setText(R.id.title, it) }
                map["icon"]?.let { holder.setText(R.id.icon, it) }
                map["icon_bg_color"]?.let { holder.setCardViewBackgroundColor(R.id.cv_icon, it) }
            }
        }
    }

    /**
     * Logged-out users keep the layout's default text until an event or a return to visibility
     * triggers a request.
     */
    override fun loadData() {
        if (UserSession.isLogin())
            presenter.requestData()
    }

    override fun success(what: Int, data: Any) {
        if (what == CoinPresenter.requestData) {
            huaBiInfo = data as HuaBiInfo
            setInfo()
        }
    }

    override fun failed(what: Int, code: Int, data: Any) {
        if (what == CoinPresenter.requestData) {
            Log.e("CoinFragment", "$what $code data:$data")
        }
    }

    /**
     * Positions outside 0 to 2 fall through the when and do nothing.
     */
    override fun onItemClick(i: Int) {
        when (i) {
            0 -> startActivity(Intent(activity, CashRechargeActivity::class.java))
            1 -> startActivity(Intent(activity, IntegralDetailsActivity::class.java))
            2 -> {// 提现
                val intent = Intent(activity, WithdrawCoinActivity::class.java)
                // If no data has loaded yet, WithdrawCoinActivity is started without the "coin"
                // extra.
                huaBiInfo?.let {
                    val customer = it.customer
                    intent.putExtra("coin", customer.balance)
                }
                activity.startActivity(intent)
            }
        }
    }

    private fun setInfo() {
        val view = this.view
        // todayamount is passed as it is, while the customer figures are converted with toFloat. A
        // null anywhere in a chain gives "0.00" for money or "0" for points.
        setMoney(view.findViewById<TextView>(R.id.tv_today_cost), huaBiInfo?.order?.todayamount)
        setMoney(view.findViewById<TextView>(R.id.tv_balnace), huaBiInfo?.customer?.balance?.toFloat())

        setPoints(view.findViewById<TextView>(R.id.tv_integral), huaBiInfo?.customer?.point_coin?.toFloat())
        setPoints(view.findViewById<TextView>(R.id.tv_points), huaBiInfo?.customer?.financial_coin?.toFloat())
    }

    private fun setDefaultInfo() {
        val view = this.view
        // "--" marks a reset state, which is distinct from the "0.00" or "0" shown when a loaded
        // value is missing.
        view.findViewById<TextView>(R.id.tv_today_cost).text = "--"
        view.findViewById<TextView>(R.id.tv_balnace).text = "--"
        view.findViewById<TextView>(R.id.tv_integral).text = "--"
        view.findViewById<TextView>(R.id.tv_points).text = "--"
    }

    private fun initMenuData() {
        HashMap<String, Int>().run {
            put("title", R.string.recharge_center)
            put("info", R.string.coin_recharge_points)
            put("icon", R.string.icon_top_up)
            put("icon_bg_color", ContextCompat.getColor(context, R.color.colorIconBrightRed))
            menuItems.add(this)
        }
        HashMap<String, Int>().run {
            put("title", R.string.silver_record)
            put("info", R.string.check_more)
            put("icon", R.string.icon_balance_record)
            put("icon_bg_color", ContextCompat.getColor(context, R.color.colorIconGreen))
            menuItems.add(this)
        }
        HashMap<String, Int>().run {
            put("title", R.string.points_record)
            put("info", R.string.check_more)
            put("icon", R.string.icon_balance2money)
            put("icon_bg_color", ContextCompat.getColor(context, R.color.colorIconLightBlur))
            menuItems.add(this)
        }
    }

    /**
     * Runs on the main thread because it touches views. Tags 0 and 2 trigger a refresh, tag 3
     * resets the figures, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        when (event.tag) {
            0 -> presenter.requestData()
            2 -> presenter.requestData()
            3 -> setDefaultInfo()

        }
    }

    /**
     * 反注册接收源
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes each time the fragment becomes visible again while the user is logged in, so
        // the figures do not go stale between tab switches.
        if (!hidden && UserSession.isLogin()){
            presenter.requestData()
        }
    }

    /**
     * Scales by the largest threshold reached. For example, 123456789 becomes 1.23亿, 25000 becomes
     * 2.50万 and 999.5 becomes 999.50. String.format uses the default locale, so the decimal
     * separator can vary.
     */
    private fun setMoney(view: TextView, data: Float?) {
        if (data == null) {
            view.text = "0.00"
            return
        }
        var unit: String
        var dataT: Float = data
        when {
            data >= 100000000 -> {
                unit = "亿"
                dataT = data / 100000000
            }
            data >= 10000 -> {
                unit = "万"
                dataT = data / 10000
            }
            else -> unit = ""
        }
        view.text = String.format("%.2f%s", dataT, unit)
    }

    /**
     * Uses the same thresholds and format as setMoney, so even small point counts get two decimals
     * (42 becomes "42.00"). Only a null value gives the bare "0".
     */
    private fun setPoints(view: TextView, data: Float?) {
        if (data == null) {
            view.text = "0"
            return
        }
        var unit: String
        var dataT: Float = data
        when {
            data >= 100000000 -> {
                unit = "亿"
                dataT = data / 100000000
            }
            data >= 10000 -> {
                unit = "万"
                dataT = data / 10000
            }
            else -> unit = ""
        }
        view.text = String.format("%.2f%s", dataT, unit)
    }
}
