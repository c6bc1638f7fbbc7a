/*
 * Shows one shop's details: a shop id from the launching intent is passed to the presenter, and
 * the answer arrives in getMerChantDetails, which fills the header and decides whether the map
 * icon is shown. Below the header, a ViewPager holds four RecyclerView pages for the recommended,
 * all, discounted and agency goods. Each index from 0 to 3 names the same thing in viewList,
 * tabList and goodsLists, so a tab button, a page and a goods list always go together. Tab clicks
 * go through updateTab and page swipes through onPageSelected, and both use currentTab to keep
 * exactly one tab highlighted.
 */
package com.soltevel.yuanmeng.activitys.shop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.c.device.DeviceInfo
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.printLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.map.MapActivity
import com.soltevel.yuanmeng.activitys.user.PrivateChatActivity
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.seller.SellerBean
import com.soltevel.yuanmeng.iView.shop.IShopsDetailsView
import com.soltevel.yuanmeng.presenter.shop.ShopsDetailsPresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.dip2px
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.setImageByGlideCircle
import com.soltevel.yuanmeng.util.toast
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration

/**
 * 功能描述：店铺详情 activity
 */
class ShopsDetailsActivity : BaseActivity(), IShopsDetailsView {

    /**
     * Stays null until getMerChantDetails runs; the message button checks for null, and the map
     * icon is only made visible after this is set with coordinates.
     */
    private var seller: SellerBean? = null
    private val presenter = ShopsDetailsPresenter(this)
    /**
     * The four pager pages, each the root of view_merchant_goods, which later code casts to
     * RecyclerView.
     */
    private val viewList = ArrayList<View>()
    private val tabList = ArrayList<TabHolder>()
    private val recommendGoods = ArrayList<GoodsBaseInfo>()
    private val allGoods = ArrayList<GoodsBaseInfo>()
    private val discountGoods = ArrayList<GoodsBaseInfo>()
    private val agencyGoods = ArrayList<GoodsBaseInfo>()
    /**
     * Holds the four goods lists in tab order, so a type number from the presenter indexes
     * straight into it.
     */
    private var goodsLists = ArrayList<ArrayList<GoodsBaseInfo>>()
    /**
     * A value of -1 means no tab is highlighted yet, so the first updateTab(0) is not skipped by
     * its equality check.
     */
    private var currentTab = -1
    private var shopId = -1

    override fun setViewId(): Int {
        return R.layout.activity_shops_details
    }

    /**
     * tabList and goodsLists must be filled before initViewPager, because it indexes both by page
     * position.
     */
    override fun initViews() {
        hyalinize()
        Glide.with(this).load(R.drawable.wode1).placeholder(R.drawable.wode1).into(findViewById<ImageView>(R.id.iv_bg))
        findViewById<TextView>(R.id.tv_title).text = "店铺详情"
        // Starts hidden; getMerChantDetails shows it only when the shop has both coordinates.
        findViewById<IconFontTextView>(R.id.if_right).setText(R.string.icon_map_view)
        findViewById<IconFontTextView>(R.id.if_right).visibility = View.INVISIBLE

        tabList.add(TabHolder(findViewById<Button>(R.id.bt_recommend), findViewById<View>(R.id.v_recommend)))
        tabList.add(TabHolder(findViewById<Button>(R.id.bt_all), findViewById<View>(R.id.v_all)))
        tabList.add(TabHolder(findViewById<Button>(R.id.bt_discounts), findViewById<View>(R.id.v_discounts)))
        tabList.add(TabHolder(findViewById<Button>(R.id.bt_agency), findViewById<View>(R.id.v_agency)))

        goodsLists.add(recommendGoods)
        goodsLists.add(allGoods)
        goodsLists.add(discountGoods)
        goodsLists.add(agencyGoods)

        //获取intent
        val intent = intent
        val bundle = intent.extras
        // A missing key yields -1, which the check below treats as bad shop data.
        shopId = bundle!!.getInt("shopId", -1)
        if (shopId < 0) {
            "商家信息异常".showToast(this)
            finish()
        }

        initViewPager()
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener { finish() }
        findViewById<IconFontTextView>(R.id.if_right).setOnClickListener {
            val b = Bundle()
            // Latitude and longitude arrive as strings and are parsed here before being wrapped
            // for MapActivity.
            val lat = seller!!.lat.toDouble()
            val lng = seller!!.lng.toDouble()
            val latLng = LatLng(lat, lng)
            b.putParcelable("shopLatLng", latLng)
            gotoActivity(MapActivity::class.java, b)
        }
        // These indexes match the order in which tabList and goodsLists were filled.
        findViewById<Button>(R.id.bt_recommend).setOnClickListener { updateTab(0) }
        findViewById<Button>(R.id.bt_all).setOnClickListener { updateTab(1) }
        findViewById<Button>(R.id.bt_discounts).setOnClickListener { updateTab(2) }
        findViewById<Button>(R.id.bt_agency).setOnClickListener { updateTab(3) }
        findViewById<LinearLayout>(R.id.bt_message).setOnClickListener {
            if (seller != null) {
                // The seller's user_id, as text, is compared with the logged-in phone number to
                // block messaging one's own shop.
                if (seller!!.user_id.toString() == LoginUtils.phoneNumber) {
                    "你不能和自己的商铺发送消息".showToast(this)
                    return@setOnClickListener
                }
                val b = Bundle()
                b.putString("targetId", seller!!.user_id.toString())//对方id
                b.putString("title", seller!!.real_name)//对方名称
                b.putString("targetAvatar", seller!!.avatar)//对方头像
                gotoActivity(PrivateChatActivity::class.java, b, true)
            }
        }

    }

    override fun loadData() {
        // The presenter receives the id as a string; its result comes back through
        // getMerChantDetails or failed.
        presenter.getMerChantDetails(shopId.toString())
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        toast(data.toString())
    }

    @SuppressLint("SetTextI18n")
    override fun getMerChantDetails(bean: SellerBean) {
        seller = bean
        findViewById<ImageView>(R.id.iv_head).setImageByGlideCircle(this, bean.picture)
        findViewById<TextView>(R.id.tv_name).text = bean.shop_name
        var level = "经销商"
        // Any is_district other than 0 keeps the default, so for example 1 shows "级别: 经销商" and 0
        // shows "级别: 代理商".
        if (bean.is_district == 0) {
            level = "代理商"
        }
        findViewById<TextView>(R.id.tv_level).text = "级别: $level"
        findViewById<TextView>(R.id.tv_attention).text = "关注:" + bean.attention_num + "人"
        // An empty info string falls back to the fixed "no details" text.
        findViewById<TextView>(R.id.tv_information).text = if (bean.info.length > 0) bean.info else "暂无店铺详情"
        // Both coordinates must be non-empty; if either is "" the icon stays invisible and the map
        // click cannot be reached.
        if (bean.lat.length > 0 && bean.lng.length > 0) {
            findViewById<IconFontTextView>(R.id.if_right).visibility = View.VISIBLE
        } else {
            findViewById<IconFontTextView>(R.id.if_right).visibility = View.INVISIBLE
        }
    }

    /**
     * Clears and refills the list in place instead of replacing it, so the same ArrayList given to
     * that page's adapter in initGoodsRecycler is the one that changes; type must be 0 to 3.
     */
    override fun getTypeGoods(type: Int, list: List<GoodsBaseInfo>) {
        goodsLists[type].clear()
        goodsLists[type].addAll(list)
        val recycler = viewList[type] as RecyclerView
        val adapter = recycler.adapter as CommonRcvAdapter<*>
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(type: Int, position: Int) {
        toast("点击了商品 $type $position")
    }

    private fun initViewPager() {
        // Inflated against the pager for its layout params but not attached; instantiateItem
        // attaches each page later.
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById<ViewPager>(R.id.vp_goods), false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById<ViewPager>(R.id.vp_goods), false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById<ViewPager>(R.id.vp_goods), false))
        viewList.add(layoutInflater.inflate(R.layout.view_merchant_goods, findViewById<ViewPager>(R.id.vp_goods), false))
        findViewById<ViewPager>(R.id.vp_goods).adapter = object : PagerAdapter() {

            // Each page's key is its own view, so a plain equality check matches page to key.
            override fun isViewFromObject(view: View?, obj: Any?): Boolean {
                return view == obj
            }

            override fun getCount(): Int {

                return viewList.size
            }

            // Attaches the prebuilt view for this position and returns that same view as the key
            // that isViewFromObject compares.
            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                container?.addView(viewList[position])
                return viewList[position]
            }

            override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any?) {
                // Only detaches the view; it stays in viewList and can be attached again.
                container?.removeView(viewList[position])
            }

        }

        findViewById<ViewPager>(R.id.vp_goods).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Handles swipes. When updateTab moves the pager, currentTab already equals position,
            // so only the refresh runs and the highlighting is not repeated.
            override fun onPageSelected(position: Int) {
                printLogger("onPageSelected", position.toString())
                val recycler = viewList[position] as RecyclerView
                val adapter = recycler.adapter as CommonRcvAdapter<*>
                adapter.notifyDataSetChanged()

                if (position != currentTab) {
                    if (currentTab >= 0) {
                        val lastTab = tabList[currentTab]
                        lastTab.button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
                        lastTab.view.visibility = View.INVISIBLE
                    }
                    //更新tab
                    val currentT = tabList[position]
                    currentT.button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorMerchantOrange))
                    currentT.view.visibility = View.VISIBLE
                    currentTab = position
                }
            }

        })
        // i walks viewList alongside goodsLists, so page i gets list i.
        var i = 0
        for (view in viewList) {
            initGoodsRecycler(i, goodsLists[i])
            i++
        }
        // Since currentTab starts at -1, this highlights the first tab and shows page 0.
        updateTab(0)
        adjustViewPagerHeight()
    }

    private fun initGoodsRecycler(index: Int, dataList: List<GoodsBaseInfo>) {
        val recycler = viewList[index] as RecyclerView
        // Two columns of goods per row.
        recycler.layoutManager = GridLayoutManager(this, 2)
        // The 6dp gap is turned into pixels for the current screen density before it goes to the
        // decoration.
        val space = dip2px(baseContext, 6f)
        recycler.addItemDecoration(SpacesItemDecoration(space, 3))
        recycler.adapter = object : CommonRcvAdapter<GoodsBaseInfo>(R.layout.item_merchant_goods, dataList) {
            override fun initView(itemView: View, bean: GoodsBaseInfo, position: Int) {
                Glide.with(this@ShopsDetailsActivity).load(R.drawable.moren_square).placeholder(R.drawable.moren_square).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_goods_img))
                itemView.findViewById<TextView>(R.id.tv_goods_name).text = "商品名称"
                itemView.findViewById<TextView>(R.id.tv_goods_price).text = "¥ 255"
                itemView.findViewById<TextView>(R.id.tv_goods_sales).text = "5人付款"
                // index is captured per page, so a click reports which tab's list it came from
                // along with the row position.
                itemView.setOnClickListener { onItemClick(index, position) }
            }
        }
    }

    private fun updateTab(index: Int) {
        // Clicking the tab that is already active does nothing.
        if (index == currentTab) return
        if (currentTab >= 0) {
            val lastTab = tabList[currentTab]
            lastTab.button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
            lastTab.view.visibility = View.INVISIBLE
        }
        //更新tab
        val currentT = tabList[index]
        currentT.button.setTextColor(ContextCompat.getColor(baseContext, R.color.colorMerchantOrange))
        currentT.view.visibility = View.VISIBLE
        currentTab = index
        // Setting currentTab before moving the pager is what lets onPageSelected see position ==
        // currentTab and skip its own highlighting.
        findViewById<ViewPager>(R.id.vp_goods).currentItem = index
    }

    /**
     * Gives the pager a fixed height: the screen height minus 68dp minus the tab button's declared
     * height. For example, 1920px minus 204px (68dp at density 3) minus a 120px button gives
     * 1596px.
     */
    private fun adjustViewPagerHeight() {
        val screenHeight = DeviceInfo.getScreenHeight()
        val statusBarHeight = dip2px(baseContext, 68f)
        val vpTopHeight = findViewById<Button>(R.id.bt_recommend).layoutParams.height
        val vpLayoutHeight = screenHeight - statusBarHeight - vpTopHeight
        findViewById<ViewPager>(R.id.vp_goods).layoutParams.height = vpLayoutHeight
    }

    /**
     * Pairs a tab button with the indicator view shown under it while that tab is active.
     */
    class TabHolder(val button: Button, val view: View)

}
