/*
 * Shows a coin account screen: today's spending, balance and two point totals, plus a three-row
 * menu that opens the recharge, record and withdraw screens. CoinPresenter fetches the data and
 * calls back getResultData with a HuaBiInfo, which is stored and drawn by setInfo through setMoney
 * and setPoints. Refreshes come from loadData, from the fragment being shown again, and from
 * EventBus MessageEvents. The fragment registers with EventBus when it is constructed and
 * unregisters in onDestroy. Menu clicks send logged-out users to LoginActivity.
 */
package com.soltevel.yuanmeng.fragments

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.fragments.BaseFragment
import com.soltevel.basiclib.helpers.printLogger
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.CashRechargeActivity
import com.soltevel.yuanmeng.activitys.IntegralDetailsActivity
import com.soltevel.yuanmeng.activitys.MyIntegralActivity
import com.soltevel.yuanmeng.activitys.PointCoinListActivity
import com.soltevel.yuanmeng.activitys.WithdrawCoinActivity
import com.soltevel.yuanmeng.activitys.user.LoginActivity
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.iView.fragment.ICoinView
import com.soltevel.yuanmeng.presenter.fragment.CoinPresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.views.adapters.CommonAdapter
import com.soltevel.yuanmeng.views.adapters.ViewHolder
import kotlinx.android.synthetic.main.fragment_coin.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinFragment : BaseFragment(), ICoinView {
    /**
     * Each row maps "title", "info" and "icon" to string resource ids and "icon_bg_color" to a
     * resolved color int; list order fixes the positions 0, 1 and 2 that onItemClick switches on.
     */
    private val mlistInfo = arrayListOf<Map<String, Int>>()
    /**
     * Stays null until the first getResultData; setInfo and onItemClick both tolerate null.
     */
    private var huaBiInfo: HuaBiInfo? = null
    private val mPresenter = CoinPresenter(this)

    /**
     * Registered at construction and paired with the unregister in onDestroy, so events can arrive
     * before the views exist.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun setViewId(): Int {
        return R.layout.fragment_coin
    }

    override fun initViews(view: View) {

        view.tv_points_weight.visibility = View.INVISIBLE
        view.tv_weight_name.visibility = View.INVISIBLE
        view.tv_points_name.visibility = View.INVISIBLE
        view.tv_points.visibility = View.INVISIBLE
        view.tv_points_hint.visibility = View.INVISIBLE

        Glide.with(this).load(R.drawable.bg_money)
            .placeholder(R.drawable.bg_money)
            .crossFade()
            .into(view.bg_money)

        // Fills mlistInfo with its three rows before the adapter below is built on that list.
        initIntegralInfo()

        view.lv_icon.adapter = object : CommonAdapter<Map<String, Int>>(
            context,
            R.layout.listview_item_coin_copy,
            mlistInfo
        ) {
            // Each key is optional: a missing key leaves that view as the recycled holder had it.
            // The icon is set as text from a string resource, not as an image.
            override fun convert(holder: ViewHolder, map: Map<String, Int>, position: Int) {
                map["title"]?.let {
                    holder.setText(R.id.title, it)
                }
                map["icon"]?.let {
                    holder.setText(R.id.icon, it)
                }
                map["icon_bg_color"]?.let {
                    holder.setCardViewBackgroundColor(
                        R.id.cv_icon,
                        it
                    )
                }

            }
        }

    }

    override fun initEvent() {
        rootView.apply {
            lv_icon.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    println("listView:${position}")
                    // Logged-out users go to login instead of running the row action.
                    if (!LoginUtils.isLoggedIn()) {
                        val intent = Intent(activity, LoginActivity::class.java)
                        startActivity(intent)
                    } else
                        onItemClick(position)
                }
            ll_integral.setOnClickListener {
                val intent = Intent(activity, PointCoinListActivity::class.java)
                startActivity(intent)
            }

            // One shared lambda, so all three views open the same screen.
            val openIntegralAction: (View) -> Unit = {
                val intent = Intent(activity, MyIntegralActivity::class.java)
                startActivity(intent)
            }
            ll_today_cost.setOnClickListener(openIntegralAction)
            ll_balance.setOnClickListener(openIntegralAction)
            tv_points.setOnClickListener(openIntegralAction)
        }
    }

    /**
     * Makes no request when logged out, so the fields keep their layout defaults or the "--"
     * placeholders.
     */
    override fun loadData() {
        if (LoginUtils.isLoggedIn())
            mPresenter.requestData()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        printLogger("CoinFragment", "$errorCode data:$data")
    }

    /**
     * Presenter success callback: stores the data first, because setInfo reads the field rather
     * than a parameter.
     */
    override fun getResultData(data: HuaBiInfo) {
        huaBiInfo = data
        setInfo()
    }

    /**
     * Position 0 opens recharge, 1 opens the record screen and 2 opens withdraw. For 2, the
     * balance is put under "coin" only if data has loaded; otherwise the screen starts without
     * that extra.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> startActivity(Intent(activity, CashRechargeActivity::class.java))
            1 -> startActivity(Intent(activity, IntegralDetailsActivity::class.java))
            2 -> {
                val intent = Intent(activity, WithdrawCoinActivity::class.java)
                huaBiInfo?.run {
                    intent.putExtra("coin", customer.balance)
                }
                intent.also {
                    activity.startActivity(it)
                }
            }
        }
    }

    private fun setInfo() {
        rootView.run {
            // todayamount is passed as is, while the other values are converted to Float; a null
            // anywhere in a chain shows "0.00" or "0".
            setMoney(tv_today_cost, huaBiInfo?.order?.todayamount)
            setMoney(tv_balnace, huaBiInfo?.customer?.balance?.toFloat())
            setPoints(tv_integral, huaBiInfo?.customer?.point_coin?.toFloat())
            setPoints(tv_points, huaBiInfo?.customer?.financial_coin?.toFloat())
        }
    }

    /**
     * Shows "--" in all four fields when the logout event (tag 3) arrives.
     */
    private fun noLoginIntegralInfo() {
        rootView.run {
            tv_today_cost.text = "--"
            tv_balnace.text = "--"
            tv_integral.text = "--"
            tv_points.text = "--"
        }
    }

    /**
     * Needs a non-null context to resolve the colors, so it runs from initViews, once the fragment
     * is attached.
     */
    private fun initIntegralInfo() {
        HashMap<String, Int>().let {
            it["title"] = R.string.recharge_center
            it["info"] = R.string.coin_recharge_points
            it["icon"] = R.string.icon_top_up

            it["icon_bg_color"] = ContextCompat.getColor(context, R.color.colorIconBrightRed)
            mlistInfo.add(it)
        }
        HashMap<String, Int>().let {
            it["title"] = R.string.silver_record
            it["info"] = R.string.check_more
            it["icon"] = R.string.icon_balance_record

            it["icon_bg_color"] = ContextCompat.getColor(context, R.color.colorIconGreen)
            mlistInfo.add(it)
        }
        HashMap<String, Int>().let {
            it["title"] = R.string.points_record
            it["info"] = R.string.check_more
            it["icon"] = R.string.icon_balance2money

            it["icon_bg_color"] = ContextCompat.getColor(context, R.color.colorIconLightBlur)
            mlistInfo.add(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        // Tags 0 and 2 refetch, 3 clears the fields to placeholders, and any other tag is ignored.
        when (event.tag) {
            0 -> mPresenter.requestData()
            2 -> mPresenter.requestData()
            3 -> noLoginIntegralInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refetches each time the fragment is shown again while logged in.
        if (!hidden && LoginUtils.isLoggedIn())
            mPresenter.requestData()
    }

    /**
     * Values of 10000 or more are scaled to 万 and values of 100000000 or more to 亿, always with
     * two decimals. For example, 123456 becomes 12.3456 and shows as "12.35万", 250000000 shows as
     * "2.50亿", and 9999 shows as "9999.00".
     */
    private fun setMoney(tv_balance: TextView, money: Float?) {

        if (money == null) {
            tv_balance.setText("0.00")
            return
        }
        var unit = ""
        var point = 2
        var num = money

        if (money >= 100000000) {
            num = money / 100000000
            unit = "亿"
        } else if (money >= 10000) {
            num = money / 10000
            unit = "万"
        }
        val balance = String.format("%.${point}f%s", num, unit)
        tv_balance.setText(balance)
    }

    /**
     * Uses the same thresholds and two-decimal format as setMoney, so 5 shows as "5.00". Only a
     * null value gets the bare "0".
     */
    private fun setPoints(tv_integral: TextView, points: Float?) {
        if (points == null) {
            tv_integral.setText("0")
            return
        }

        var unit = ""
        var point = 2
        var num = points

        if (points >= 100000000) {
            num = points / 100000000
            unit = "亿"
        } else if (points >= 10000) {
            num = points / 10000
            unit = "万"
        }
        val integral = String.format("%.${point}f%s", num, unit)
        tv_integral.setText(integral)
    }
}
