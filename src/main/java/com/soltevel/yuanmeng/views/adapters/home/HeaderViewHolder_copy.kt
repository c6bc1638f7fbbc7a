/*
 * Fills a home-page header row with a flipping banner, two featured brand images above a
 * three-column brand grid, a horizontal "today" list, a horizontal points list and two ad images.
 * Every click handler passes an entry's type and type_value to JumpHelper. The constructor sets
 * layout managers and spacing once. render then binds listeners, creates adapters over this
 * holder's own lists, copies the HomeHeaderInfo into those lists and requests point-sale data
 * asynchronously. init must run before loadData, because both setters dereference the adapters
 * with !!.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.common.util.SystemUtil
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.OrderApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.FlashGoodsInfo
import com.soltevel.yuanmeng.bean.HomeHeaderInfo
import com.soltevel.yuanmeng.bean.HomeImageBean
import com.soltevel.yuanmeng.bean.HomeImgBean
import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.net.ImageUrls
import com.soltevel.yuanmeng.helper.JumpHelper
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration

/**
 * context feeds Glide and the adapters, while the layout managers take SystemUtil.getContext().
 */
class HeaderViewHolder_copy(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The spacing is passed to both SpacesItemDecoration instances built in init.
     */
    private var spacingInPixels = 2
    private//首页 积分
    /**
     * Unlike the other lists, this one is replaced wholesale by the point-sales callback rather
     * than cleared and refilled.
     */
    var list: ArrayList<PointSaleBean> = ArrayList()

    /**
     * Backs homeTodayBargainAdapter. Its contents are swapped in place so the adapter keeps the
     * same list instance.
     */
    private val mResultInfo: ArrayList<FlashGoodsInfo>

    private val homeBannerList: ArrayList<HomeImageBean>
    /**
     * Index 0 feeds iv_today_news and index 1 feeds iv_integral_news. Their click handlers check
     * the size before indexing.
     */
    private val homeADList: ArrayList<HomeImageBean>


    /**
     * Backs the brand grid, holding recommendations from the third onward.
     */
    private val homeRecommentsList: ArrayList<HomeImageBean>

    private var integralRvcAdapter: IntegralRvcAdapter_copy? = null
    //广告
    private var bannerAdapter: BGABanner.Adapter<View, Any>? = null
    //推荐品牌 adapter
    private var homeRecomentsBrandStaticAdapter: HomeRecomentsBrandStaticAdapter_copy? = null
    //今日特惠 adapter
    private var homeTodayBargainAdapter: HomeTodayBargainAdapter_copy? = null

    /**
     * Holds the first one or two recommendations shown in iv_recomment_brand_0 and
     * iv_recomment_brand_1.
     */
    private var twoRecommentsList: ArrayList<HomeImageBean>


    init {
        mResultInfo = ArrayList()
        homeBannerList = ArrayList()
        homeADList = ArrayList()
        homeRecommentsList = ArrayList()
        twoRecommentsList = ArrayList()

        // itemDecoration is shared by rcv_integral and rcv_today, while the grid gets the variant
        // built with the extra true flag.
        val itemDecoration = SpacesItemDecoration(spacingInPixels)
        val itemDecoration2 = SpacesItemDecoration(spacingInPixels, true)

        // Each RecyclerView gets its own layout manager, because RecyclerView rejects a
        // LayoutManager that is already attached to another one.
        val linearLayoutManager = LinearLayoutManager(SystemUtil.getContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val linearLayoutManager2 = LinearLayoutManager(SystemUtil.getContext())
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL

        // Three columns, so with 8 recommendations the top row takes 2 and the grid shows the
        // other 6 in two rows.
        val GridLayoutManager = GridLayoutManager(SystemUtil.getContext(), 3)

        (itemView.findViewById(R.id.rcv_integral) as RecyclerView).layoutManager = linearLayoutManager
        (itemView.findViewById(R.id.rcv_integral) as RecyclerView).addItemDecoration(itemDecoration)

        (itemView.findViewById(R.id.rcv_today) as RecyclerView).layoutManager = linearLayoutManager2
        (itemView.findViewById(R.id.rcv_today) as RecyclerView).addItemDecoration(itemDecoration)

        (itemView.findViewById(R.id.rcv_recomment_brand) as RecyclerView).layoutManager = GridLayoutManager
        (itemView.findViewById(R.id.rcv_recomment_brand) as RecyclerView).addItemDecoration(itemDecoration2)
    }

    /**
     * Each call rebinds listeners, recreates the adapters and banner, reloads the header data and
     * fires a new point-sales request.
     */
    fun render(header: HomeHeaderInfo) {
        initEvent()
        init()
        loadData(header)
        // The points list is filled only when this callback returns, so rcv_integral has no
        // adapter until the first success.
        OrderApi.requestPointSales(1, object : ResultCallback {
            override fun success(data: Any) {

                // A new adapter is built around the returned list on every success instead of
                // notifying an existing one.
                list = data as ArrayList<PointSaleBean>
                integralRvcAdapter = IntegralRvcAdapter_copy(list, SystemUtil.getContext())
                (itemView.findViewById(R.id.rcv_integral) as RecyclerView).adapter = integralRvcAdapter
            }

            // On failure the code only logs. rcv_integral keeps whatever adapter it had before, or
            // none.
            override fun failed(code: Int, data: Any) {
                Log.e("HeaderViewHolder", "$code data:$data")
            }
        })
    }

    private fun loadData(info: HomeHeaderInfo) {
        // The today list comes from homeBean and the images from homeImageBean, each applied by
        // its own setter.
        val list = info.homeBean.getmResultInfo()
        setTodayBargainData(list)

        val homeImgBean = info.homeImageBean
        setData(homeImgBean)
    }

    private fun init() {
        val request = Glide.with(context).load(R.drawable.bg_classify)
        request.into(itemView.findViewById(R.id.iv_home_icons_bg) as ImageView)
        // Both adapters wrap the holder's field lists, so later clear/addAll plus
        // notifyDataSetChanged is enough to refresh them.
        homeRecomentsBrandStaticAdapter = HomeRecomentsBrandStaticAdapter_copy(homeRecommentsList, context)
        homeTodayBargainAdapter = HomeTodayBargainAdapter_copy(mResultInfo, context)

        (itemView.findViewById(R.id.iv_recomment_brand_0) as ImageView).setImageResource(R.drawable.moren)
        (itemView.findViewById(R.id.iv_recomment_brand_1) as ImageView).setImageResource(R.drawable.moren)
        (itemView.findViewById(R.id.rcv_recomment_brand) as RecyclerView).adapter = homeRecomentsBrandStaticAdapter
        (itemView.findViewById(R.id.rcv_today) as RecyclerView).adapter = homeTodayBargainAdapter

        // The banner adapter and click delegate are attached here, before setData supplies the
        // banner models.
        initBanner()
    }

    private fun initEvent() {
        itemView.findViewById(R.id.iv_today).setOnClickListener(TodayClick)
        itemView.findViewById(R.id.bt_today).setOnClickListener(BtTodayClick)
        itemView.findViewById(R.id.iv_integral).setOnClickListener(IntegralClick)
        itemView.findViewById(R.id.bt_integral).setOnClickListener(BtIntegralClick)
        itemView.findViewById(R.id.iv_recomment_brand_0).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the first two recommendations captured by setData. With a single
                // recommendation this list holds only that entry.
                JumpHelper.getInstance().jump(twoRecommentsList[0].type, twoRecommentsList[0].type_value)
            }
        })
        itemView.findViewById(R.id.iv_recomment_brand_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                JumpHelper.getInstance().jump(twoRecommentsList[1].type, twoRecommentsList[1].type_value)
            }
        })
        itemView.findViewById(R.id.iv_today_news).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (homeADList.size > 0) {
                    JumpHelper.getInstance().jump(homeADList[0].type, homeADList[0].type_value)
                }
            }
        })
        itemView.findViewById(R.id.iv_integral_news).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (homeADList.size > 1) {
                    JumpHelper.getInstance().jump(homeADList[1].type, homeADList[1].type_value)
                }
            }
        })

        itemView.findViewById(R.id.ll_min_shop).setOnClickListener(MinShopClick)

        itemView.findViewById(R.id.ll_jewelry).setOnClickListener(JewelryClick)
        itemView.findViewById(R.id.ll_travel).setOnClickListener(TravelClick)
        itemView.findViewById(R.id.ll_life).setOnClickListener(LifeClick)
        itemView.findViewById(R.id.ll_shops).setOnClickListener(ShopsClick)

    }

    /**
     * 设置今日特惠
     */
    private fun setTodayBargainData(list: List<FlashGoodsInfo>) {
        // This requires init to have run first, otherwise the !! below throws.
        mResultInfo.clear()
        mResultInfo.addAll(list)
        homeTodayBargainAdapter!!.notifyDataSetChanged()
    }


    private fun initBanner() {
        bannerAdapter = BannerAdapter(itemView)
        (itemView.findViewById(R.id.banner_main_flip) as BGABanner).setAdapter(bannerAdapter)
        (itemView.findViewById(R.id.banner_main_flip) as BGABanner).setDelegate(BannerItemClick)
    }

    /**
     * Refreshes the banner, the brand images and grid, and the two ad slots from one HomeImgBean.
     */
    private fun setData(bean: HomeImgBean) {
        homeBannerList.clear()
        homeBannerList.addAll(bean.homeBannerList)
        (itemView.findViewById(R.id.banner_main_flip) as BGABanner).setData(homeBannerList, null)

        //	首页推荐品牌：前2张横排，其余加到下面的网格
        homeRecommentsList.clear()
        val beanRecommentsList = bean.homeRecommentsList
        // For example, 5 recommendations put items 0 and 1 into the fixed images and items 2 to 4
        // into the grid.
        if (beanRecommentsList.size >= 2) {
            twoRecommentsList.clear()
            twoRecommentsList.add(beanRecommentsList[0])
            twoRecommentsList.add(beanRecommentsList[1])
            // The second image is made visible again here because the one-item and empty branches
            // hide it.
            itemView.findViewById(R.id.iv_recomment_brand_1).visibility = View.VISIBLE
            Glide.with(context)
                    .load(ImageUrls.getImageUrl(beanRecommentsList[0].path)).error(R.drawable.morentu)
                    .into(itemView.findViewById(R.id.iv_recomment_brand_0) as ImageView)
            Glide.with(context)
                    .load(ImageUrls.getImageUrl(beanRecommentsList[1].path)).error(R.drawable.morentu)
                    .into(itemView.findViewById(R.id.iv_recomment_brand_1) as ImageView)

            // With exactly 2 recommendations the range 2..1 is empty, so the grid stays empty.
            for (i in 2..beanRecommentsList.size - 1) {
                homeRecommentsList.add(beanRecommentsList[i])
            }
        } else if (beanRecommentsList.size == 1) {
            // With a single recommendation only the first image is loaded and the second is
            // hidden. twoRecommentsList holds just that recommendation.
            twoRecommentsList.clear()
            twoRecommentsList.add(beanRecommentsList[0])
            Glide.with(context)
                    .load(ImageUrls.getImageUrl(beanRecommentsList[0].path)).error(R.drawable.morentu)
                    .into(itemView.findViewById(R.id.iv_recomment_brand_0) as ImageView)

            // Only the first fixed image remains, and the grid stays empty because it was cleared
            // above.
            itemView.findViewById(R.id.iv_recomment_brand_1).visibility = View.GONE

        } else {
            // With no recommendations both fixed images are hidden and twoRecommentsList is left
            // as it was.
            itemView.findViewById(R.id.iv_recomment_brand_1).visibility = View.GONE
            itemView.findViewById(R.id.iv_recomment_brand_0).visibility = View.GONE
        }

        // This runs in every branch, so the grid always reflects the list that was just cleared
        // and possibly refilled.
        homeRecomentsBrandStaticAdapter!!.notifyDataSetChanged()

        homeADList.clear()
        homeADList.addAll(bean.homeADList)
        //今日特惠 和 积分广场 广告
        if (homeADList.size > 0) {
            // A missing second ad leaves iv_integral_news showing whatever image it had before.
            Glide.with(SystemUtil.getContext()).load(ImageUrls.getImageUrl(homeADList[0].path)).error(R.drawable.morentu).into(itemView.findViewById(R.id
                    .iv_today_news) as ImageView)
        }
        if (homeADList.size > 1) {
            Glide.with(SystemUtil.getContext()).load(ImageUrls.getImageUrl(homeADList[1].path)).error(R.drawable.morentu).into(
                    itemView.findViewById(R.id.iv_integral_news) as ImageView)
        }
    }
}
