/*
 * Runs the home screen: on view setup it checks connectivity and swaps between the online and
 * offline placeholder views, then wires click listeners for search, scanning, the map,
 * scroll-to-top and refresh, and builds a three-column grid list with a header. Loading starts two
 * independent requests. The home-page result is stored in the shared homeHeaderInfo and then
 * triggers the image request, which hands that header to the adapter. Recommended goods accumulate
 * in mResultGoods page by page, and the adapter calls isBottom through BottomListener to ask for
 * the next page. homeRcvAdapter is lateinit and assigned in init, so every callback that touches
 * it needs init to have run first.
 */
package com.soltevel.yuanmeng.fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.karumi.headerrecyclerview.HeaderSpanSizeLookup
import com.soltevel.yuanmeng.Activitys.PermissionsActivity
import com.soltevel.yuanmeng.Activitys.SearchActivity
import com.soltevel.yuanmeng.Activitys.map.NearbyShopsActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.TaskScheduler
import com.soltevel.yuanmeng.api.UserApi
import com.soltevel.yuanmeng.callbacks.BottomListener
import com.soltevel.yuanmeng.callbacks.ResultCallback
import com.soltevel.yuanmeng.callbacks.TimerCallback
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.HomeBean
import com.soltevel.yuanmeng.bean.HomeHeaderInfo
import com.soltevel.yuanmeng.bean.HomeImgBean
import com.soltevel.yuanmeng.views.adapters.home.HomeRcvAdapter_copy
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration

class HomeFragment_copy : BaseFragment(), BottomListener {

    companion object {
        val SCAN_CODE = 2;
        private val SCANNIN_GREQUEST_CODE = 1
        val RESULT_OK = 1
        val RESULT_CANCELED = 1
        val RESULT_FIRST_USER = 0

    }

    /**
     * Holds every recommended item loaded so far; page 1 replaces the contents and later pages
     * append to them, and the whole list is passed back to the adapter each time.
     */
    private val mResultGoods: ArrayList<GoodsBaseInfo> = ArrayList()

    /**
     * Shared between the home-page and image callbacks: each fills in its own part before the
     * header is handed to the adapter.
     */
    private val homeHeaderInfo: HomeHeaderInfo = HomeHeaderInfo()
    /**
     * One-based page index for recommendations, advanced only in isBottom.
     */
    private var page: Int = 1
    private lateinit var homeRcvAdapter: HomeRcvAdapter_copy

    private var homeImageBean: HomeImgBean? = null
    private var homeBean: HomeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_copy
    }

    override fun findViews(view: View) {
        checkNet()
    }

    /**
     * The network counts as active if either the wifi or the mobile connection is connected or
     * connecting; a null mobile NetworkInfo is treated as not active.
     */
    private fun checkNet() {
        val connectivityManager = activity!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isNetworkActive = false
        val wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        isNetworkActive = wifi.isConnectedOrConnecting
        val mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        isNetworkActive = isNetworkActive or (mobile?.isConnectedOrConnecting ?: false)
        // Online shows the logo placeholder pair and hides the offline pair; offline does the
        // reverse and also shows a long toast.
        if (isNetworkActive) {
            view!!.findViewById<View>(R.id.iv_net).visibility = View.GONE
            view!!.findViewById<View>(R.id.tv_net).visibility = View.GONE
            view!!.findViewById<View>(R.id.iv_logo_net).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.tv_logo_net).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.iv_logo_net).visibility = View.GONE
            view!!.findViewById<View>(R.id.tv_logo_net).visibility = View.GONE
            view!!.findViewById<View>(R.id.iv_net).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.tv_net).visibility = View.VISIBLE
            Toast.makeText(context, "亲，网络连了么？", Toast.LENGTH_LONG).show()
        }
    }

    override fun initEvent() {
        view!!.findViewById<View>(R.id.ll_home_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(activity, SearchActivity::class.java)
                val bundle = Bundle()
                bundle.putString("cid", "")
                intent.putExtras(bundle)
                startActivity(intent)
            }
        })
        // One handler instance is shared by both scan targets, the icon and its label, so both
        // behave the same.
        val homeScanHandler = ScanHandler(this!!.view!!, this@HomeFragment_copy)
        view!!.findViewById<IconFontTextView>(R.id.if_scan)
                .setOnClickListener(ScanClickListener(homeScanHandler))

        view!!.findViewById<TextView>(R.id.tv_scan)
                .setOnClickListener(ScanClickListener(homeScanHandler))

        view!!.findViewById<IconFontTextView>(R.id.if_map).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, NearbyShopsActivity::class.java))
            }
        })
        view!!.findViewById<TextView>(R.id.tv_map).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(activity, NearbyShopsActivity::class.java))

            }
        })
        view!!.findViewById<LinearLayout>(R.id.iftv_scoll_top).setOnClickListener(ScrollTopClickListener(view!!))
        view!!.findViewById<RelativeLayout>(R.id.refresh).setOnClickListener(RefreshClickListener(view!!, this@HomeFragment_copy))

        listenerRcv()
    }

    private fun listenerRcv() {

        val recyclerView: RecyclerView = view!!.findViewById(R.id.rcv_recommentsgoods)

        // Chooses between the scroll-to-top and refresh buttons each time the scroll state
        // changes, such as when a fling settles.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                val rcv_recommentsgoods = view!!.findViewById<RecyclerView>(R.id.rcv_recommentsgoods)

                val layoutManager: GridLayoutManager = rcv_recommentsgoods.layoutManager as GridLayoutManager

                // The result is -1 when no item is fully visible, for example when only the header
                // or a partly shown row is on screen.
                val firstVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
                // With nothing fully visible the refresh button is shown; once any item is fully
                // visible it is replaced by scroll-to-top.
                if (firstVisiblePos == -1) {
                    view!!.findViewById<LinearLayout>(R.id.iftv_scoll_top).visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.refresh).visibility = View.VISIBLE

                } else {
                    view!!.findViewById<LinearLayout>(R.id.iftv_scoll_top).visibility = View.VISIBLE
                    view!!.findViewById<RelativeLayout>(R.id.refresh).visibility = View.GONE

                }
                super.onScrollStateChanged(recyclerView, newState)

            }

        })
    }

    override fun init() {

        // The fragment passes itself as the BottomListener so that the adapter can report when the
        // list bottom is reached.
        homeRcvAdapter = HomeRcvAdapter_copy(context!!, this@HomeFragment_copy as BottomListener)

        val layoutManager = GridLayoutManager(context, 3)
        // The span lookup asks the adapter which positions are header rows, so those rows can take
        // a different span than the three-column items.
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup(homeRcvAdapter, layoutManager)


        val itemDecoration = SpacesItemDecoration(1, 2)


        val recyclerView: RecyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_recommentsgoods)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = homeRcvAdapter
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Last recommendations response; isBottom reads its totalPage to decide whether another page
     * may be requested.
     */
    private var bean: HomeBean? = null

    /**
     * Both requests start together with no fixed order; the header chain and the goods list update
     * the adapter separately.
     */
    override fun loadData() {
        requestHomePage()
        requestHomeRecommentsGoods()
    }

    private fun requestHomeRecommentsGoods() {

        UserApi.getRecommendGoods(page, object : ResultCallback {
            override fun success(data: Any) {

                // A successful goods response hides the online logo placeholder shown by checkNet.
                view!!.findViewById<View>(R.id.iv_logo_net).visibility = View.GONE
                view!!.findViewById<View>(R.id.tv_logo_net).visibility = View.GONE
                bean = data as HomeBean?
                if (page == 1) {
                    mResultGoods.clear()
                }

                val home_top: List<GoodsBaseInfo> = bean!!.getmResultInforecommentsgoods()
                // Fewer than nine items in a page is treated as no more recommendations and only
                // triggers a short toast; the items are still added.
                if (home_top.size < 9) {
                    Toast.makeText(context, "暂无更多推荐！", Toast.LENGTH_SHORT).show()
                }
                mResultGoods.addAll(home_top)

                // The adapter gets the full accumulated list, not just the new page, and then
                // redraws completely.
                homeRcvAdapter.setItems(mResultGoods)
                homeRcvAdapter.notifyDataSetChanged()
            }

            override fun failed(code: Int, data: Any) {

            }
        })
    }

    /**
     * Set by the home-page callback and read by hideAllState to choose immediate or delayed hiding
     * of the progress indicator.
     */
    private var isCompleteHeader:Boolean = false

    /**
     * Runs only after the home page succeeds, so the header already holds homeBean when the images
     * are added and it is set on the adapter.
     */
    private fun requestBCEtc() {
        UserApi.getHomeImages(object : ResultCallback {
            override fun success(data: Any) {
                homeImageBean = data as HomeImgBean?
                homeHeaderInfo.setHomeImageBean(homeImageBean)
                homeRcvAdapter.setHeader(homeHeaderInfo)
                homeRcvAdapter.notifyDataSetChanged()

            }

            override fun failed(code: Int, data: Any) {
                Log.e("HomeFragment", "" + code + " data:" + data)
            }
        })
    }

    // Hides the progress indicator at once when the header loaded, otherwise after a delay
    private fun hideAllState(){
        if (isCompleteHeader){
            view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_refresh).visibility = View.VISIBLE
            homeRcvAdapter.notifyDataSetChanged()
        }else{
            // The delayed path checks for a null view because the view may be destroyed within the
            // 3000 ms wait.
            Handler().postDelayed(object: Runnable {
                override fun run() {
                    if (view == null) return
                    view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_refresh).visibility = View.VISIBLE
                    homeRcvAdapter.notifyDataSetChanged()
                }

            }, 3000)
        }
    }

    /**
     * Same end state as hideAllState, but reached after a 5000 ms countdown from TaskScheduler;
     * ticks are ignored.
     */
    private fun shutDownProgress() {
        TaskScheduler.getInstance().startCountdown(5000, object:TimerCallback{
            override fun onTick(time: Long?) {

            }

            override fun onFinish() {
                view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_refresh).visibility = View.VISIBLE
                homeRcvAdapter.notifyDataSetChanged()

            }

        })
    }

    private fun requestHomePage() {
        UserApi.getHomePage(object : ResultCallback {
            override fun success(data: Any) {
                // Must be set before hideAllState so that the progress indicator is hidden at once
                // and not after the delay.
                isCompleteHeader = true
                hideAllState()
                homeBean = data as HomeBean?
                homeHeaderInfo.setHomeBean(homeBean)
                requestBCEtc()
            }

            override fun failed(code: Int, obj: Any) {
                // On failure the flag stays false, so hideAllState falls back to the delayed hide
                // and no image request is made.
                isCompleteHeader = false
                hideAllState()
            }
        })
    }



    private fun cancelLoading() {
        isCompleteHeader = false
    }

    // Loads the next page of recommendations once the list reaches its bottom
    override fun isBottom(isBottom: Boolean) {
        // Needs a stored response with a non-empty totalPage; for example, with totalPage "3" and
        // page 1, page becomes 2 and page 2 is requested.
        if (isBottom && bean != null && !TextUtils.isEmpty(bean!!.totalPage) && bean!!.totalPage.toInt() >= page) {
            page++
            requestHomeRecommentsGoods()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the scan request code is handled: a RESULT_QUIT from PermissionsActivity closes
            // the host activity, and any other result or request code is ignored.
            SCANNIN_GREQUEST_CODE -> if (resultCode == PermissionsActivity.RESULT_QUIT) {
                activity!!.finish()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
