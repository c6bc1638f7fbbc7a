/*
 * Shows a paged list of PointSaleBean goods. loadData asks MinShopsAreaPresenter for the current
 * page, and the presenter answers through the success or failed callbacks of IMinShopsAreaView.
 * success clears the shared items list when page is 1, appends the new rows, and notifies the
 * adapter built over that same list. The scroll listener moves to the next page when the last row
 * sits flush with the list's bottom edge, and pull-to-refresh resets to page 1. Tapping a row
 * opens GoodsDetailsActivity with that row's goods_id.
 */
package com.soltevel.yuanmeng.Activitys.goods

import android.content.Intent
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import butterknife.ButterKnife
import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.Activitys.GoodsDetailsActivity
import com.soltevel.yuanmeng.Activitys.MainActivity
import com.soltevel.yuanmeng.Presenter.goods.MinShopsAreaPresenter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.View.goods.IMinShopsAreaView
import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.config.ImageUrls
import com.soltevel.yuanmeng.utils.showToast
import com.soltevel.yuanmeng.views.adapters.CommonAdapter
import com.soltevel.yuanmeng.views.adapters.ViewHolder
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout

class MinShopsAreaActivity : BaseActivity(), IMinShopsAreaView {




    /**
     * Created during construction with this activity as the view it reports back to.
     */
    private val presenter = MinShopsAreaPresenter(this)
    override fun setViewId(): Int =R.layout.activity_min_shops_area

    override fun findViews() {
        ButterKnife.bind(this)
        val findViewById = findViewCached(R.id.tv_title) as IconFontTextView
        findViewById.text="微商专区"
    }

    override fun initEvent() {
        val findViewById = findViewCached(R.id.iftv_back) as IconFontTextView
        findViewById.setOnClickListener {
            finish()
        }
        val goMessage = findViewCached(R.id.home_message_icon) as IconFontTextView
        goMessage.setOnClickListener {
            val intent = Intent(this@MinShopsAreaActivity ,MainActivity::class.java)
            // Passes an "open" extra of 0 to MainActivity.
            intent.putExtra("open",0)
            startActivity(intent)
        }
        initRefreshAndScroll()
    }
    private fun initRefreshAndScroll() {
        val shoplistview = findViewCached(R.id.lv) as ListView
        shoplistview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {//滚动监听
                // Paging is only considered once scrolling stops, and it needs the last adapter
                // position to be visible on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    val shoplv = findViewCached(R.id.lv) as ListView
                    if (shoplv.lastVisiblePosition == items.size - 1) {//滚动垫底，
                        val shoplv = findViewCached(R.id.lv) as ListView
                        // With no child views there is no last row to measure, which also covers
                        // an empty list.
                        if (shoplv.childCount > 0) {
                            val shoplv = findViewCached(R.id.lv) as ListView
                            val shoplv2 = findViewCached(R.id.lv) as ListView
                            val lastView: View = shoplv.getChildAt(shoplv2.childCount - 1)
                            //判断是否滚动到底部
                            val shoplv3 = findViewCached(R.id.lv) as ListView
                            val shoplv4 = findViewCached(R.id.lv) as ListView
                            // Needs the last child's bottom to equal the list's bottom minus its
                            // bottom padding. For example, with 10 items and row 9 flush at the
                            // bottom, page goes from 1 to 2 and page 2 is requested.
                            if (lastView.bottom == shoplv3.bottom - shoplv4.getPaddingBottom()) {
                                // Incremented before the request, so success sees a page other
                                // than 1 and appends instead of clearing.
                                page += 1
                                presenter.setResultInfo(page)
                            }
                        }
                    }
                }

            }

            override fun onScroll(absListView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })

        val refreshlayout = findViewCached(R.id.refresh) as RefreshLoadMoreLayout
        refreshlayout.init(RefreshLoadMoreLayout.Config(object : RefreshLoadMoreLayout.CallBack {
            override fun onRefresh() {
                // Resetting to 1 makes success clear the old rows before adding the fresh first
                // page.
                page = 1
                presenter.setResultInfo(page)
            }

            override fun onLoadMore() {
                //不需要
            }
        }))
        val refreshlayout2 = findViewCached(R.id.refresh) as RefreshLoadMoreLayout
        // Load-more is turned off, so further pages come only from the scroll listener above.
        refreshlayout2.setCanLoadMore(false)
    }

    override fun init() {
        initAdapter()
        val shoplistview = findViewCached(R.id.lv) as ListView
        shoplistview.setAdapter(listAdapter)
    }
    private lateinit var listAdapter:CommonAdapter<PointSaleBean>
    private fun initAdapter() {
        // The adapter holds the same items instance that success changes in place, so
        // notifyDataSetChanged is enough to show new rows. Replacing items with a new list would
        // leave the adapter showing the old one.
        listAdapter = object : CommonAdapter<PointSaleBean>(this, R.layout.item_lv_integral_buy,items) {

            override fun convert(viewHolder: ViewHolder, item: PointSaleBean, position: Int) {
                viewHolder.setText(R.id.tv_name,item.name)
                viewHolder.setImageURL(R.id.iv,ImageUrls.getImageUrl(item.img))
                viewHolder.setText(R.id.tv_integral_num,"¥"+item.cash)
                viewHolder.setText(R.id.tv_price_name,"购价")
                viewHolder.setText(R.id.tv_reference_price,item.sell_price)
                // The listener is set on every bind, so a recycled row always opens the item it
                // currently shows.
                viewHolder.getView(R.id.rl_item).setOnClickListener {
                    val intent = Intent(applicationContext, GoodsDetailsActivity::class.java)
                    intent.putExtra("goodsid",item.goods_id)
                    startActivity(intent)
                }
            }
        }
    }
    /**
     * Filled only by success: page 1 replaces the contents and later pages append to them.
     */
    private var items: MutableList<PointSaleBean> = mutableListOf()

    private var page = 1
    /**
     * The first call requests page 1, its starting value.
     */
    override fun loadData() {
        presenter.setResultInfo(page)
    }

    /**
     * listAdapter is lateinit, so init must have run before any result arrives here.
     */
    override fun success(type: Int, data: Any) {
        val refreshlayout = findViewCached(R.id.refresh) as RefreshLoadMoreLayout
        // Stops the refresh indicator on success, as failed does too, whether or not a pull
        // started the load.
        refreshlayout.stopRefresh()
        if (page == 1) {
            items.clear()
        }
        val datas = data as ArrayList<PointSaleBean>
        // A page with fewer than 10 rows is taken as the last one. For example, 7 rows add the 7
        // items and show the "all loaded" toast.
        if (datas.size < 10) {
            baseContext.showToast("数据全部加载完毕")
        }
        items.addAll(datas)
        listAdapter.notifyDataSetChanged()

    }

    /**
     * Leaves items and page as they are, and only shows the error text and stops the refresh
     * indicator.
     */
    override fun failed(type: Int, errorCode: Int, data: Any) {
        baseContext.showToast(data.toString())
        val refreshlayout = findViewCached(R.id.refresh) as RefreshLoadMoreLayout
        refreshlayout.stopRefresh()
    }
    /**
     * Lazily created map from view id to view. A missing id makes the non-null assertion in
     * findViewCached throw.
     */
    private var viewCache: HashMap<Int, View>? = null
    fun findViewCached(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()

        var v: View? = viewCache!!.get(id)
        if (v == null) {
            v = findViewById(id)
            viewCache!!.put(id,v!!)
        }

        return v!!
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
