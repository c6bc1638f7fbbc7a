/*
 * Shows a paged list of generated activation codes and lets the user request a new code. The
 * presenter receives this activity as its view and answers through the overridden callbacks.
 * loadData asks for page 1. getPromoterCodeList clears the list on page 1, appends rows, refreshes
 * the adapter and stores the page data. Binding the last row calls isBottom, which asks for the
 * following page until page equals totalPage. The make button stays disabled during a make request
 * and is enabled again on success or in failed.
 */
package com.soltevel.yuanmeng.activitys.user

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.PageBean
import com.soltevel.yuanmeng.bean.user.PromoterCodeBean
import com.soltevel.yuanmeng.bean.user.PromoterCodeNumBean
import com.soltevel.yuanmeng.iView.user.IMakePromoterCodeView
import com.soltevel.yuanmeng.presenter.user.MakePromoterCodePresenter
import kotlinx.android.synthetic.main.activity_make_promoter_code.*

class MakePromoterCodeActivity : BaseActivity(), IMakePromoterCodeView {

    private val mPresenter = MakePromoterCodePresenter(this)

    // The adapter holds this same list, so it is changed in place rather than replaced, keeping
    // the adapter's reference current.
    private val list = arrayListOf<PromoterCodeBean>()

    // Holds the page data from the latest list result; isBottom reads it to choose the next page
    // number.
    private var page = PageBean()

    override fun setViewId() = R.layout.activity_make_promoter_code

    override fun initViews() {
        tv_title.text = "生成激活码"
        init()
    }

    override fun initEvent() {
        if_back.setOnClickListener { finish() }
        bt_make.setOnClickListener {
            // Disabled so repeated taps cannot send more make requests before a result or failure
            // arrives.
            bt_make.isEnabled = false
            mPresenter.makePromoterCode()
        }
    }

    private fun init() {
        rcv_code.apply {
            layoutManager = LinearLayoutManager(this@MakePromoterCodeActivity)
            adapter = object : CommonRcvAdapter<PromoterCodeBean>(R.layout.item_promoter_code, list) {
                @SuppressLint("SetTextI18n")
                override fun initView(itemView: View, bean: PromoterCodeBean, position: Int) {
                    itemView.findViewById<TextView>(R.id.tv_code).text = bean.code
                    itemView.findViewById<TextView>(R.id.tv_data).text = bean.start_date + "至" + bean.end_date
                    // Status "0" is activated and "1" is pending, the only case that shows the
                    // copy view; "-1" is expired; any other value leaves all three views
                    // unchanged.
                    when (bean.status) {
                        "0" -> {
                            itemView.findViewById<TextView>(R.id.tv_status).text = "已激活"
                            itemView.findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseContext, R.color.colorGray))
                            itemView.findViewById<TextView>(R.id.tv_copy).visibility = View.GONE
                        }
                        "1" -> {
                            itemView.findViewById<TextView>(R.id.tv_status).text = "待激活"
                            itemView.findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseContext, R.color.colorPrimary))
                            itemView.findViewById<TextView>(R.id.tv_copy).visibility = View.VISIBLE
                        }
                        "-1" -> {
                            itemView.findViewById<TextView>(R.id.tv_status).text = "已过期"
                            itemView.findViewById<TextView>(R.id.tv_status).setTextColor(ContextCompat.getColor(baseContext, R.color.colorGray))
                            itemView.findViewById<TextView>(R.id.tv_copy).visibility = View.GONE
                        }
                    }

                    // Reaching the last item requests the next page
                    if (position == list.size - 1) {
                        isBottom(true)
                    }

                    itemView.setOnClickListener { onItemClick(position) }
                }
            }
        }
    }

    override fun loadData() {
        mPresenter.getPromoterCodeList(1)
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        // Any failed request lands here, including list loads, so the button is also enabled again
        // after those.
        bt_make.isEnabled = true
        showToast(data.toString(), this)
    }

    override fun makePromoterCodeResult(isSuccess: Boolean) {
        if (isSuccess) {
            showToast("生成 激活码 成功", this)
            // Reloads from page 1, so the new code appears and the old rows are cleared instead of
            // duplicated.
            mPresenter.getPromoterCodeList(1)
            bt_make.isEnabled = true
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getPromoterCodeList(data: List<PromoterCodeBean>, pageData: PageBean, count: PromoterCodeNumBean) {
        tv_count.text = "已生成数量:(" + count.made_num + "/" + count.max_num + ")"
        tv_unused.text = "待使用:" + count.unused_num
        tv_expired.text = "已过期:" + count.expired_num

        // Page 1 replaces the contents and later pages append; for example, 10 rows from page 1
        // plus 10 from page 2 gives 20.
        if (pageData.page == 1) {
            list.clear()
        }

        list.addAll(data)

        // The toast checks the merged list, so an empty later page after earlier rows shows
        // nothing.
        if (list.isEmpty()) {
            showToast("暂无更多激活码", this)
        }

        (rcv_code.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()

        // Stored after display so the next isBottom call counts from this response.
        page = pageData
    }

    override fun isBottom(boolean: Boolean) {
        // For example, on page 2 of 3 it requests page 3; on page 3 of 3 it only shows the toast.
        if (page.page == page.totalPage) {
            showToast("数据加载完毕", this)
        } else {
            mPresenter.getPromoterCodeList(page.page + 1)
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes the same list the adapter binds from, so it matches the tapped row.
        if (list[position].status == "1") {
            // 点击后将激活码复制到粘贴板内
            val clm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The first argument is the clip label; only the code itself is copied as text.
            val cd = ClipData.newPlainText("圆梦成为代理商激活码", list[position].code)
            clm.primaryClip = cd
            showToast("已复制到粘贴板", this)
        } else {
            showToast("该激活码已被使用或失效", this)
        }
    }
}
