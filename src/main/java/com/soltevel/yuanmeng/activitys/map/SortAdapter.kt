/*
 * Lists sort options as key–label pairs, shows the label and highlights the option whose key
 * equals the activity's current sort key. Selected rows get yellow text and a yellow line, and
 * other rows get black text and a grey line. A click on a different option sends 2, the position,
 * the key and the label to the activity's onFiltrateItemClick. The sort key is read from the
 * activity on every bind, so a rebind after the key changes moves the highlight.
 */
package com.soltevel.yuanmeng.activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R

/**
 * 排序规则适配器
 */
class SortAdapter(layoutId: Int, list: List<Pair<String, String>>,
                  private val activity: NearbyShopsActivity) :
        CommonRcvAdapter<Pair<String, String>>(layoutId, list) {

    /**
     * bean.first is the key that is compared and sent back; bean.second is only displayed.
     */
    override fun initView(itemView: View, bean: Pair<String, String>, position: Int) {
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.second

        if (bean.first == NearbyShopsActivity.getSortKey(activity)) {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name)
                    .setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line)
                    .setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        } else {
            itemView.findViewById<TextView>(R.id.tv_filtrate_name)
                    .setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line)
                    .setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // Choosing the option already in use does nothing.
            if (NearbyShopsActivity.getSortKey(activity) != bean.first) {
                activity.onFiltrateItemClick(2, position, bean.first, bean.second)
            }
        }
    }
}
