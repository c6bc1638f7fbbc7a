/*
 * Binds the home screen's header row: a banner carousel, up to two featured brand images with a
 * three-column grid of further brand tiles, a horizontal list of today's bargain goods, a
 * horizontal list of point-sale items, two ad images and several category shortcuts. The
 * constructor fixes layout managers and spacing once, and render does the rest on every bind.
 * Adapters are built over the holder's own lists, so later data is copied into those same list
 * objects and the adapter is notified, rather than the list being replaced. Order matters: init
 * must run before loadData, because the setters dereference the adapters with !!. The point-sale
 * items come from a separate ShopApi request whose success callback installs a new adapter.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.c.device.AppContext
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.ShopApi
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.FlashGoodsInfo
import com.soltevel.yuanmeng.bean.HomeHeaderInfo
import com.soltevel.yuanmeng.bean.HomeImageBean
import com.soltevel.yuanmeng.bean.HomeImgBean
import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.BannerNavigator
import com.soltevel.yuanmeng.views.adapters.HomeRecomentsBrandStaticAdapter
import com.soltevel.yuanmeng.views.adapters.HomeTodayBargainAdapter
import com.soltevel.yuanmeng.views.adapters.IntegralRvcAdapter
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration

class HeaderViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Backing lists handed to the adapters and click handlers; they are cleared and refilled in
     * place so the adapters keep seeing the same objects.
     */
    private val homeBannerList = ArrayList<HomeImageBean>()
    private val homeADList = ArrayList<HomeImageBean>()
    private val homeRecommentsList = ArrayList<HomeImageBean>()
    private val mResultInfo = ArrayList<FlashGoodsInfo>()

    /**
     * Unlike the lists above, this one is swapped for whatever the point-sale request returns, and
     * a new adapter is created around it.
     */
    private var list = ArrayList<PointSaleBean>()
    private var bannerAdapter: BGABanner.Adapter<*, *>? = null
    private var homeRecomentsBrandStaticAdapter: HomeRecomentsBrandStaticAdapter? = null
    private var homeTodayBargainAdapter: HomeTodayBargainAdapter? = null
    private var spacingInPixels = 2 // 这是间距值

    /**
     * Holds at most the first two recommendations, the ones drawn into the two fixed brand image
     * views rather than the grid.
     */
    private var twoRecommentsList = ArrayList<HomeImageBean>()

    private var integralRvcAdapter: IntegralRvcAdapter? = null


    /**
     * Each RecyclerView gets its own layout manager instance; rcv_integral and rcv_today share one
     * decoration with the plain 2 px spacing, while the brand grid uses a decoration built with
     * the extra true flag.
     */
    init {
        val itemDecoration = SpacesItemDecoration(spacingInPixels)
        val itemDecoration1 = SpacesItemDecoration(spacingInPixels, true)
        val layoutManager = LinearLayoutManager(AppContext.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val layoutManager1 = LinearLayoutManager(AppContext.context)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        val layoutManager2 = GridLayoutManager(AppContext.context, 3)
        itemView.findViewById<RecyclerView>(R.id.rcv_integral).layoutManager = layoutManager
        itemView.findViewById<RecyclerView>(R.id.rcv_integral).addItemDecoration(itemDecoration)
        itemView.findViewById<RecyclerView>(R.id.rcv_today).layoutManager = layoutManager1
        itemView.findViewById<RecyclerView>(R.id.rcv_today).addItemDecoration(itemDecoration)
        itemView.findViewById<RecyclerView>(R.id.rcv_recomment_brand).layoutManager = layoutManager2
        itemView.findViewById<RecyclerView>(R.id.rcv_recomment_brand).addItemDecoration(itemDecoration1)
    }


    /**
     * Listeners and adapters are set up before loadData fills the lists; the point-sale request
     * then runs on its own and fills rcv_integral only when it succeeds, while a failure is only
     * logged.
     */
    fun render(header: HomeHeaderInfo) {
        initEvent()
        init()
        loadData(header)

        ShopApi.loadPointSale(1, object : BaseCallBack {
            override fun success(data: Any) {
                // Only the ArrayList type is checked at runtime here; the element type is taken on
                // trust from the callback.
                list = data as ArrayList<PointSaleBean>

                integralRvcAdapter = IntegralRvcAdapter(list, AppContext.context)
                itemView.findViewById<RecyclerView>(R.id.rcv_integral).adapter = integralRvcAdapter
            }

            override fun failed(code: Int, data: Any) {
                DebugUtils.printLogger("HeaderViewHolder", code.toString() + " data:" + data)
            }
        })
    }

    /**
     * Today's bargain goods come from the header's homeBean, and all image content (banner,
     * brands, ads) from its homeImageBean.
     */
    private fun loadData(header: HomeHeaderInfo) {
        val homeBean = header.homeBean
        val listToday = homeBean.getmResultInfo()
        setTodayBargainData(listToday)
        val homeImageBean = header.homeImageBean
        setData(homeImageBean)
    }

    /**
     * Both fixed brand images get a default drawable first, so they show something until setData's
     * Glide loads replace it.
     */
    private fun init() {
        Glide.with(context).load(R.drawable.bg_classify).into(itemView.findViewById<ImageView>(R.id.iv_home_icons_bg))
        homeRecomentsBrandStaticAdapter = HomeRecomentsBrandStaticAdapter(homeRecommentsList, context)
        homeTodayBargainAdapter = HomeTodayBargainAdapter(mResultInfo, context)
        itemView.findViewById<ImageView>(R.id.iv_recomment_brand_0).setImageResource(R.drawable.moren)
        itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1).setImageResource(R.drawable.moren)
        itemView.findViewById<RecyclerView>(R.id.rcv_recomment_brand).adapter = homeRecomentsBrandStaticAdapter
        itemView.findViewById<RecyclerView>(R.id.rcv_today).adapter = homeTodayBargainAdapter
        initBanner()
    }

    /**
     * The brand and ad handlers read their lists when clicked, not when attached, so they follow
     * whatever the latest setData stored.
     */
    private fun initEvent() {
        itemView.findViewById<ImageView>(R.id.iv_today).setOnClickListener(TodayImageListener.INSTANCE)
        itemView.findViewById<ImageView>(R.id.bt_today).setOnClickListener(TodayButtonListener.INSTANCE)
        itemView.findViewById<ImageView>(R.id.iv_integral).setOnClickListener(IntegralImageListener.INSTANCE)
        itemView.findViewById<ImageView>(R.id.bt_integral).setOnClickListener(IntegralButtonListener.INSTANCE)
        itemView.findViewById<ImageView>(R.id.iv_recomment_brand_0).setOnClickListener {
            BannerNavigator.getInstance().navigate(twoRecommentsList[0].type, twoRecommentsList[0].type_value)
        }
        itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1).setOnClickListener {
            BannerNavigator.getInstance().navigate(twoRecommentsList[1].type, twoRecommentsList[1].type_value)
        }

        itemView.findViewById<ImageView>(R.id.iv_today_news).setOnClickListener {
            if (homeADList.size > 0) {
                BannerNavigator.getInstance().navigate(homeADList[0].type, homeADList[0].type_value)
            }
        }

        itemView.findViewById<ImageView>(R.id.iv_integral_news).setOnClickListener {
            if (homeADList.size > 1) {
                BannerNavigator.getInstance().navigate(homeADList[1].type, homeADList[1].type_value)
            }
        }
        itemView.findViewById<LinearLayout>(R.id.ll_min_shop).setOnClickListener(MinShopListener.INSTANCE)
        itemView.findViewById<LinearLayout>(R.id.ll_jewelry).setOnClickListener(JewelryListener.instance)
        itemView.findViewById<LinearLayout>(R.id.ll_travel).setOnClickListener(TravelListener.instance)
        itemView.findViewById<LinearLayout>(R.id.ll_life).setOnClickListener(LifeListener.instance)
        itemView.findViewById<LinearLayout>(R.id.ll_shops).setOnClickListener(ShopsListener.INSTANCE)
    }


    /**
     * Copying into mResultInfo keeps the list object that homeTodayBargainAdapter was built with,
     * so the notify call redraws the new goods.
     */
    private fun setTodayBargainData(list: List<FlashGoodsInfo>) {
        mResultInfo.clear()
        mResultInfo.addAll(list)
        homeTodayBargainAdapter!!.notifyDataSetChanged()
    }

    /**
     * 初始化轮播图
     */
    private fun initBanner() {
        // Clicks on banner pages go to the shared BannerItemClick delegate, not through this
        // holder.
        bannerAdapter = BannerAdapter(itemView)
        itemView.findViewById<BGABanner>(R.id.banner_main_flip).setAdapter(bannerAdapter)
        itemView.findViewById<BGABanner>(R.id.banner_main_flip).setDelegate(BannerItemClick.instance)
    }

    /**
     * Example: five recommendations put items 0 and 1 into the fixed images and items 2 to 4 into
     * the grid; one recommendation shows only brand_0 and leaves the grid empty; none hides both
     * images and leaves twoRecommentsList as it was.
     */
    private fun setData(bean: HomeImgBean) {
        homeBannerList.clear()
        homeBannerList.addAll(bean.homeBannerList)
        itemView.findViewById<BGABanner>(R.id.banner_main_flip).setData(homeBannerList, null)
        homeRecommentsList.clear()
        val recommentsList = bean.homeRecommentsList
        // The non-empty branches refill twoRecommentsList, which the brand image click handlers
        // index into.
        if (recommentsList.size >= 2) {
            twoRecommentsList.clear()
            twoRecommentsList.add(recommentsList[0])
            twoRecommentsList.add(recommentsList[1])
            // Set back to visible because an earlier bind with fewer than two recommendations may
            // have hidden this view.
            itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1).visibility = View.VISIBLE
            Glide.with(context).load(ApiUrls.fullUrl(recommentsList[0].path)).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_recomment_brand_0))
            Glide.with(context).load(ApiUrls.fullUrl(recommentsList[1].path)).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1))
            for (i in 2 until recommentsList.size) {
                homeRecommentsList.add(recommentsList[i])
            }
        } else if (recommentsList.size == 1) {
            twoRecommentsList.clear()
            twoRecommentsList.add(recommentsList[0])
            Glide.with(context).load(ApiUrls.fullUrl(recommentsList[0].path)).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_recomment_brand_0))

            itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1).visibility = View.GONE

        } else {
            itemView.findViewById<ImageView>(R.id.iv_recomment_brand_1).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.iv_recomment_brand_0).visibility = View.GONE
        }
        // Must follow the branch above, since only then does homeRecommentsList hold the items
        // from index 2 onward.
        homeRecomentsBrandStaticAdapter!!.notifyDataSetChanged()

        // The first ad fills iv_today_news and the second iv_integral_news; an ad slot with no
        // entry keeps its previous image, and its click handler does nothing.
        homeADList.clear()
        homeADList.addAll(bean.homeADList)
        if (homeADList.size > 0) {
            Glide.with(AppContext.context).load(ApiUrls.fullUrl(homeADList[0].path)).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_today_news))
        }
        if (homeADList.size > 1) {
            Glide.with(AppContext.context).load(ApiUrls.fullUrl(homeADList[1].path)).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_integral_news))
        }
    }
}
