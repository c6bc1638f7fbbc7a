/*
 * Shows a paged list of orders fetched through ScanCodeOrderPresenter. The "type" extra selects
 * the title and the label for the other party. Pull-to-refresh and loadData request a page.
 * Binding the last row asks for the next page through isBottom. The presenter answers with
 * getOrderList or failed, and each of these resets the refresh spinner and the loading flag. An
 * EventBus subscription lives from construction until onDestroy, so tag 4 can reload from page 1
 * and tag 9 can close the screen.
 */
package com.soltevel.yuanmeng.activitys.order

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.MainActivity
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.bean.OrderInfo
import com.soltevel.yuanmeng.iView.order.IScanCodeOrderView
import com.soltevel.yuanmeng.presenter.order.ScanCodeOrderPresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import kotlinx.android.synthetic.main.activity_scan_code_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScanCodeOrderActivity : BaseActivity(), IScanCodeOrderView {
    init {
        // Registration happens at construction, before onCreate, so events can arrive as soon as
        // the object exists; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    private val orderList: ArrayList<OrderInfo> = arrayListOf()
    private lateinit var orderAdapter: CommonRcvAdapter<OrderInfo>
    private var pageSize: Int = 0//记录最后一页的条数，用于判定是否还有更多数据
    override fun setViewId(): Int = R.layout.activity_scan_code_order

    /**
     * "1" shows "扫码订单" with a payee label; any other value shows "收款订单" with a payer label.
     */
    private var type: String = "1"
    private var page: Int = 1
    /**
     * Set while a next-page request is in flight, so repeated binds of the last row don't send
     * duplicate requests.
     */
    private var isLoadingMore: Boolean = false

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        srl_order.isRefreshing = false
        // A failed next page is asked for again on the next bottom instead of being skipped.
        if (isLoadingMore && page > 1) page -= 1
        isLoadingMore = false
        showToast(data.toString(), this)
    }

    private val mPresenter: ScanCodeOrderPresenter = ScanCodeOrderPresenter(this)

    override fun initViews() {
        if (!LoginUtils.isLoggedIn()) finish()
        tv_title.text = "扫码订单"
        // The list stays hidden until getOrderList has at least one order.
        srl_order.visibility = View.GONE
        init()
    }

    override fun initEvent() {
        iftv_back.setOnClickListener {
            finish()
        }
        home_message_icon.setOnClickListener {
            val intent = Intent()
            intent.action = "open.home"
            sendBroadcast(intent)
            // Broadcasts "open.home", swaps this activity's intent for one targeting MainActivity,
            // starts it, then closes this screen.
            setIntent(Intent(applicationContext, MainActivity::class.java))
            startActivity(getIntent())
            finish()
        }
        tv_findgoods.setOnClickListener {
            val intent = Intent()
            intent.action = "open.home"
            sendBroadcast(intent)
            setIntent(Intent(this, MainActivity::class.java))
            startActivity(getIntent())
            finish()
        }
    }

    private fun init() {
        val bd = getIntent().extras
        // Requires extras (the !! throws without them); "1" is used when the key is absent.
        type = bd!!.getString("type", "1")
        if (type == "1") {
            tv_title.text = "扫码订单"
        } else {
            tv_title.text = "收款订单"
        }
        srl_order.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark)
        srl_order.setOnRefreshListener {
            // Resetting to page 1 makes getOrderList clear the old rows instead of appending.
            page = 1
            mPresenter.getOrderList(page, type)
        }
        rcv_order.layoutManager = LinearLayoutManager(this)
        orderAdapter = object : CommonRcvAdapter<OrderInfo>(R.layout.item_scan_code_order, orderList) {
            @SuppressLint("SetTextI18n")
            override fun initView(itemView: View, bean: OrderInfo, position: Int) {
                itemView.findViewById<TextView>(R.id.tv_name_key).text = if (type == "1") "收款方：" else "付款方："
                itemView.findViewById<TextView>(R.id.tv_code).text = bean.order_no
                itemView.findViewById<TextView>(R.id.tv_name).text = bean.shop_name
                itemView.findViewById<TextView>(R.id.tv_payment).text = "(${bean.payment_name})"
                itemView.findViewById<TextView>(R.id.tv_amount).text = bean.order_amount
                if (bean.payment_name.contains("支付宝")) {
                    itemView.findViewById<IconFontTextView>(R.id.if_payment).setText(R.string.icon_alipay)
                    itemView.findViewById<IconFontTextView>(R.id.if_payment).setTextColor(ContextCompat.getColor(baseContext, R.color.colorIconYellow))
                } else {
                    itemView.findViewById<IconFontTextView>(R.id.if_payment).setText(R.string.icon_wechat_pay)
                    itemView.findViewById<IconFontTextView>(R.id.if_payment).setTextColor(ContextCompat.getColor(baseContext, R.color.colorIconGreen))
                }
                // 加载更多
                if (position == (orderList.size - 1))
                    isBottom(true)
                // 条目点击
                itemView.setOnClickListener {
                    onItemClick(position)
                }
            }
        }
        rcv_order.adapter = orderAdapter
    }

    override fun loadData() {
        mPresenter.getOrderList(page, type)
    }

    override fun getOrderList(list: List<OrderInfo>) {
        srl_order.isRefreshing = false
        isLoadingMore = false
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            orderList.clear()
        }
        orderList.addAll(list)
        // Only the latest response's size is kept, so isBottom judges by the most recent page
        // alone.
        pageSize = list.size
        orderAdapter.notifyDataSetChanged()
        if (orderList.isNotEmpty()) srl_order.visibility = View.VISIBLE
    }

    override fun onItemClick(position: Int) {

    }

    override fun isBottom(boolean: Boolean) {
        if (isLoadingMore) return
        // A page with fewer than 10 items means there are no more. Example: page 1 returns 10 and
        // page 2 is requested; page 2 returns 4, so the next bottom only shows the toast.
        if (pageSize < 10) {
            showToast("数据加载完毕", this)
            return
        }
        isLoadingMore = true
        // The page is advanced before the request; failed steps it back if the request fails.
        page = page + 1
        mPresenter.getOrderList(page, type)
    }

    // 事件通知：刷新数据或关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        when (event.tag) {
            4 -> {
                // Tag 4 restarts paging so the reload replaces the current rows.
                page = 1
                loadData()
            }
            9 -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the register in init, so the bus stops holding this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
