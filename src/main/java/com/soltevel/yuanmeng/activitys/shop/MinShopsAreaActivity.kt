/*
 * Shows a list of goods in a ListView, filled page by page from
 * MinShopsAreaPresenter.setResultInfo. Pull-to-refresh resets to page 1, and scrolling until the
 * last row is fully shown raises the page and asks for the next one. Results return through
 * getMinShopsList, which clears the list on page 1 and appends otherwise, or through failed, which
 * steps the page back. Tapping a row opens GoodsDetailsActivity for that item.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.content.Intent
import android.widget.AbsListView
import android.widget.ListView
import butterknife.ButterKnife
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity
import com.soltevel.yuanmeng.activitys.MainActivity
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.iView.shop.IMinShopsAreaView
import com.soltevel.yuanmeng.presenter.shop.MinShopsAreaPresenter
import com.soltevel.yuanmeng.views.adapters.CommonAdapter
import com.soltevel.yuanmeng.views.adapters.ViewHolder
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout

class MinShopsAreaActivity : BaseActivity(), IMinShopsAreaView {

    private var mResultInfo: MutableList<PointSaleBean> = mutableListOf()
    /**
     * The page is raised by the scroll listener, reset to 1 by refresh and lowered by failed.
     */
    private var page: Int = 1
    private val mPresenter: MinShopsAreaPresenter = MinShopsAreaPresenter(this)
    private lateinit var mListAdapter:CommonAdapter<PointSaleBean>

    override fun setViewId(): Int = R.layout.activity_min_shops_area

    override fun initViews() {
        ButterKnife.bind(this)

        findViewById<IconFontTextView>(R.id.tv_title).text = "微商专区"

        initAdapter()

        // initAdapter must run before this line because mListAdapter is lateinit.
        findViewById<ListView>(R.id.lv).adapter = mListAdapter
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.iftv_back).setOnClickListener {
            finish()
        }
        findViewById<IconFontTextView>(R.id.home_message_icon).setOnClickListener {
            val intent = Intent(this@MinShopsAreaActivity, MainActivity::class.java)
            intent.putExtra("open", 0)
            startActivity(intent)
        }

        setRefresh()
    }

    private fun initAdapter(){
        // Each row shows the item's name, an image whose path goes through ApiUrls.fullUrl, the
        // cash price prefixed with ¥, and sell_price as the reference price.
        mListAdapter = object:CommonAdapter<PointSaleBean>(this,R.layout.item_lv_integral_buy,mResultInfo){
            override fun convert(viewHolder: ViewHolder, item: PointSaleBean, position: Int) {
                viewHolder.setText(R.id.tv_goods_name,item.name)
                viewHolder.setImageURL(R.id.civ_user_head_img, ApiUrls.fullUrl(item.img))
                viewHolder.setText(R.id.tv_price,"¥" + item.cash)
                viewHolder.setText(R.id.tv_price_name,"购价")
                viewHolder.setText(R.id.tv_reference_price,item.sell_price)

                viewHolder.getView<android.view.View>(R.id.rl_item).setOnClickListener{
                    val intent = Intent(this@MinShopsAreaActivity, GoodsDetailsActivity::class.java)
                    // The item's goods_id is passed under the key "goodsid".
                    intent.putExtra("goodsid", item.goods_id)
                    startActivity(intent)
                }
            }
        }
    }

    override fun loadData() {
        mPresenter.setResultInfo(page)
    }

    override fun getMinShopsList(data: List<PointSaleBean>) {
        // The refresh indicator is stopped on success here and on failure in failed, so it never
        // stays spinning.
        findViewById<RefreshLoadMoreLayout>(R.id.refresh).stopRefresh()

        if (page == 1)
            mResultInfo.clear()

        // A short page only shows a toast; the scroll listener still asks for another page the
        // next time the bottom is reached.
        if (data.size < 10) {
            "数据全部加载完毕".showToast(this)
        }

        mResultInfo.addAll(data)
        mListAdapter.notifyDataSetChanged()
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        data.toString().showToast(this)
        findViewById<RefreshLoadMoreLayout>(R.id.refresh).stopRefresh()
        // Stepping back makes the next scroll retry the failed page, and page 1 is never lowered
        // below 1.
        if (page > 1) --page
    }


    private fun setRefresh(){
        findViewById<ListView>(R.id.lv).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {

                // load the next page once the list has settled with its last item fully shown
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && findViewById<ListView>(R.id.lv).lastVisiblePosition == mResultInfo.size - 1 && findViewById<ListView>(R.id.lv).childCount > 0) {
                    val y = findViewById<ListView>(R.id.lv).getChildAt(findViewById<ListView>(R.id.lv).childCount - 1).bottom
                    val h = findViewById<ListView>(R.id.lv).bottom - findViewById<ListView>(R.id.lv).paddingBottom
                    // Only an exact match loads more; for example, a list bottom of 1200 with
                    // paddingBottom 0 needs the last row's bottom at 1200, so a partly hidden row
                    // does not trigger.
                    if (y == h) {
                        // Nothing here blocks a second request while one is pending, and the page
                        // is raised before the call so failed can undo it.
                        ++page
                        mPresenter.setResultInfo(page)
                    }
                }
            }

            override fun onScroll(absListView: AbsListView, i: Int, i1: Int, i2: Int) {

            }
        })

        findViewById<RefreshLoadMoreLayout>(R.id.refresh).init(RefreshLoadMoreLayout.Config(object : RefreshLoadMoreLayout.CallBack {
            override fun onRefresh() {
                // Resetting to 1 makes getMinShopsList clear the old rows before adding the new
                // ones.
                page = 1
                mPresenter.setResultInfo(page)
            }

            override fun onLoadMore() {
            }
        }))
        // The layout's own load-more is turned off, so paging happens only through the scroll
        // listener above.
        findViewById<RefreshLoadMoreLayout>(R.id.refresh).canLoadMore = false
    }
}
