/*
 * Shows the home screen: a three-column grid whose header carries index data and images, followed
 * by a paged list of recommended goods. Loading the data starts two independent requests. The
 * index request, once it succeeds, triggers the image request, and only then is the header set on
 * the adapter. The goods request pages through results, each page appended to a shared list.
 * Reaching the bottom asks for the next page, and the refresh button resets paging to 1 and
 * reloads everything, with timers restoring the refresh hint.
 */
package com.soltevel.yuanmeng.fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.karumi.headerrecyclerview.HeaderSpanSizeLookup
import com.soltevel.basiclib.fragments.BaseFragment
import com.soltevel.basiclib.helpers.printLogger
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.ShoppingCart
import com.soltevel.yuanmeng.activitys.SearchActivity
import com.soltevel.yuanmeng.activitys.map.NearbyShopsActivity
import com.soltevel.yuanmeng.activitys.user.ScanCodeActivity
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.HomeBean
import com.soltevel.yuanmeng.bean.HomeHeaderInfo
import com.soltevel.yuanmeng.bean.HomeImgBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.callback.BottomReachedListener
import com.soltevel.yuanmeng.callback.DoneListener
import com.soltevel.yuanmeng.views.adapters.home.HomeRcvAdapter
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration
import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment(), BottomReachedListener {

	override fun setViewId() = R.layout.fragment_home


	override fun initViews(view: View) {
		// Runs before the adapter exists because it only toggles the offline and logo views
		// already in mView.
		checkNet()
		homeRcvAdapter = HomeRcvAdapter(context!!, this)
		val gridLayoutManager = GridLayoutManager(context, 3)
		// The library's lookup lets header positions span all three columns while goods items take
		// one column each.
		val headerSpanSizeLookup = HeaderSpanSizeLookup(homeRcvAdapter, gridLayoutManager)
		gridLayoutManager.spanSizeLookup = headerSpanSizeLookup
		view.rcv_recommentsgoods.let {
			it.layoutManager = gridLayoutManager
			it.adapter = homeRcvAdapter
			it.addItemDecoration(SpacesItemDecoration(1, 2))
		}
	}

	// One-based page of recommended goods. It is reset to 1 by refresh, raised in isBottom and
	// rolled back when a request fails.
	private var page = 1

	private fun checkNet() {
		val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
		val mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
		// Connected or still connecting on either Wi-Fi or mobile counts as online. A null
		// NetworkInfo counts as offline.
		val havaNet = wifiNetInfo?.isConnectedOrConnecting == true || mobileNetInfo?.isConnectedOrConnecting == true
		if (havaNet) {
			mView.apply {
				iv_net.visibility = View.GONE
				tv_net.visibility = View.GONE
				iv_logo_net.visibility = View.VISIBLE
				tv_logo_net.visibility = View.VISIBLE
			}
		} else {
			mView.apply {
				iv_logo_net.visibility = View.GONE
				tv_logo_net.visibility = View.GONE
				iv_net.visibility = View.VISIBLE
				tv_net.visibility = View.VISIBLE
			}
			Toast.makeText(context, "亲，网络连了么？", Toast.LENGTH_LONG).show()
		}
	}

	override fun initEvent() {
		mView.apply {
			ll_home_search.setOnClickListener {
				val intent = Intent(activity, SearchActivity::class.java)
				val bundle = Bundle()
				bundle.putString("cid", "")
				intent.putExtras(bundle)
				startActivity(intent)
			}
			if_scan.setOnClickListener { startActivity(Intent(activity, ScanCodeActivity::class.java)) }
			tv_scan.setOnClickListener { startActivity(Intent(activity, ScanCodeActivity::class.java)) }
			if_map.setOnClickListener { startActivity(Intent(activity, NearbyShopsActivity::class.java)) }
			tv_map.setOnClickListener { startActivity(Intent(activity, NearbyShopsActivity::class.java)) }
			// 回到列表顶部
			iftv_scoll_top.setOnClickListener { rcv_recommentsgoods.scrollToPosition(0) }
			// 重新显示加载状态，超时后恢复刷新提示
			refresh.setOnClickListener {
				progress.visibility = View.VISIBLE
				tv_refresh.visibility = View.GONE
				// The flag is cleared before loadData so that showRefreshState waits for the fresh
				// index response instead of reusing an earlier success.
				clearCompleteHeader()
				page = 1
				loadData()
				// Restores the refresh hint after five seconds.
				scheduleRefreshTimeout()
			}
		}
		initScrollListener()
	}

	private fun initScrollListener() {
		mView.rcv_recommentsgoods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
				val layoutManager = mView.rcv_recommentsgoods.layoutManager as GridLayoutManager
				// Returns -1 when no item is fully visible. That case shows the refresh button,
				// and any other position shows scroll-to-top.
				val i = layoutManager.findFirstCompletelyVisibleItemPosition()
				if (i == -1) {
					// 显示刷新按钮 并隐藏回到顶部按钮
					mView.iftv_scoll_top.visibility = View.GONE;
					mView.refresh!!.visibility = View.VISIBLE;
				} else {
					// 显示回到顶部按钮 并隐藏刷新按钮
					mView.iftv_scoll_top.visibility = View.VISIBLE;
					mView.refresh.visibility = View.GONE;
				}
				super.onScrollStateChanged(recyclerView, newState)
			}

		})
	}

	override fun loadData() {
		// The two calls do not wait for each other, so header and goods may arrive in either
		// order.
		loadHomeBean()
		loadRecommendGoods()
	}

	private var bean:HomeBean? = null
	/**
	 * 加载 推荐好货区域
	 */
	private fun loadRecommendGoods() {
		ApiRequest.getRecommendGoods(page, object : BaseCallBack {
			override fun success(data: Any) {
				mView.iv_logo_net.visibility = View.GONE
				mView.tv_logo_net.visibility = View.GONE
				bean = data as HomeBean?
				if (page == 1) {
					resultGoods.clear()
				}

				val resultGoodss = bean!!.getmResultInforecommentsgoods()
				// A page with fewer than 9 goods is treated as the end and shows a toast, but its
				// items are still appended.
				if (resultGoodss.size < 9) {
					Toast.makeText(context, "暂无更多推荐！", Toast.LENGTH_SHORT).show()
				}

				resultGoods.addAll(resultGoodss)
				homeRcvAdapter.setItems(resultGoods)
				homeRcvAdapter.notifyDataSetChanged()
			}

			override fun failed(errorCode: Int, data: Any) {
				// Undoes the increment from isBottom so the next bottom reach asks for the same
				// page again. Page 1 is never lowered.
				if (page > 1) page--
			}
		})
	}

	private fun loadHomeImage() {
		ApiRequest.getHomeImages(object : BaseCallBack {
			override fun success(data: Any) {
				homeImageBean = data as HomeImgBean
				// The header object already holds the index bean from loadHomeBean, because this
				// request only starts after that one succeeds.
				homeHeaderInfo.setHomeImageBean(homeImageBean)

				homeRcvAdapter.setHeader(homeHeaderInfo)
				homeRcvAdapter.notifyDataSetChanged()
			}

			override fun failed(errorCode: Int, data: Any) {
				printLogger("HomeFragment", "$errorCode data:$data")
			}
		})
	}

	/**
	 * 显示下拉刷新的状态
	 */
	private fun showRefreshState() {
		// After a successful index load the spinner hides at once. Otherwise it hides after 3
		// seconds regardless.
		if (isCompleteHeader) {
			mView.progress.visibility = View.GONE
			mView.tv_refresh.visibility = View.VISIBLE
			homeRcvAdapter.notifyDataSetChanged()
		} else {
			Handler().postDelayed({
				mView.progress.visibility = View.GONE
				mView.tv_refresh.visibility = View.VISIBLE
				homeRcvAdapter.notifyDataSetChanged()
			}, 3000)
		}
	}


	/**
	 * 五秒后隐藏加载进度并显示刷新提示
	 */
	private fun scheduleRefreshTimeout() {
		// Runs alongside showRefreshState, so the spinner is hidden by whichever fires first, and
		// a second time later.
		ShoppingCart.getInstance().startCountDown(5000, object : DoneListener {
			override fun onDoneWithId(id: Long?) {

			}

			override fun onDone() {
				mView.progress.visibility = View.GONE
				mView.tv_refresh.visibility = View.VISIBLE
				homeRcvAdapter.notifyDataSetChanged()
			}
		})
	}

	// True only after the latest index request succeeded. It is cleared by refresh and by a failed
	// index request.
	private var isCompleteHeader = false



	private fun loadHomeBean() {
		ApiRequest.getHomeIndex(object : BaseCallBack {
			override fun success(data: Any) {
				// The flag is set before showRefreshState so that it takes the immediate branch.
				isCompleteHeader = true
				showRefreshState()
				homeBean = data as HomeBean?
				homeHeaderInfo.setHomeBean(homeBean)
				loadHomeImage()
			}

			override fun failed(errorCode: Int, data: Any) {
				isCompleteHeader = false
				showRefreshState()
			}
		})
	}



	private fun clearCompleteHeader() {
		isCompleteHeader = false
	}

	// Holds the goods from every page loaded so far. The adapter is given this same list.
	private val resultGoods = ArrayList<GoodsBaseInfo>()

	private var homeBean: HomeBean? = null
	private var homeImageBean: HomeImgBean? = null
	private val homeHeaderInfo = HomeHeaderInfo()

	private lateinit var homeRcvAdapter : HomeRcvAdapter

	companion object {
		private val scanRequestCode = 1
	}

	override fun isBottom(bottom: Boolean) {
		if (bottom && bean != null && !TextUtils.isEmpty(bean!!.totalPage)) {
			// Loads more while the server's totalPage is at least the current page. For example,
			// with totalPage "3" and page 2, page becomes 3 and is requested. A blank totalPage or
			// a missing first response stops paging.
			if (Integer.parseInt(bean!!.totalPage) >= page) {
				page++
				loadRecommendGoods()
			}
		}
	}
}
