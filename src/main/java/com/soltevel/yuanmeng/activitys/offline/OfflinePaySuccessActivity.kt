/*
 * Shows the success screen for an offline payment: initViews reads the order id from the launching
 * intent, loadData passes it to the presenter, and getPaySuccessInfo fills three detail views from
 * a JSON string, while failed shows its data as a toast.
 */
package com.soltevel.yuanmeng.activitys.offline

import android.widget.TextView
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.iView.offline.IOfflinePaySuccessView
import com.soltevel.yuanmeng.presenter.offline.OfflinePaySuccessPresenter
import com.soltevel.yuanmeng.util.showToast
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView
import org.json.JSONObject

/**
 * 线下支付成功
 */
class OfflinePaySuccessActivity : BaseActivity(), IOfflinePaySuccessView {

    override fun setViewId(): Int {
        return R.layout.activity_offline_pay_success
    }

    private val mPresenter = OfflinePaySuccessPresenter(this)
    private var orderId = ""

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title_name).text = "支付成功"
        // The !! throws if the intent has no extras, while a missing order_id key yields the empty
        // string.
        orderId = intent.extras!!.getString("order_id", "")
        // An empty id only shows a warning; the screen is not closed here.
        if (orderId.isEmpty()) {
            showToast(baseContext, "支付信息异常")
        }
    }

    override fun initEvent() {
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener {
            finish()
        }
    }

    override fun loadData() {
        mPresenter.getPaySuccessInfo(orderId)
    }

    override fun getPaySuccessInfo(data: String) {
        val obj = JSONObject(data)
        // isNull is true for both an absent key and a JSON null, so such fields keep the layout's
        // text.
        if (!obj.isNull("shop_name")) {
            findViewById<TextView>(R.id.tv_name).text = obj.getString("shop_name")
        }
        if (!obj.isNull("order_no")) {
            findViewById<TextView>(R.id.tv_code).text = obj.getString("order_no")
        }
        if (!obj.isNull("date")) {
            findViewById<TextView>(R.id.tv_date).text = obj.getString("date")
        }
    }

    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        showToast(baseContext, data.toString())
    }
}
