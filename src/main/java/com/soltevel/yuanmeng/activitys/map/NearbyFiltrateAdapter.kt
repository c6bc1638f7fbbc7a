/*
 * Shows sub-area rows and highlights the row whose id equals the second element of the activity's
 * selection pair. The district adapter keeps that second element unchanged when it switches
 * districts. Selected rows get yellow text and a yellow line, and other rows get black text and a
 * grey line. A click on an unselected row reports it to the activity with 0 as the first argument;
 * the activity updates the selection, not this adapter.
 */
package com.soltevel.yuanmeng.activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean

/**
 * 附近页面 - 区域适配器
 */
class NearbyFiltrateAdapter(layoutId: Int, list: List<AreaItemBean>,
                            private val activity: NearbyShopsActivity) :
        CommonRcvAdapter<AreaItemBean>(layoutId, list) {

    override fun initView(itemView: View, bean: AreaItemBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.name

        // Only the second element is checked here; the first element, the district, plays no part
        // in the highlight.
        if (bean.id == NearbyShopsActivity.getFiltrateSelection(activity).second) {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(
                    ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(
                    ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        } else {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(
                    ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(
                    ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        // A repeat click on the row already selected is ignored.
        itemView.setOnClickListener { _ ->
            if (bean.id != NearbyShopsActivity.getFiltrateSelection(activity).second) {
                activity.onFiltrateItemClick(0, position, bean.id, bean.name)
            }
        }
    }

}
