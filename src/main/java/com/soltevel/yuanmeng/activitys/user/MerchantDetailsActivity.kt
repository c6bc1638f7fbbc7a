/*
 * Shows one shop's profile and its goods split across four tabs: recommended, all, discounted and
 * agency. Four parallel lists share the same tab index: tab buttons with their indicator views,
 * goods lists, and pages of a ViewPager. getIntentData reads the shop id and builds the pager.
 * loadData then asks the presenter for the shop, which calls back into getMerChantDetails and
 * getTypeGoods. Both tab clicks (switchTab) and swipes (onPageSelected) recolour the tabs through
 * selectedTab, so the two paths stay in step.
 */
package com.soltevel.yuanmeng.Activitys.user

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.common.utils.ScreenUtils
import com.soltevel.yuanmeng.Activitys.BaseActivity
import com.soltevel.yuanmeng.Presenter.user.MerchantDetailsPresenter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.View.user.IMerchantDetailsView
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.seller.SellerBean
import com.soltevel.yuanmeng.utils.ToastUtils
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration

/**
 * 商家详情
 * */
class MerchantDetailsActivity : BaseActivity(), IMerchantDetailsView {
    private val presenter: MerchantDetailsPresenter = MerchantDetailsPresenter(this)

    /**
     * Pages of the pager, one per tab index 0..3. Each is cast to RecyclerView, so the root of
     * view_merchant_goods must be a RecyclerView.
     */
    private val viewList = ArrayList<View>()
    /**
     * Tab index order matches viewList and goodsLists: 0 recommended, 1 all, 2 discounted, 3
     * agency.
     */
    private val tabList = ArrayList<TabHolder>()

    private val recommendGoods = ArrayList<GoodsBaseInfo>()
    private val allGoods = ArrayList<GoodsBaseInfo>()
    private val discountGoods = ArrayList<GoodsBaseInfo>()
    private val agencyGoods = ArrayList<GoodsBaseInfo>()
    /**
     * Holds the four lists above by tab index, so getTypeGoods can find a tab's list from its type
     * number.
     */
    private var goodsLists = ArrayList<ArrayList<GoodsBaseInfo>>()

    /**
     * -1 means no tab is highlighted yet, so the first switch has nothing to clear.
     */
    private var selectedTab = -1
    private var shopId = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_details
    }

    override fun initViews() {
        initTitleBar()

        Glide.with(this)
                .load(R.drawable.wode1)
                .placeholder(R.drawable.wode1)
                .into(findViewById(R.id.iv_bg) as ImageView)

        (findViewById(R.id.tv_title) as TextView).text = "店铺详情"
        (findViewById(R.id.if_right) as IconFontTextView).setText(R.string.icon_map_view)
        (findViewById(R.id.if_right) as IconFontTextView).visibility = View.VISIBLE

        tabList.add(TabHolder(findViewById(R.id.bt_recommend) as Button, findViewById(R.id.v_recommend)))
        tabList.add(TabHolder(findViewById(R.id.bt_all) as Button, findViewById(R.id.v_all)))
        tabList.add(TabHolder(findViewById(R.id.bt_discounts) as Button, findViewById(R.id.v_discounts)))
        tabList.add(TabHolder(findViewById(R.id.bt_agency) as Button, findViewById(R.id.v_agency)))

        // Must run before initViewPager, which reads goodsLists[i] for each page. With an empty
        // list that read would throw.
        goodsLists.add(recommendGoods)
        goodsLists.add(allGoods)
        goodsLists.add(discountGoods)
        goodsLists.add(agencyGoods)
    }

    override fun initListeners() {
        (findViewById(R.id.if_back) as IconFontTextView).setOnClickListener {
            finish()
        }

        (findViewById(R.id.if_right) as IconFontTextView).setOnClickListener { }

        (findViewById(R.id.bt_recommend) as Button).setOnClickListener { switchTab(0) }
        (findViewById(R.id.bt_all) as Button).setOnClickListener { switchTab(1) }
        (findViewById(R.id.bt_discounts) as Button).setOnClickListener { switchTab(2) }
        (findViewById(R.id.bt_agency) as Button).setOnClickListener { switchTab(3) }
    }

    override fun getIntentData() {
        // extras!! throws if the intent carries no extras. A missing key gives -1, which the next
        // check rejects.
        shopId = intent.extras!!.getInt("shopId", -1)
        if (shopId < 0) {
            ToastUtils.showToast("商家信息异常", this)
            // finish() does not return, so initViewPager below still runs while the activity
            // closes.
            finish()
        }

        initViewPager()
    }

    override fun loadData() {
        // A rejected id of -1 would still be sent here as "-1".
        presenter.getMerChantDetails(shopId.toString())
    }

    override fun success(type: Int, data: Any) {

    }

    override fun failed(type: Int, errorCode: Int, data: Any) {
        ToastUtils.toast(this, data.toString())
    }

    @SuppressLint("SetTextI18n")
    override fun getMerChantDetails(bean: SellerBean) {
        ToastUtils.loadImage(findViewById(R.id.iv_head) as ImageView, this, bean.picture)

        (findViewById(R.id.tv_name) as TextView).text = bean.shop_name

        // Only 0 gives the first label; every other value, including unexpected ones, gives the
        // second.
        val level = when (bean.`is_district`) {
            0    -> {
                "代理商"
            }
            else -> {
                "经销商"
            }
        }
        (findViewById(R.id.tv_level) as TextView).text = "级别: $level"
        (findViewById(R.id.tv_attention) as TextView).text = "关注:${bean.attention_num}人"

        // An empty info string shows the fallback text instead of a blank field.
        val hasInfo = bean.info.isNotEmpty()
        val detail = when (hasInfo) {
            true -> {
                bean.info
            }
            else -> {
                "暂无店铺详情"
            }
        }
        (findViewById(R.id.tv_information) as TextView).text = detail
    }

    /**
     * type is a tab index. Anything outside 0..3 throws. The list is cleared and refilled in
     * place, keeping the object that initGoodsView handed to the adapter, and then that page's
     * adapter is notified.
     */
    override fun getTypeGoods(type: Int, list: List<GoodsBaseInfo>) {
        goodsLists[type].clear()
        goodsLists[type].addAll(list)

        val recycler = viewList[type] as RecyclerView
        (recycler.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    override fun onItemClick(type: Int, position: Int) {
        ToastUtils.toast(this, "点击了商品 $type $position")
    }

    private fun initViewPager() {
        // The pager is passed only for layout params, with attachToRoot false, because
        // instantiateItem adds the view itself.
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById(R.id.vp_goods) as ViewPager, false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById(R.id.vp_goods) as ViewPager, false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById(R.id.vp_goods) as ViewPager, false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById(R.id.vp_goods) as ViewPager, false))

        (findViewById(R.id.vp_goods) as ViewPager).adapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself, so identity with the view decides
            // ownership.
            override fun isViewFromObject(view: View?, obj: Any?): Boolean {
                return view == obj
            }

            override fun getCount(): Int {
                return viewList.size
            }

            // The view is removed but kept in viewList. When swiped back, the same instance with
            // its adapter and scroll state is added again.
            override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
                container?.removeView(viewList[position])
            }

            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                container?.addView(viewList[position])

                return viewList[position]
            }
        }
        (findViewById(R.id.vp_goods) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Refreshes the shown page's grid, then mirrors switchTab's restyling for swipes. When
            // switchTab already set selectedTab to this position, the guard skips the restyle.
            override fun onPageSelected(position: Int) {
                Log.e("onPageSelected", position.toString())

                val recycler = viewList[position] as RecyclerView
                (recycler.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()

                if (position != selectedTab) {
                    if (selectedTab >= 0) {
                        tabList[selectedTab].button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
                        tabList[selectedTab].view.visibility = View.INVISIBLE
                    }

                    tabList[position].button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorMerchantOrange))
                    tabList[position].view.visibility = View.VISIBLE

                    selectedTab = position
                }
            }
        })

        // viewList is walked only for its count; i indexes both goodsLists and the page.
        var i = 0
        for (view in viewList) {
            val list = goodsLists[i]
            initGoodsView(i, list)
            i++
        }

        // Highlights tab 0 and points the pager at page 0 once all four pages have adapters.
        switchTab(0)
        initViewPagerHeight()
    }

    private fun initGoodsView(type: Int, list: List<GoodsBaseInfo>) {
        (viewList[type] as RecyclerView).layoutManager = GridLayoutManager(this, 2)
        (viewList[type] as RecyclerView).addItemDecoration(SpacesItemDecoration(ToastUtils.dpToPx(baseContext, 6f), 3))
        (viewList[type] as RecyclerView).adapter = object : CommonRcvAdapter<GoodsBaseInfo>(
                R.layout.item_merchant_goods, list) {
            // Items arrive untyped from CommonRcvAdapter and are cast to GoodsBaseInfo. Any other
            // item type would throw.
            override fun initView(itemView: View, bean: Any?, position: Int) {
                bindItem(itemView, bean as GoodsBaseInfo, position)
            }

            private fun bindItem(itemView: View, bean: GoodsBaseInfo, position: Int) {
                Glide.with(this@MerchantDetailsActivity)
                        .load(R.drawable.moren_square)
                        .placeholder(R.drawable.moren_square)
                        .error(R.drawable.morentu)
                        .into(itemView.findViewById(R.id.iv_goods_img) as ImageView)

                (itemView.findViewById(R.id.tv_goods_name) as TextView).text = "商品名称"
                (itemView.findViewById(R.id.tv_goods_price) as TextView).text = "¥ 255"
                (itemView.findViewById(R.id.tv_goods_sales) as TextView).text = "5人付款"

                // type and position are captured from this binding, so a click reports the tab and
                // the item index as bound.
                itemView.setOnClickListener { onItemClick(type, position) }
            }
        }
    }

    /**
     * A click on the current tab returns early. Otherwise the old tab goes back to black with its
     * indicator hidden, the new one turns orange, and the pager moves to match.
     */
    private fun switchTab(i: Int) {
        if (i == selectedTab)
            return

        if (selectedTab >= 0) {
            tabList[selectedTab].button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
            tabList[selectedTab].view.visibility = View.INVISIBLE
        }

        tabList[i].button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorMerchantOrange))
        tabList[i].view.visibility = View.VISIBLE

        // Set before currentItem changes, so onPageSelected sees position == selectedTab and does
        // not restyle again.
        selectedTab = i

        (findViewById(R.id.vp_goods) as ViewPager).currentItem = i
    }

    private fun initViewPagerHeight() {
        // Example: a 1920 px screen at density 3 minus 68 dp (204 px) leaves 1716 px. With a 120
        // px tab the pager gets 1596 px.
        val content_height = ScreenUtils.getScreenHeight() - ToastUtils.dpToPx(baseContext, 68f)
        // layoutParams.height is a pixel size only when the layout gives the button a fixed
        // height. match_parent and wrap_content yield negative constants.
        val tab_height = (findViewById(R.id.bt_recommend) as Button).layoutParams.height
        val view_height = content_height - tab_height
        val vp_lp = (findViewById(R.id.vp_goods) as ViewPager).layoutParams
        vp_lp.height = view_height
    }

    /**
     * Pairs a tab's button with the view shown beneath it while that tab is selected.
     */
    class TabHolder(val button: Button, val view: View)
}
