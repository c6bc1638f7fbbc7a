/*
 * Shows the account screen: a profile header, order counters with badges, and two four-column icon
 * grids for user and shop functions, each opening another activity. loadData starts MePresenter
 * requests, and the results come back through onSuccess, which switches on the request code and
 * fills the views. loadData runs again whenever the fragment is shown and on some EventBus tags.
 * With no user signed in it shows a logged-out header and starts no requests. Most entries go
 * through openLoggedIn, while the district entry waits for a presenter result before choosing
 * between two list screens.
 */
package com.soltevel.yuanmeng.fragments

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.soltevel.basiclib.fragments.BaseFragment
import com.soltevel.basiclib.helpers.printLogger
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.*
import com.soltevel.yuanmeng.activitys.order.ScanCodeOrderActivity
import com.soltevel.yuanmeng.activitys.order.WaitShippingActivity
import com.soltevel.yuanmeng.activitys.redpacket.RedPacketSettingActivity
import com.soltevel.yuanmeng.activitys.shop.MyPayCodeActivity
import com.soltevel.yuanmeng.activitys.shop.ShopManageActivity
import com.soltevel.yuanmeng.activitys.shop.WithoutNeighborhoodsActivity
import com.soltevel.yuanmeng.activitys.user.*
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.BadgeBean
import com.soltevel.yuanmeng.bean.DistrictListInfo
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.bean.user.UserInfo
import com.soltevel.yuanmeng.iView.fragment.IMeView
import com.soltevel.yuanmeng.presenter.fragment.MePresenter
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.views.adapters.home.MeIconRcvAdapter
import kotlinx.android.synthetic.main.fragment_user.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 我的
 */
class UserFragment : BaseFragment(), IMeView {
    /**
     * Takes this fragment as its view, so results and failures arrive in onSuccess and onFailed.
     */
    private val mPresenter = MePresenter(this)
    /**
     * Both are assigned in initViews; reading one before that, for example when an
     * IsDistrictPromoter result arrives, throws UninitializedPropertyAccessException.
     */
    private lateinit var userIconAdapter: MeIconRcvAdapter
    private lateinit var shopIconAdapter: MeIconRcvAdapter

    init {
        EventBus.getDefault().register(this)
    }

    override fun setViewId() = R.layout.fragment_user

    /**
     * Each adapter gets this fragment as its callback and its own icon list from MeIconRcvAdapter.
     */
    override fun initViews(view: View) {
        userIconAdapter = MeIconRcvAdapter(context!!, this, MeIconRcvAdapter.getUserList())
        shopIconAdapter = MeIconRcvAdapter(context!!, this, MeIconRcvAdapter.getShopsList())
        view.rcv_user_icons.layoutManager = GridLayoutManager(context, 4)
        view.rcv_user_icons.adapter = userIconAdapter
        view.rcv_shop_icons.layoutManager = GridLayoutManager(context, 4)
        view.rcv_shop_icons.adapter = shopIconAdapter
    }

    /**
     * Most rows go through openLoggedIn; settings and the service center use open, which omits the
     * true flag.
     */
    override fun initEvent() {
        mView.apply {
            ll_user_info.setOnClickListener { openLoggedIn(UserSettingActivity::class.java) }
            iftv_setting.setOnClickListener { open(SettingActivity::class.java) }
            ll_my_order.setOnClickListener { openLoggedIn(MyOrderActivity::class.java) }
            ll_wait_pay.setOnClickListener { openLoggedIn(WaitPayActivity::class.java) }
            ll_wait_shipping.setOnClickListener { openLoggedIn(WaitShippingActivity::class.java) }
            ll_wait_receive.setOnClickListener { openLoggedIn(WaitReceviceActivity::class.java) }
            ll_wait_comments.setOnClickListener { openLoggedIn(WaitCommentsActivity::class.java) }
            ll_aftermarket.setOnClickListener { openLoggedIn(AftermarketActivity::class.java) }
            ll_integral.setOnClickListener { openLoggedIn(MyIntegralActivity::class.java) }
            ll_collect.setOnClickListener { openLoggedIn(MyCollectActivity::class.java) }
            ll_address.setOnClickListener { openLoggedIn(ManagerAddressActivity::class.java) }
            ll_message.setOnClickListener { openLoggedIn(MyMessagesActivity::class.java) }
            // When logged in, this only starts a request, and onSuccess opens a screen once
            // GetDistrictList answers. When logged out, it goes straight to LoginActivity.
            ll_district.setOnClickListener { if (LoginUtils.isLoggedIn()) mPresenter.getDistrictList() else open(LoginActivity::class.java) }
            ll_distribution.setOnClickListener { openLoggedIn(DistributionActivity::class.java) }
            ll_service.setOnClickListener { open(ServiceCenterActivity::class.java) }
        }
    }

    /**
     * When logged in, it fires three separate requests, and each is answered in onSuccess under
     * its own request code. When logged out, it resets the header and badges without any request.
     */
    override fun loadData() {
        if (LoginUtils.isLoggedIn()) {
            mPresenter.requestUserInfo()
            mPresenter.initBadge()
            mPresenter.checkDistrictPromoter()
        } else {
            showLoggedOut()
        }
    }

    /**
     * Reloads every time the fragment is shown again after being hidden; hiding it does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadData()
    }

    /**
     * Delivered on the main thread because both branches update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Tags not listed here are ignored.
        when (event.tag) {
            3 -> showLoggedOut()
            1, 4, 5 -> loadData()
        }
    }

    /**
     * Ends the EventBus registration made in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each branch casts data to the type its request returns, so a mismatched type throws
     * ClassCastException.
     */
    override fun onSuccess(what: Int, data: Any) {
        when (what) {
            MePresenter.RequestUserInfo -> (data as UserInfo).let {
                mView.tv_nickname.text = if (it.nickname.isNullOrEmpty()) it.mobile else it.nickname
                mView.tv_mobile.text = it.mobile
                // A null avatar becomes an empty path before fullUrl, and logo1 shows while
                // loading and on error.
                Glide.with(this).load(ApiUrls.fullUrl(it.avatar ?: "")).placeholder(R.drawable.logo1).error(R.drawable.logo1).into(mView.iv_avatar)
            }
            // setCount hides every counter whose value is zero.
            MePresenter.InitBadge -> (data as BadgeBean).let {
                setCount(mView.tv_unpay, it.unpay)
                setCount(mView.tv_undelivery, it.undelivery)
                setCount(mView.tv_delivery, it.delivery)
                setCount(mView.tv_review, it.review)
            }
            MePresenter.IsDistrictPromoter -> {
                // Parses data's string form as JSON; a missing is_promoter reads as 0, so only
                // {"is_promoter":1} makes both adapters show promoter mode.
                val isPromoter = JSONObject(data.toString()).optInt("is_promoter") == 1
                userIconAdapter.isPromoter = isPromoter
                shopIconAdapter.isPromoter = isPromoter
            }
            MePresenter.GetDistrictList -> (data as DistrictListInfo).let {
                // Null lists count as empty. For example, a list of 0 and a pendingList of 2 gives
                // 2 > 0, so NeighborhoodListActivity opens.
                val has = (it.list?.size ?: 0) + (it.pendingList?.size ?: 0) > 0
                open(if (has) NeighborhoodListActivity::class.java else WithoutNeighborhoodsActivity::class.java)
            }
        }
    }

    /**
     * Failures are only logged, so the views keep whatever they showed before.
     */
    override fun onFailed(errorCode: Int, data: Any, what: Int) {
        printLogger("UserFragment", "$what $errorCode data:$data")
    }

    /**
     * Positions 0 to 5 each open one shop screen; any other position does nothing.
     */
    override fun onShopIconClick(position: Int) {
        when (position) {
            0 -> openLoggedIn(MyPayCodeActivity::class.java)
            1 -> openLoggedIn(MakePromoterCodeActivity::class.java)
            2 -> openLoggedIn(ShopManageActivity::class.java)
            // 收款订单: type "1" lists the scan orders, any other the received payments
            3 -> activity!!.gotoActivity(ScanCodeOrderActivity::class.java, Bundle().apply { putString("type", "2") }, true)
            4 -> openLoggedIn(BusinessBalanceActivity::class.java)
            5 -> openLoggedIn(RedPacketSettingActivity::class.java)
        }
    }

    /**
     * Positions 0 to 4 each open one user screen; any other position does nothing.
     */
    override fun onUserIconClick(position: Int) {
        when (position) {
            0 -> openLoggedIn(MyInvitePromoterActivity::class.java)
            1 -> openLoggedIn(PromoterIncomeRecodeActivity::class.java)
            2 -> openLoggedIn(WithDrawHistoryActivity::class.java)
            3 -> openLoggedIn(SignActivity::class.java)
            4 -> openLoggedIn(ActivatePromoterCodeActivity::class.java)
        }
    }

    /**
     * Clears the profile header and puts the placeholder avatar back.
     */
    private fun showLoggedOut() {
        mView.tv_nickname.text = "登录/注册"
        mView.tv_mobile.text = ""
        mView.iv_avatar.setImageResource(R.drawable.logo1)
        // Passing 0 hides all four badges.
        for (tv in listOf(mView.tv_unpay, mView.tv_undelivery, mView.tv_delivery, mView.tv_review)) setCount(tv, 0)
    }

    /**
     * Always writes the number, but shows the view only for a positive count, so zero or a
     * negative count hides it.
     */
    private fun setCount(tv: TextView, count: Int) {
        tv.text = count.toString()
        tv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Every entry that needs login passes true as gotoActivity's extra flag.
     */
    private fun openLoggedIn(cls: Class<*>) = activity!!.gotoActivity(cls, true)

    /**
     * Omits the flag; it is used for login, settings, the service center and the district results.
     */
    private fun open(cls: Class<*>) = activity!!.gotoActivity(cls)
}
