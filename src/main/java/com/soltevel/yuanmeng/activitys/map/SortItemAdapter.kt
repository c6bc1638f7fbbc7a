/*
 * Fills the sort options list from key/label pairs. The label is shown, and the key is compared
 * with the activity's current sort index to pick the highlight. A click on any unselected option
 * passes 2, its position, key and label to onFiltrateItemClick.
 */
package com.soltevel.yuanmeng.Activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.soltevel.yuanmeng.R
import com.soltevel.basiclib.adapters.CommonRcvAdapter

/**
 * 排序列表 item adapter
 */
class SortItemAdapter(
        layoutResId: Int, data: List<Pair<String,String>>,
        private val activity: NearbyShopsActivity
) : CommonRcvAdapter<Pair<String,String>>(layoutResId,data) {

    override fun initView(holder: View, data: Pair<String, String>, position: Int) {
        bindSortItem(holder,data,position)
    }

    private fun bindSortItem(itemView: View,bean: Pair<String,String>,position: Int){
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.second

        // The key, not the displayed label, decides selection, and both branches reset colours so
        // recycled rows do not keep a stale highlight.
        if(bean.first == activity.getSortIndex()){
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        }else{
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // Reselecting the current option is ignored.
            if(activity.getSortIndex() != bean.first){
                activity.onFiltrateItemClick(2,position,bean.first,bean.second)
            }
        }
    }

}
