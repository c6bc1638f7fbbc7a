/*
 * Binds each discount entry of a shop's list into a row, copying its type into tv_type and its
 * info into tv_discount_info; rows carry no click handling.
 */
package com.soltevel.yuanmeng.Activitys.map

import android.view.View
import android.widget.TextView

import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.DisCountBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.basiclib.adapters.CommonRcvAdapter

/**
 * 优惠列表 item adapter
 */
class DiscountItemAdapter(
        private val shopBean: NearbyShopBean,
        layoutResId: Int, data: List<DisCountBean>
) : CommonRcvAdapter<DisCountBean>(layoutResId,data) {

    override fun initView(holder: View, data: DisCountBean, position: Int) {
        bindDiscountItem(holder,data,position)
    }

    /**
     * Both fields are rewritten on every bind, so a recycled row never shows a previous entry's
     * text.
     */
    private fun bindDiscountItem(itemView: View,bean: DisCountBean,position: Int){
        itemView.findViewById<TextView>(R.id.tv_type).text = bean.type
        itemView.findViewById<TextView>(R.id.tv_discount_info).text = bean.info
    }

}
