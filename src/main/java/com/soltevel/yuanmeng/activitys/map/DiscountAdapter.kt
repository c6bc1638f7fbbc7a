/*
 * Fills each discount row with the bean's type and info text. The rows have no selection state and
 * no click handling, so the list is shown as given.
 */
package com.soltevel.yuanmeng.activitys.map

import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.DisCountBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean

/**
 * 附近页面 - 优惠信息适配器
 */
class DiscountAdapter(private val shop: NearbyShopBean,
                      layoutId: Int, list: List<DisCountBean>) :
        CommonRcvAdapter<DisCountBean>(layoutId, list) {

    override fun initView(itemView: View, bean: DisCountBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_type).text = bean.type
        itemView.findViewById<TextView>(R.id.tv_discount_info).text = bean.info
    }
}
