/*
 * Lists type filter options as key–label pairs, shows the label and highlights the option whose
 * key equals the activity's "customer" filter value, with "0" used when that value is absent. A
 * click on a different option reports 3, the position, the key and the label to the activity's
 * onFiltrateItemClick.
 */
package com.soltevel.yuanmeng.activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R

/**
 * 附近页面 - 类型筛选适配器
 */
class TypeAdapter(layoutId: Int, list: List<Pair<String, String>>, private val activity: NearbyShopsActivity) :
        CommonRcvAdapter<Pair<String, String>>(layoutId, list) {
    override fun initView(itemView: View, bean: Pair<String, String>, position: Int
    ) {
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.second

        // With no customer param, e.g. a fresh filter map, the option keyed "0" shows as selected.
        if (bean.first == NearbyShopsActivity.getFilterParams(activity)["customer"] ?: "0") {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        } else {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // The same default applies here, so a click on the "0" option while no customer param
            // is set is ignored as already selected.
            if (bean.first != NearbyShopsActivity.getFilterParams(activity)["customer"] ?: "0") {
                activity.onFiltrateItemClick(3, position, bean.first, bean.second)
            }
        }
    }
}
