/*
 * Binds each area category row to its name and marks it selected when its id matches the
 * activity's classify_id filter value, with "all" used when that value is absent. Selected rows
 * get yellow text and a yellow underline, and other rows get black text and a grey line. A click
 * on an unselected row passes the choice back to the activity, which holds the filter state; this
 * adapter only reads that state.
 */
package com.soltevel.yuanmeng.activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean

/**
 * 全部分类列表适配器
 */
class AllAreaAdapter(layoutId: Int, list: List<AreaItemBean>,
                     private val activity: NearbyShopsActivity) :
        CommonRcvAdapter<AreaItemBean>(layoutId, list) {

    override fun initView(itemView: View, bean: AreaItemBean, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.name

        // Elvis binds tighter than ==, so bean.id is compared with the param or "all"; e.g. with
        // no classify_id set, the row whose id is "all" is highlighted.
        if (bean.id == NearbyShopsActivity.getFilterParams(activity)["classify_id"] ?: "all") {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        } else {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // A click on the row already selected does nothing; otherwise 1 is passed as the first
            // argument, where the sibling adapters here pass 0, 2 and 3.
            if (bean.id != NearbyShopsActivity.getFilterParams(activity)["classify_id"] ?: "all") {
                activity.onFiltrateItemClick(1, position, bean.id, bean.name)
            }
        }
    }
}
