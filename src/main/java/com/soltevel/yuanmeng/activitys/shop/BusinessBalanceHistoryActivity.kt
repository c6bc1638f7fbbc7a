/*
 * Shows the user's withdrawal records as a paged list in a RecyclerView. loadData asks the
 * presenter for page 1, and the presenter answers through getHistoryList on success or failed on
 * error. When the adapter binds the last row it calls isBottom, which requests the next page
 * unless the last page held fewer than 10 entries. The page, pageSize and loadingMore fields are
 * shared by these callbacks and keep one next-page request in flight at a time.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeBean
import com.soltevel.yuanmeng.bean.GoldWithdrawRecodeInfo
import com.soltevel.yuanmeng.iView.shop.IBusinessBalanceHistoryView
import com.soltevel.yuanmeng.presenter.shop.BusinessBalanceHistoryPresenter
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

class BusinessBalanceHistoryActivity : BaseActivity(), IBusinessBalanceHistoryView {

    private val mPresenter = BusinessBalanceHistoryPresenter(this)
    /**
     * Passed to the adapter and filled in getHistoryList, after which notifyDataSetChanged redraws
     * the rows.
     */
    private val list = ArrayList<GoldWithdrawRecodeBean>()
    private var page = 1
    /**
     * Replaced by the size of each received page, and isBottom reads it to decide whether more
     * pages exist.
     */
    private var pageSize = 10
    /**
     * True from the moment isBottom sends a next-page request until it succeeds or fails, so
     * rebinding the last row cannot send the same request twice.
     */
    private var loadingMore = false

    override fun setViewId(): Int = R.layout.activity_business_balance_history

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = "提现记录"

        init()
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener {
            finish()
        }
    }

    private fun init() {
        findViewById<RecyclerView>(R.id.rcv_history).apply {
            layoutManager = LinearLayoutManager(this@BusinessBalanceHistoryActivity)
            adapter = object : CommonRcvAdapter<GoldWithdrawRecodeBean>(R.layout.item_withdraw_history, list) {
                @SuppressLint("SetTextI18n")
                override fun initView(itemView: View, bean: GoldWithdrawRecodeBean, position: Int) {
                    // A null or empty bank name is shown as a withdrawal to the available balance.
                    if (bean.open_bank != null && bean.open_bank.isNotEmpty())
                        itemView.findViewById<TextView>(R.id.tv_info).text = "提现到 ${bean.open_bank}"
                    else
                        itemView.findViewById<TextView>(R.id.tv_info).text = "提现到 可用余额"
                    itemView.findViewById<TextView>(R.id.tv_date).text = bean.apply_date
                    itemView.findViewById<TextView>(R.id.tv_amount).text = "- ${bean.amount}"

                    itemView.setOnClickListener {
                        onItemClick(position)
                    }

                    // binding the last item asks for the next page
                    if (position == list.size - 1)
                        isBottom(true)
                }
            }
        }

    }

    override fun loadData() {
        // This is the first request, and page is still 1 here.
        mPresenter.getHistoryList(page)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        // A failed next page is asked for again on the next bottom instead of being skipped.
        if (loadingMore) page -= 1
        loadingMore = false
        data.toString().showToast(this)
    }

    override fun getHistoryList(data: GoldWithdrawRecodeInfo) {
        // Page 1 replaces the list and later pages append to it; for example, pages of 10, 10 and
        // 4 give 24 rows, and pageSize 4 then ends loading.
        if (page == 1)
            list.clear()
        list.addAll(data.list)
        pageSize = data.list.size
        loadingMore = false

        (findViewById<RecyclerView>(R.id.rcv_history).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
    }

    override fun isBottom(boolean: Boolean) {
        // a page shorter than 10 entries means there is nothing more to load
        if (pageSize < 10) {
            "数据加载完毕".showToast(this)
        } else if (!loadingMore) {
            loadingMore = true
            // The page is raised before the request so that failed can lower it again.
            page += 1
            mPresenter.getHistoryList(page)
        }
    }

}
