/*
 * Shows the logged-in user's undelivered orders, keeping only those whose pay_status is 1. Each
 * ShopApi.loadOrders response goes into the shared orderInfo list, which the adapter displays. The
 * page field tracks which server page to request: pull-to-refresh or an EventBus tag 4 event
 * resets it to 1, and scrolling to the list bottom moves it forward. If the accumulated list is
 * empty, a placeholder with a link home is shown instead of the list.
 */
package com.soltevel.yuanmeng.activitys.order

import android.content.Intent
import android.view.View
import android.widget.AbsListView
import android.widget.Toast

import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.MainActivity
import com.soltevel.yuanmeng.api.ShopApi
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.bean.OrderInfo
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.views.adapters.OrderAdapter
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout

import kotlinx.android.synthetic.main.activity_wait_shipping.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WaitShippingActivity : BaseActivity() {

    /**
     * The adapter holds this same list, so it is changed in place and notifyDataSetChanged then
     * shows the changes.
     */
    private val orderInfo = ArrayList<OrderInfo>()
    private lateinit var orderAdapter: OrderAdapter
    private val UNPAY = "unpay"
    /**
     * Page number sent to the server, starting at 1. Page 1 replaces the list contents, and later
     * pages are appended to it.
     */
    private var page = 1

    init {
        EventBus.getDefault().register(this)
    }


    override fun setViewId(): Int {
        return R.layout.activity_wait_shipping
    }

    override fun initViews() {
        // finish() does not return, so the rest of the setup still runs after it.
        if (!LoginUtils.isLoggedIn()) finish()
        tv_title.text = "待发货"
        // The list stays hidden until the first response decides whether the list or the
        // placeholder is shown.
        lv_wait_shipping.visibility = View.INVISIBLE
        initAdapter()
    }

    override fun initEvent() {
        iftv_back.setOnClickListener { finish() }
        home_message_icon.setOnClickListener {
            var stockReceiver = Intent()
            stockReceiver.action = "open.home"
            sendBroadcast(stockReceiver)

            intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        tv_findgoods.setOnClickListener {
            var stockReceiver = Intent()
            stockReceiver.action = "open.home"
            sendBroadcast(stockReceiver)

            intent = Intent(this@WaitShippingActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        refreshLoadMore()
    }

    override fun loadData() {
        // The page number goes into the empty-string concatenation only to turn it into a String.
        ShopApi.loadOrders(this, "undelivery", page.toString() + "", object : BaseCallBack {
            override fun success(data: Any) {
                refreshloadmore.stopRefresh()
                // On a refresh, the list is cleared first so the first page replaces the old
                // entries instead of duplicating them.
                if (page == 1) {
                    orderInfo.clear()
                }
                (data as List<OrderInfo>).also { if(it.size < 10){
                    Toast.makeText(baseContext,"数据全部加载完毕",Toast.LENGTH_SHORT).show()
                } }.forEach {
                    if(it.pay_status.toInt() == 1) {
                        orderInfo.add(it)
                    }
                }
                // Visibility depends on the whole accumulated list, not just this page, so an
                // empty later page still leaves earlier orders on screen.
                if(orderInfo.size > 0){
                    lv_wait_shipping.visibility = View.VISIBLE
                    view_default.visibility = View.INVISIBLE
                    tv_default.visibility = View.INVISIBLE
                    tv_findgoods.visibility = View.GONE
                }else{
                    lv_wait_shipping.visibility = View.INVISIBLE
                    view_default.visibility = View.VISIBLE
                    tv_default.visibility = View.VISIBLE
                    tv_findgoods.visibility = View.VISIBLE
                }
                orderAdapter.notifyDataSetChanged()
            }

            override fun failed(code: Int, data: Any) {
                refreshloadmore.stopRefresh()
                // Undoes the increment made by the scroll listener, so the same page is requested
                // again next time. The page number is never lowered below 1.
                if (page > 1) --page
            }
        })

    }

    private fun initAdapter() {
        orderAdapter = OrderAdapter(orderInfo, this)
        lv_wait_shipping.adapter = orderAdapter
    }

    private fun refreshLoadMore() {
        refreshloadmore.init(RefreshLoadMoreLayout.Config(object : RefreshLoadMoreLayout.CallBack {
            override fun onRefresh() {
                page = 1
                loadData()
            }

            override fun onLoadMore() {
            }
        }))
        // The layout's own load-more is turned off, and paging is driven by the list's scroll
        // listener instead.
        refreshloadmore.canLoadMore = false

        // Loads the next page once the list has been scrolled to its very bottom
        lv_wait_shipping.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, i: Int) {
                // For example, with a list bottom of 1200 and paddingBottom 0, the last child must
                // end exactly at 1200.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lv_wait_shipping.lastVisiblePosition == orderInfo.size - 1
                        && lv_wait_shipping.childCount > 0 && lv_wait_shipping.getChildAt(lv_wait_shipping.childCount - 1).bottom == lv_wait_shipping.bottom - lv_wait_shipping.paddingBottom) {
                    // The page number goes up before the request and is rolled back if the
                    // request fails.
                    ++page
                    loadData()
                }
            }

            override fun onScroll(absListView: AbsListView, i: Int, i1: Int, i2: Int) {

            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateIntegral(event: MessageEvent) {
        // tag 4 reloads the list from the first page, tag 9 closes this screen
        when (event.tag) {
            4 -> {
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
        // Matches the registration made in init, so the bus no longer delivers events to this
        // finished activity.
        EventBus.getDefault().unregister(this)
    }
}
