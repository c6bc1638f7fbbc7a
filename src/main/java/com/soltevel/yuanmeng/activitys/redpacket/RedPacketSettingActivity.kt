/*
 * Shows the user's received and sent red packets on a two-page ViewPager whose pages are
 * RecyclerViews, with two tab buttons and a header that shows a total amount and count. reloadData
 * asks the presenter for page 1 of both histories. Results come back through the
 * getReceiveRedPackets and getSendRedPackets callbacks, which fill the matching list, cache the
 * header texts in infoMap and repaint the header through setType. Binding the last row of either
 * list calls isBottomLeft or isBottomRight, which asks for the next page until the stored page
 * reaches totalPage. setType keeps the buttons, the underline, the header and the pager on the
 * same tab.
 */
package com.soltevel.yuanmeng.activitys.redpacket

import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.PageBean
import com.soltevel.yuanmeng.bean.redpacket.MyRedPacketBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.redpacket.IRedPacketSettingView
import com.soltevel.yuanmeng.presenter.redpacket.RedPacketSettingPresenter
import com.soltevel.yuanmeng.util.dip2px
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.setImageByGlideCircle
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_red_packet_setting.*
import kotlinx.android.synthetic.main.item_red_packet.view.*

class RedPacketSettingActivity : BaseActivity(), IRedPacketSettingView {
    // The presenter gets this activity as its view and answers through the IRedPacketSettingView
    // callbacks below.
    private val mPresenter = RedPacketSettingPresenter(this)

    // The data callbacks read this value, so a late response repaints the header for the tab on
    // screen rather than for the list that just loaded.
    private var type = 1//1：收到的红包，2：发出的红包
    private var listLeft = ArrayList<RedPacketBean>()
    private var listRight = ArrayList<RedPacketBean>()
    // These hold the last page info returned for each list; its page and totalPage decide whether
    // scrolling to the bottom loads more.
    private var pageLeft = PageBean()
    private var pageRight = PageBean()
    private lateinit var adapterLeft: CommonRcvAdapter<RedPacketBean>
    private lateinit var adapterRight: CommonRcvAdapter<RedPacketBean>
    private var viewList = ArrayList<View>()
    // These are the cached header texts for each tab, showing placeholders until the first
    // response arrives; setType only reads them, so switching tabs needs no request.
    private val infoMap = hashMapOf("receiveAmount" to "¥ --", "receiveInfo" to "", "sendAmount" to "¥ --", "sendInfo" to "")

    override fun getLayoutId() = R.layout.activity_red_packet_setting
    override fun initViews() {
        hyalinize()

        tv_title.text = "红包设置"
        init()
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        bt_left.setOnClickListener { setType(1) }
        bt_right.setOnClickListener { setType(2) }
        bt_send.setOnClickListener { gotoActivity(this, MakeRedPacketActivity::class.java, true) }
        vp_history.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Page 0 maps to type 1 and page 1 to type 2; scroll is false because the pager is
            // already on the selected page.
            override fun onPageSelected(position: Int) = setType(position + 1, false)
        })
    }

    /**
     * 初始化
     */
    private fun init() {
        // Index 0 holds the received list and index 1 the sent list; both are later cast to
        // RecyclerView, so the layout's root must be one.
        viewList.add(layoutInflater.inflate(R.layout.view_recyclerview, null))
        viewList.add(layoutInflater.inflate(R.layout.view_recyclerview, null))
        // The pages are fixed views: instantiateItem adds the stored view and returns that same
        // view as the page key, which is why isViewFromObject can simply compare the two.
        vp_history.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
                container?.removeView(viewList[position])
            }

            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                container?.addView(viewList[position])
                return viewList[position]
            }

            override fun isViewFromObject(view: View?, obj: Any?) = view == obj
            override fun getCount() = viewList.size
        }
        (viewList[0] as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RedPacketSettingActivity)
            adapterLeft = object : CommonRcvAdapter<RedPacketBean>(R.layout.item_red_packet, listLeft) {
                override fun initView(itemView: View, bean: RedPacketBean, position: Int) {
                    itemView.iv_head.apply {
                        setImageByGlideCircle(this, baseContext, bean.avatar)
                    }
                    itemView.tv_name.apply {
                        text = bean.real_name
                    }
                    itemView.tv_date.apply {
                        // Keeps only the text before the first space of get_date.
                        text = bean.get_date.split(" ")[0]
                    }
                    itemView.tv_amount.apply {
                        text = "${bean.get_money}元"
                    }
                    itemView.tv_type.apply {
                        text = when (bean.type) {
                            1 -> "线下红包"
                            2 -> "商家红包"
                            else -> "宝箱红包"
                        }
                    }

                    // Binding the last row counts as reaching the bottom and pages forward; an
                    // empty list binds no rows, so it never triggers a load.
                    if (position == listLeft.size - 1)
                        isBottomLeft(true)
                }
            }
            adapter = adapterLeft
            addItemDecoration(SpacesItemDecoration(dip2px(baseContext, 100f), 4))
        }
        (viewList[1] as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RedPacketSettingActivity)
            adapterRight = object : CommonRcvAdapter<RedPacketBean>(R.layout.item_red_packet, listRight) {
                override fun initView(itemView: View, bean: RedPacketBean, position: Int) {
                    // Sent rows reuse the item layout but hide the avatar, name and tv0 views and
                    // show tv_amount_info instead.
                    itemView.iv_head.apply { visibility = View.GONE }
                    itemView.tv0.apply { visibility = View.GONE }
                    itemView.tv_name.apply { visibility = View.GONE }
                    itemView.tv_date.apply { text = bean.create_time }
                    itemView.tv_amount.apply { text = "${bean.total_money}元" }
                    itemView.tv_amount_info.apply {
                        visibility = View.VISIBLE
                        // The order of the checks matters: status 0 wins first; otherwise num 5
                        // with open_num 2 gives the partial text "2/5", and open_num reaching num
                        // gives the fully claimed text.
                        text = when {
                            bean.status == 0 -> "未领取"
                            bean.num > bean.open_num -> "已领取${bean.open_num}/${bean.num}"
                            else -> "已领完"
                        }
                    }
                    itemView.tv_type.apply {
                        text = when (bean.type) {
                            1 -> "线下红包"
                            2 -> "商家红包"
                            else -> "宝箱红包"
                        }
                    }

                    if (position == listRight.size - 1)
                        isBottomRight(true)
                }
            }
            adapter = adapterRight
            addItemDecoration(SpacesItemDecoration(dip2px(baseContext, 100f), 4))
        }
        // This selects the received tab at start, with scroll true so the pager moves to page 0.
        setType(1)
    }

    override fun loadData() {}
    // Both histories restart from page 1, so each response clears its list before adding rows.
    override fun reloadData() {
        super.reloadData()
        mPresenter.getReceiveRedPackets(1)
        mPresenter.getSendRedPackets(1)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        // Errors only show a toast; the page info is not changed, so the next bottom hit asks for
        // the same next page again.
        showToast(data.toString(), this)
    }

    override fun getReceiveRedPackets(data: MyRedPacketBean) {
        pageLeft = data.page
        // Page 1 replaces the list and later pages append to it.
        if (pageLeft.page == 1)
            listLeft.clear()
        listLeft.addAll(data.data)
        adapterLeft.notifyDataSetChanged()
        // The total is formatted to two decimals, for example 12.5 becomes "¥ 12.50".
        infoMap["receiveAmount"] = String.format("¥ %.2f", data.total_money)
        infoMap["receiveInfo"] = "共收到 ${data.page.total} 个"
        // This repaints the header for the current tab; scroll is false so the pager is not moved.
        setType(type, false)
    }

    override fun getSendRedPackets(data: MyRedPacketBean) {
        pageRight = data.page
        if (pageRight.page == 1)
            listRight.clear()
        listRight.addAll(data.data)
        adapterRight.notifyDataSetChanged()
        infoMap["sendAmount"] = String.format("¥ %.2f", data.total_money)
        infoMap["sendInfo"] = "共发出 ${data.page.total} 个"
        setType(type, false)
    }

    override fun isBottomLeft(boolean: Boolean) {
        if (boolean) {
            // For example, with page 2 of totalPage 3 this requests page 3; once page equals
            // totalPage a toast is shown instead.
            if (pageLeft.page < pageLeft.totalPage)
                mPresenter.getReceiveRedPackets(pageLeft.page + 1)
            else
                showToast("数据加载完毕", this)
        }
    }

    override fun isBottomRight(boolean: Boolean) {
        if (boolean) {
            if (pageRight.page < pageRight.totalPage)
                mPresenter.getSendRedPackets(pageRight.page + 1)
            else
                showToast("数据加载完毕", this)
        }
    }

    /**
     * 选择按钮
     */
    private fun setType(index: Int, scroll: Boolean = true) {
        type = index
        // Any index other than 1 is treated as the sent tab.
        if (index == 1) {
            bt_left.setTextColor(ContextCompat.getColor(baseContext, R.color.colorOrange))
            bt_right.setTextColor(ContextCompat.getColor(baseContext, R.color.colorGray))
            v_line_left.visibility = View.VISIBLE
            v_line_right.visibility = View.INVISIBLE
            tv_amount.text = infoMap["receiveAmount"]
            tv_amount_info.text = infoMap["receiveInfo"]
            if (scroll)
                vp_history.currentItem = 0
        } else {
            bt_left.setTextColor(ContextCompat.getColor(baseContext, R.color.colorGray))
            bt_right.setTextColor(ContextCompat.getColor(baseContext, R.color.colorOrange))
            v_line_right.visibility = View.VISIBLE
            v_line_left.visibility = View.INVISIBLE
            tv_amount.text = infoMap["sendAmount"]
            tv_amount_info.text = infoMap["sendInfo"]
            if (scroll)
                vp_history.currentItem = 1
        }
    }
}
