/*
 * Hosts the nearby-shops screen: it gets the device location through NearbyShopsPresenter, loads a
 * list of shops around that position, and lets the user narrow it with four filter tabs
 * (area/distance, category, sort order, shop type) plus a keyword search. Each filter choice is
 * written into the shared filterParams map, and every reload hands that map to
 * presenter.getBusinessNearby together with the current location. The presenter answers through
 * the INearbyShopsView callbacks (startLocation, showShops, showAreas, showAllItems, failed),
 * which fill the backing lists and notify the adapters. The filter panel is a ViewPager over four
 * prebuilt views whose tab index must match the order of filtrateTabs, viewList and the type codes
 * in onFiltrateItemClick.
 */
package com.soltevel.yuanmeng.activitys.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.shop.ShopsDetailsActivity
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.iView.map.INearbyShopsView
import com.soltevel.yuanmeng.presenter.map.NearbyShopsPresenter
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import kotlinx.android.synthetic.main.activity_nearby_shops.*

/**
 * 附近商家页
 */
class NearbyShopsActivity : BaseActivity(), INearbyShopsView {

    // Static accessors that expose this screen's private filter state; the filter adapters are
    // given this activity in the init*View methods.
    companion object {
        val REQUEST_CODE = 1001
        val SETTING_LOCATION_CODE = 1002

        //筛选适配器读写本页的筛选状态
        fun getFilterParams(activity: NearbyShopsActivity) = activity.filterParams
        fun getFiltrateSelection(activity: NearbyShopsActivity) = activity.selectedArea
        /**
         * Replaces the whole pair; onFiltrateItemClick then keeps its first element and overwrites
         * only the second.
         */
        fun setFiltrate(activity: NearbyShopsActivity, selection: Pair<String, String>) { activity.selectedArea = selection }
        fun getViewList(activity: NearbyShopsActivity) = activity.viewList
        fun getNearbyChildList(activity: NearbyShopsActivity) = activity.nearbyListRight
        fun getSortKey(activity: NearbyShopsActivity) = activity.sortKey
    }

    private lateinit var mPresenter: NearbyShopsPresenter
    private lateinit var rcvAdapter: CommonRcvAdapter<NearbyShopBean>
    private var location: AMapLocation? = null   //记录当前位置
    // Only set to true by a location failure (sign 2001). While true, tapping the address icon or
    // text restarts location instead of opening the manual address screen.
    private var isLocation = false       // 记录定位是否失败、需重新定位
    private var shopList = ArrayList<NearbyShopBean>()   //店铺列表的数据
    // Holds the last batch received by showShops before it is appended to shopList.
    private var newShopList = ArrayList<NearbyShopBean>()   //记录下次新加载的店铺列表数据
    // Every reload path sets this to 1, and showShops clears shopList only when it is 1, so a
    // page-1 result replaces the list instead of appending.
    private var page = 1   //店铺列表当前页数

    private val filtrateTabs = ArrayList<Filtrate>()  //筛选项
    // -1 means the filter panel is closed; otherwise 0..3 is the open tab, matching the indexes of
    // filtrateTabs and viewList.
    private var selectedTabIndex = -1    //被选择的筛选项卡编号
    private val viewList = ArrayList<View>()    //筛选项卡视图List
    private var nearbyType = "district"  //筛选项-附近类型
    // first is the id picked in the left menu (a region or "default"), second is the id picked in
    // the right menu; ("default", "default") means nearby with no distance or region limit.
    private var selectedArea = Pair("default", "default")  //筛选项-附近类型 被选中项
    // Remembers the active sort key so its request parameter can be removed when another sort is
    // chosen.
    private var sortKey = "default"   //筛选项-排序类型 被选中项 key

    // Sent with every shop request; keys are added and removed by search and by
    // onFiltrateItemClick, so it always reflects the current filters.
    private val filterParams = HashMap<String, String>()  //筛选参数

    private val typeMap = mapOf(
        Pair("0", "商家"),
        Pair("1", "经销商")
    )

    // Keys double as request parameter names: a chosen key is sent as key=1, except the two price
    // keys, which are both sent as price=1 or price=2.
    private val sortMap = mapOf(
        Pair("default", "智能排序"),
        Pair("distance_asc", "距离优先"),
        Pair("hot", "人气"),
        Pair("evaluate", "评价"),
        Pair("taste", "口味"),
        Pair("environment", "环境"),
        Pair("quality_service", "服务"),
        Pair("price_1", "均价从低到高"),
        Pair("price_2", "均价从高到低")
    )

    // Starts with the "all" entry; showAllItems appends the city's categories after it, and the
    // category adapter is bound to this same list.
    private var allItems = arrayListOf(AreaItemBean("all", "全部"))   //筛选-全部 项
    //筛选项 附近-距离范围
    private var nearbyDistanceItems = arrayListOf(
        AreaItemBean("default", "附近(智能范围)"),
        AreaItemBean("0.5", "500米"),
        AreaItemBean("1", "1000米"),
        AreaItemBean("2", "2000米"),
        AreaItemBean("5", "5000米")
    )
    // Left-menu source for the area tab. Its first entry "default" carries the distance ranges as
    // children, whose ids are in kilometres judging by the labels (0.5 is 500米). showAreas appends
    // the city's areas after it.
    private var nearbyItemsDistrict = arrayListOf(
        AreaItemBean("default", "附近", nearbyDistanceItems)
    )
    // The two lists are bound to the area tab's left and right adapters; setNearbyType refills
    // them in place so the adapters keep the same list objects.
    private var nearbyListLeft = ArrayList<AreaItemBean>()
    private var nearbyListRight = ArrayList<AreaItemBean>()

    override fun getLayoutId() = R.layout.activity_nearby_shops

    override fun initViews() {
        hyalinize()
        tv_title.text = "附近"
        if_right.visibility = View.VISIBLE
        if_right.setText(R.string.icon_map_view)

        // Order must match the filter pages built in initViewPage and the indexes passed to
        // switchFiltrateTab: 0 nearby, 1 all, 2 sort, 3 type.
        filtrateTabs.add(Filtrate(if_nearby, v_nearby))
        filtrateTabs.add(Filtrate(if_all, v_all))
        filtrateTabs.add(Filtrate(if_sort, v_sort))
        filtrateTabs.add(Filtrate(if_type, v_type))

        initRecyclerView()
    }

    override fun initEvent() {
        // Every listener below calls mPresenter, so it is created before any of them can fire.
        mPresenter = NearbyShopsPresenter(this, applicationContext)

        if_right.setOnClickListener {
            gotoActivity(MapActivity::class.java)
        }
        if_back.setOnClickListener { finish() }

        // 提示点击响应
        tv_hint.setOnClickListener {
            // Only the retry prompts set in failed contain "点击", so taps on the hint do nothing
            // while loading or when the result is simply empty. With a known location the list is
            // reloaded; otherwise location is retried.
            if (tv_hint.text.toString().contains("点击")) {
                if (location != null) {
                    page = 1
                    tv_hint.text = "正在加载数据"
                    mPresenter.getBusinessNearby(location, filterParams)
                } else {
                    mPresenter.startLocation()
                }
            }
        }
        // 定位响应
        val onAddressClick = { v: View ->
            if (isLocation && v != if_address_more) {
                tv_hint.text = "正在定位中..."
                mPresenter.startLocation()
            } else {
                if (if_address_more.visibility == View.VISIBLE) {
                    val intent = Intent(this, SettingLocationActivity::class.java)
                    startActivityForResult(intent, SETTING_LOCATION_CODE)  //返回设置地址
                }
            }
        }
        // One handler for all three address views. After a location failure, the icon and text
        // retry location while the "more" icon still opens SettingLocationActivity. Otherwise any
        // of them opens that screen once if_address_more is visible, which happens after a
        // successful location or a failure, and the result comes back in onActivityResult.
        if_address.setOnClickListener(onAddressClick)
        tv_address.setOnClickListener(onAddressClick)
        if_address_more.setOnClickListener(onAddressClick)

        // 筛选操作
        ll_nearby.setOnClickListener { switchFiltrateTab(0) }
        ll_all.setOnClickListener { switchFiltrateTab(1) }
        ll_sort.setOnClickListener { switchFiltrateTab(2) }
        ll_type.setOnClickListener { switchFiltrateTab(3) }

        //搜索
        et_search.setOnEditorActionListener(object : SearchActionListener {
            override fun onSearchAction() {
                // An empty box drops the keyword parameter, so searching with no text clears a
                // previous keyword rather than sending an empty one.
                if (et_search.text.toString().isEmpty()) {
                    filterParams.remove("keyword")
                } else {
                    filterParams["keyword"] = et_search.text.toString()
                }
                mPresenter.getBusinessNearby(location, filterParams)
                val imm = this@NearbyShopsActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the soft keyboard using the window token of the focused view once the
                // search has been sent.
                imm.hideSoftInputFromWindow(this@NearbyShopsActivity.currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    /** 初始化店铺列表展示控件 */
    private fun initRecyclerView() {
        // Builds the filter pages and their adapters before the shop list, so viewList is filled
        // before any callback such as showAllItems indexes into it.
        initViewPage()
        rcvAdapter = object : CommonRcvAdapter<NearbyShopBean>(R.layout.item_nearby_result, shopList) {
            @SuppressLint("SetTextI18n")
            override fun initView(itemView: View, bean: NearbyShopBean, position: Int) {
                // Rows without a picture path show the app logo instead of a server image; the
                // full URL is built by ApiUrls.fullUrl from the relative path.
                if (bean.picture != null && bean.picture.isNotEmpty()) {
                    Glide.with(this@NearbyShopsActivity).load(ApiUrls.fullUrl(bean.picture)).placeholder(R.drawable.moren_square).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_img))
                } else {
                    Glide.with(this@NearbyShopsActivity).load(R.drawable.logo).error(R.drawable.morentu).into(itemView.findViewById<ImageView>(R.id.iv_img))
                }
                itemView.findViewById<TextView>(R.id.tv_name).text = bean.shop_name
                setRankStars(itemView, 5)  //todo 取实际评星
                if (bean.price.isNotEmpty()) {
                    // A price of "25" shows as "¥25/人"; an empty price clears the field so a
                    // recycled row does not keep an old value.
                    itemView.findViewById<TextView>(R.id.tv_cost).text = "¥" + bean.price + "/人"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_cost).text = ""
                }
                // dist is multiplied by 1000 and truncated, e.g. 1.2345 shows as "1234m".
                itemView.findViewById<TextView>(R.id.tv_info).text = bean.shop_type + "|" + (bean.dist * 1000).toInt() + "m"
                itemView.findViewById<TextView>(R.id.tv_recommend).text = " " + bean.consume_num + "人消费"

                // Both branches set visibility explicitly because row views are recycled and must
                // not keep the state of a previous shop.
                if (bean.discount.isEmpty()) {
                    itemView.findViewById<View>(R.id.v_line).visibility = View.GONE
                    itemView.findViewById<RecyclerView>(R.id.rcv_discounts).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
                    itemView.findViewById<RecyclerView>(R.id.rcv_discounts).visibility = View.VISIBLE
                }
                // "1" marks a district shop with its own icon and colour; any other value is shown
                // as an ordinary seller.
                if (bean.is_district == "1") {
                    itemView.findViewById<IconFontTextView>(R.id.if_level).setTextColor(ContextCompat.getColor(baseContext, R.color.colorDistrict))
                    itemView.findViewById<IconFontTextView>(R.id.if_level).setText(R.string.icon_district_shop)
                } else {
                    itemView.findViewById<IconFontTextView>(R.id.if_level).setTextColor(ContextCompat.getColor(baseContext, R.color.colorSeller))
                    itemView.findViewById<IconFontTextView>(R.id.if_level).setText(R.string.icon_seller_shop)
                }

                itemView.findViewById<RecyclerView>(R.id.rcv_discounts).layoutManager = LinearLayoutManager(this@NearbyShopsActivity)
                itemView.findViewById<RecyclerView>(R.id.rcv_discounts).adapter = DiscountAdapter(bean, R.layout.item_discount, bean.discount)

                // Reports true only when the last row of shopList is bound; onLoadFinished then
                // only logs, and only once a location is known.
                onLoadFinished(position == shopList.size - 1)
                itemView.setOnClickListener { onItemClick(position) }
            }
        }
        rcv_result.layoutManager = LinearLayoutManager(this)
        rcv_result.adapter = rcvAdapter
        // 设置下拉刷新的按钮的颜色变化
        srl_result.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark)
        srl_result.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads with the current location and filters and resets the
                // page so showShops replaces the list.
                mPresenter.getBusinessNearby(location, filterParams)  ///刷新
                page = 1
            }
        })
    }

    override fun loadData() {
        tv_hint.text = "正在定位中..."
        // Location is started and the list is also requested through the no-argument overload
        // right away, so shops can arrive before location; startLocation later reloads with the
        // location and filters. getPromoterType is requested here as well.
        mPresenter.startLocation()
        mPresenter.getBusinessNearby()
        mPresenter.getPromoterType()
    }

    @SuppressLint("SetTextI18n")
    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        data.toString().showToast(this)
        // Every failure is toasted first; the sign then picks the screen state to restore.
        when (handleSign) {
            // 加载店铺列表数据失败的处理
            NearbyShopsPresenter.GetBusinessNearby -> {
                srl_result.isRefreshing = false
                dismissProgressDialog()
                srl_result.visibility = View.INVISIBLE
                // The text must keep "点击" so the tv_hint listener treats the next tap as a retry.
                tv_hint.text = "$data\n请点击重试"
            }
            // 定位异常
            2001 -> {
                tv_address.text = "点击定位"
                tv_hint.text = "定位异常...\n请点击重试"
                // Switches the address views into retry mode and shows the manual address icon so
                // a location can be entered by hand.
                isLocation = true
                if_address_more.visibility = View.VISIBLE  // 定位失败时可手动设置地址
            }
        }
    }

    /** 定位成功之后，加载店铺列表 */
    @SuppressLint("SetTextI18n")
    override fun startLocation(aMapLocation: AMapLocation) {
        // Keeps the fix for all later reloads, shows the street, and then loads shops for this
        // position with the current filters.
        location = aMapLocation
        tv_address.text = aMapLocation.street + aMapLocation.streetNum
        if_address_more.visibility = View.VISIBLE
        mPresenter.getBusinessNearby(location, filterParams)
        // Area data for the city comes back through showAreas and fills the area tab.
        mPresenter.getAreaByCity(aMapLocation.city)
    }

    /** 显示商家列表 */
    override fun showShops(data: List<NearbyShopBean>) {
        srl_result.isRefreshing = false
        dismissProgressDialog()
        // An empty first page shows a message and hides the list; an empty later page falls to the
        // else branch and only appends nothing.
        if (data.isEmpty() && page == 1) {
            tv_hint.text = "搜索结果为空"
            srl_result.visibility = View.INVISIBLE
        } else {
            srl_result.visibility = View.VISIBLE
            tv_hint.text = ""
            if (page == 1) shopList.clear()
            // The cast requires the presenter to deliver an ArrayList; any other List type would
            // fail here.
            newShopList = data as ArrayList<NearbyShopBean>
            shopList.addAll(newShopList)
            rcvAdapter.notifyDataSetChanged()
        }
    }

    /** 获取区域数据 */
    override fun showAreas(data: List<AreaItemBean>) {
        // Appends after the built-in "default" entry; the area menus are rebuilt only when the
        // area tab is in district mode.
        nearbyItemsDistrict.addAll(data)
        if (nearbyType == "district") {
            setNearbyType("district")
        }
    }

    /** 获取城市全部类型 */
    override fun showAllItems(data: List<AreaItemBean>) {
        // The category adapter on page 1 is bound to allItems, so appending and notifying is
        // enough to show the new entries.
        allItems.addAll(data)
        (viewList[1].findViewById<RecyclerView>(R.id.rcv_all).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
    }

    /** 数据加载完毕的操作*/
    override fun onLoadFinished(isFinish: Boolean) {
        // isFinish comes from row binding in the list adapter and is true for the last shop row.
        if (isFinish && this.location != null) {
            "数据加载完毕".printActivityLogger(this)
        }
    }

    /*对店铺list的item的响应事件*/
    override fun onItemClick(position: Int) {
        /*打开对应的店铺页面，封装Shop_id*/
        val bundle = Bundle()
        // position indexes shopList, the same list the adapter binds, so it points at the tapped
        // shop.
        bundle.putInt("shopId", shopList[position].id)
        gotoActivity(ShopsDetailsActivity::class.java, bundle)
    }

    /*筛选选项中点击item的事件*/
    override fun onFiltrateItemClick(type: Int, position: Int, first: String, second: String) {
        "$type $position $first $second".printActivityLogger(this)
        when (type) {
            0 -> {
                // Keeps the left-menu id already stored through setFiltrate and records the
                // right-menu id clicked now.
                selectedArea = Pair(selectedArea.first, first)  //记录选择的选项

                //重置参数
                if (selectedArea.first == "default") {
                    filterParams.remove("region_id")
                    filterParams.remove("tourist_id")
                    filterParams.remove("line_number")
                    filterParams.remove("which_station")
                }

                when (nearbyType) {
                    "subway" -> {
                        filterParams["line_number"] = selectedArea.first
                        filterParams["which_station"] = selectedArea.second
                    }
                    "district" -> {
                        // Example: with left "default" and right "1", region and transit
                        // parameters are cleared and distance=1 is sent; choosing right "default"
                        // removes distance; with a region id on the left, region_id and tourist_id
                        // are sent and distance is dropped.
                        if (selectedArea.first == "default") {
                            if (selectedArea.second == "default") {
                                filterParams.remove("distance")
                            } else {
                                filterParams["distance"] = first
                            }
                        } else {
                            filterParams["region_id"] = selectedArea.first
                            filterParams["tourist_id"] = selectedArea.second
                            filterParams.remove("distance")
                        }
                    }
                }

                // 显示筛选项附近的文字
                tv_nearby.text = nearbyListLeft.filter { it.id == selectedArea.first }[0].name
                // 设置筛选项视图中左右menu选择的状态
                (viewList[type].findViewById<RecyclerView>(R.id.rcv_left).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                (viewList[type].findViewById<RecyclerView>(R.id.rcv_right).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
            1 -> {
                // The "all" choice removes the category filter rather than sending it.
                if (first != "all") {
                    filterParams["classify_id"] = first
                } else {
                    filterParams.remove("classify_id")
                }
                // The tab label shows the chosen category name, which is passed in as second.
                tv_all.text = second
                // 设置筛选项视图中left menu选择的状态
                (viewList[type].findViewById<RecyclerView>(R.id.rcv_all).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
            2 -> {
                // Only one sort parameter is kept at a time. Example: with sortKey "hot", choosing
                // "price_2" removes hot and sends price=2; choosing "default" afterwards removes
                // price, because the old key contains "price".
                if (first != "default") {
                    if (sortKey != "default") filterParams.remove(if (sortKey.contains("price")) "price" else sortKey)
                    when (first) {
                        "price_1" -> filterParams["price"] = "1"
                        "price_2" -> filterParams["price"] = "2"
                        else -> filterParams[first] = "1"
                    }
                } else {
                    if (sortKey.contains("price")) {
                        filterParams.remove("price")
                    } else {
                        filterParams.remove(sortKey)
                    }
                }
                sortKey = first
                tv_sort.text = second
                // 设置筛选项视图中left menu选择的状态
                (viewList[type].findViewById<RecyclerView>(R.id.rcv_sort).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
            3 -> {
                // Sent as the typeMap key, "0" for shops and "1" for dealers; this tab has no
                // clearing option, so once chosen the parameter stays.
                filterParams["customer"] = first
                tv_type.text = second
                // 设置筛选项视图中left menu选择的状态
                (viewList[type].findViewById<RecyclerView>(R.id.rcv_type).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
        }
        // type equals the open tab index, so this call closes the panel before the reload starts.
        switchFiltrateTab(type)
        showProgressDialog("加载数据中...")
        mPresenter.getBusinessNearby(location, filterParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    /** 接收搜索定位的返回值 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from SettingLocationActivity with extras changes the location;
        // cancellation leaves the current location untouched.
        if (requestCode == SETTING_LOCATION_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                // If any of the three values is missing, the method returns without changing
                // anything.
                val address: String = bundle.getString("location") ?: return
                val latitude: String = bundle.getString("latitude") ?: return
                val longitude: String = bundle.getString("longitude") ?: return
                this.location = AMapLocation(this.location ?: AMapLocation(""))
                this.location?.latitude = latitude.toDouble()
                this.location?.longitude = longitude.toDouble()
                page = 1
                tv_address.text = address
                showProgressDialog("加载数据中...")
                mPresenter.getBusinessNearby(this.location, filterParams)
            }
        }
    }

    /*辅助定义星级函数函数*/
    private fun setRankStars(itemView: View, rankNum: Int) {
        val rankViews = arrayOf<IconFontTextView>(
            itemView.findViewById<IconFontTextView>(R.id.if_rank_0),
            itemView.findViewById(R.id.if_rank_1),
            itemView.findViewById(R.id.if_rank_2),
            itemView.findViewById(R.id.if_rank_3),
            itemView.findViewById(R.id.if_rank_4)
        )
        // Fills the first rankNum of the five stars and outlines the rest; with rankNum 3, stars
        // 0-2 are yellow and 3-4 grey.
        rankViews.forEachIndexed { index, it ->
            if (index < rankNum) {
                it.setText(R.string.icon_rank_fill)
                it.setTextColor(ContextCompat.getColor(baseContext, R.color.colorRankYellow))
            } else {
                it.setText(R.string.icon_rank)
                it.setTextColor(ContextCompat.getColor(baseContext, R.color.colorGray))
            }
        }
    }

    /** 筛选项的切换*/
    private fun switchFiltrateTab(index: Int) {
        // 切换到不同的筛选项
        if (index != selectedTabIndex) {
            // Opening a tab first resets the previously open tab's arrow and indicator; tapping
            // the open tab again takes the else branch and closes the panel.
            if (selectedTabIndex >= 0) {
                filtrateTabs[selectedTabIndex].iconFontTextView.rotation = 180f
                filtrateTabs[selectedTabIndex].imageView.visibility = View.INVISIBLE
            }
            filtrateTabs[index].iconFontTextView.rotation = 0f
            filtrateTabs[index].imageView.visibility = View.VISIBLE
            selectedTabIndex = index
            vp_filtrate.visibility = View.VISIBLE
            // selectedTabIndex is updated above before the page changes, so the onPageSelected it
            // triggers skips its own tab-state block.
            vp_filtrate.currentItem = index
        } else {
            // 关闭筛选项
            filtrateTabs[selectedTabIndex].iconFontTextView.rotation = 180f
            filtrateTabs[selectedTabIndex].imageView.visibility = View.INVISIBLE
            selectedTabIndex = -1
            vp_filtrate.visibility = View.INVISIBLE
        }
    }

    /*初始化筛选项*/
    private fun initViewPage() {
        // The order of pages fixes the tab indexes used everywhere: nearby, all, sort, type.
        viewList.add(layoutInflater.inflate(R.layout.view_nearby, vp_filtrate, false))
        viewList.add(layoutInflater.inflate(R.layout.view_all, vp_filtrate, false))
        viewList.add(layoutInflater.inflate(R.layout.view_sort, vp_filtrate, false))
        viewList.add(layoutInflater.inflate(R.layout.view_type, vp_filtrate, false))

        vp_filtrate.adapter = object : PagerAdapter() {
            // The four pages are built once and kept in viewList; the adapter only attaches and
            // detaches those same views, so their adapters and state live for the whole screen.
            override fun isViewFromObject(view: View?, o: Any?) = view == o

            override fun getCount(): Int = viewList.size

            override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
                container?.removeView(viewList[position])
            }

            override fun instantiateItem(container: ViewGroup?, position: Int): Any {
                container?.addView(viewList[position])
                return viewList[position]
            }
        }
        vp_filtrate.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Reached both from switchFiltrateTab and when the user swipes the panel; it refreshes
            // the list on the shown page, and page 0 rebuilds the area menus from the current
            // mode.
            override fun onPageSelected(position: Int) {
                position.toString().printActivityLogger(this@NearbyShopsActivity)
                when (position) {
                    0 -> setNearbyType(nearbyType)
                    1 -> (viewList[position].findViewById<RecyclerView>(R.id.rcv_all).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                    2 -> (viewList[position].findViewById<RecyclerView>(R.id.rcv_sort).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                    3 -> (viewList[position].findViewById<RecyclerView>(R.id.rcv_type).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                }

                // Only a swipe gets here with a different index, because switchFiltrateTab sets
                // selectedTabIndex before changing the page; this keeps the tab arrows in step
                // with the page.
                if (position != selectedTabIndex) {
                    if (selectedTabIndex >= 0) {
                        filtrateTabs[selectedTabIndex].iconFontTextView.rotation = 0f
                        filtrateTabs[selectedTabIndex].imageView.visibility = View.INVISIBLE
                    }
                    filtrateTabs[position].iconFontTextView.rotation = 180f
                    filtrateTabs[position].imageView.visibility = View.VISIBLE
                    selectedTabIndex = position
                }
            }
        })

        initTypeView()
        initSortView()
        initAllView()
        initNearbyView()

        // 点击空余部分的筛选项目关闭筛选框。
        for (view in viewList) {
            // A tap on a page's root view outside its lists closes the panel and clears the
            // selected tab.
            view.setOnClickListener {
                filtrateTabs[selectedTabIndex].iconFontTextView.rotation = 0f
                filtrateTabs[selectedTabIndex].imageView.visibility = View.INVISIBLE
                selectedTabIndex = -1
                vp_filtrate.visibility = View.INVISIBLE
            }
        }
    }

    private fun initTypeView() {
        viewList[3].findViewById<RecyclerView>(R.id.rcv_type).layoutManager = LinearLayoutManager(this)
        viewList[3].findViewById<RecyclerView>(R.id.rcv_type).adapter = TypeAdapter(R.layout.item_filtrate, typeMap.toList(), this)
    }

    private fun initSortView() {
        viewList[2].findViewById<RecyclerView>(R.id.rcv_sort).layoutManager = LinearLayoutManager(this)
        viewList[2].findViewById<RecyclerView>(R.id.rcv_sort).adapter = SortAdapter(R.layout.item_filtrate, sortMap.toList(), this)
    }

    private fun initAllView() {
        viewList[1].findViewById<RecyclerView>(R.id.rcv_all).layoutManager = LinearLayoutManager(this)
        viewList[1].findViewById<RecyclerView>(R.id.rcv_all).adapter = AllAreaAdapter(R.layout.item_filtrate, allItems, this)
    }

    private fun initNearbyView() {
        // The subway button is hidden, so in practice only district mode can be chosen from the
        // UI.
        viewList[0].findViewById<Button>(R.id.bt_subway).visibility = View.GONE  //暂时不支持地铁
        viewList[0].findViewById<Button>(R.id.bt_district).setOnClickListener { _ ->
            setNearbyType("district")
        }
        viewList[0].findViewById<Button>(R.id.bt_subway).setOnClickListener { _ ->
            setNearbyType("subway")
        }
        viewList[0].findViewById<RecyclerView>(R.id.rcv_left).layoutManager = LinearLayoutManager(this)
        viewList[0].findViewById<RecyclerView>(R.id.rcv_left).adapter = NearbyDistrictAdapter(R.layout.item_district, nearbyListLeft, this)
        viewList[0].findViewById<RecyclerView>(R.id.rcv_right).layoutManager = LinearLayoutManager(this)
        viewList[0].findViewById<RecyclerView>(R.id.rcv_right).adapter = NearbyFiltrateAdapter(R.layout.item_filtrate, nearbyListRight, this)
        // Fills the area menus once at startup so the nearby page is not empty before showAreas
        // arrives.
        setNearbyType(nearbyType)
    }

    // Both modes fill the left list from nearbyItemsDistrict and the right list from the first
    // left entry's children; they differ only in which mode button and underline are highlighted.
    private fun setNearbyType(nearbyType: String) {
        this.nearbyType = nearbyType
        when (this.nearbyType) {
            "subway" -> {
                nearbyListLeft.clear()
                nearbyListLeft.addAll(nearbyItemsDistrict)
                nearbyListRight.clear()
                // nearbyItemsDistrict always starts with the "default" entry, so index 0 exists
                // and the right menu shows its distance ranges.
                nearbyListRight.addAll(nearbyListLeft[0].child)
                viewList[0].findViewById<Button>(R.id.bt_subway).setTextColor(ContextCompat.getColor(baseContext, R.color.colorRankYellow))
                viewList[0].findViewById<View>(R.id.v_subway).visibility = View.VISIBLE
                viewList[0].findViewById<Button>(R.id.bt_district).setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
                viewList[0].findViewById<View>(R.id.v_district).visibility = View.INVISIBLE

                (viewList[0].findViewById<RecyclerView>(R.id.rcv_left).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                (viewList[0].findViewById<RecyclerView>(R.id.rcv_right).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
            "district" -> {
                nearbyListLeft.clear()
                nearbyListLeft.addAll(nearbyItemsDistrict)
                nearbyListRight.clear()
                nearbyListRight.addAll(nearbyListLeft[0].child)

                viewList[0].findViewById<Button>(R.id.bt_district).setTextColor(ContextCompat.getColor(baseContext, R.color.colorRankYellow))
                viewList[0].findViewById<View>(R.id.v_district).visibility = View.VISIBLE
                viewList[0].findViewById<Button>(R.id.bt_subway).setTextColor(ContextCompat.getColor(baseContext, R.color.colorBlack))
                viewList[0].findViewById<View>(R.id.v_subway).visibility = View.INVISIBLE

                (viewList[0].findViewById<RecyclerView>(R.id.rcv_left).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
                (viewList[0].findViewById<RecyclerView>(R.id.rcv_right).adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
            }
        }
    }

    // Pairs one filter tab's arrow icon with its indicator view, so both can be switched together
    // when the tab opens or closes.
    class Filtrate(val iconFontTextView: IconFontTextView, val imageView: ImageView)

    interface SearchActionListener : TextView.OnEditorActionListener {
        fun onSearchAction()
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Fires on the keyboard's send action or on an Enter key event; event can be null for
            // IME actions, hence the safe call.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                onSearchAction()
            }
            // Returning false leaves the event unconsumed, so the text field's default handling
            // still runs after the search.
            return false
        }
    }
}
