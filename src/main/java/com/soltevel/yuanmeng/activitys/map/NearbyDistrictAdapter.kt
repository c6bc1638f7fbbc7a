/*
 * Shows the district rows of the area picker and marks as selected the row whose id equals the
 * first element of the activity's selection pair. A click writes a new pair with this district
 * first and the old second element kept. It then refreshes both lists held in the first view of
 * the activity's view list: the left list so the highlight moves, and the right list after
 * refilling it with this district's children.
 */
package com.soltevel.yuanmeng.activitys.map

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean

/**
 * 附近页面 - 区域适配器
 */
class NearbyDistrictAdapter(layoutId: Int, list: List<AreaItemBean>,
                            private val activity: NearbyShopsActivity) :
        CommonRcvAdapter<AreaItemBean>(layoutId, list) {

    override fun initView(itemView: View, bean: AreaItemBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_district_name).text = bean.name
        itemView.findViewById<TextView>(R.id.tv_district_name).setBackgroundColor(
                ContextCompat.getColor(
                        activity.baseContext,
                        if (bean.id == NearbyShopsActivity.getFiltrateSelection(activity).first)
                            R.color.colorWhite
                        else
                            R.color.colorWhiteGray))

        // Unlike the other adapters here, a click on the district already selected is not ignored,
        // so it reloads the same children.
        itemView.setOnClickListener { _ ->
            NearbyShopsActivity.setFiltrate(activity,
                    Pair(bean.id,
                            NearbyShopsActivity.getFiltrateSelection(activity).second))
            (NearbyShopsActivity.getViewList(activity)[0]
                    .findViewById<RecyclerView>(R.id.rcv_left).adapter
                    as CommonRcvAdapter<*>).notifyDataSetChanged()

            // The shared child list is cleared and refilled in place rather than replaced, so
            // anything holding that list sees the new children; the right list is notified only
            // after the refill.
            NearbyShopsActivity.getNearbyChildList(activity).clear()
            NearbyShopsActivity.getNearbyChildList(activity).addAll(bean.child)
            (NearbyShopsActivity.getViewList(activity)[0]
                    .findViewById<RecyclerView>(R.id.rcv_right).adapter
                    as CommonRcvAdapter<*>).notifyDataSetChanged()
        }
    }

}
