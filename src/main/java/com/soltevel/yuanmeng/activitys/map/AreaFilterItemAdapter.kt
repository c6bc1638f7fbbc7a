/*
 * Fills each sub-area filter row with its name and highlights it in yellow when its id equals the
 * second element of the activity's nearby selection pair. The selection is only read here; a click
 * on any other row hands its position, id and name to the activity's onFiltrateItemClick.
 */
package com.soltevel.yuanmeng.Activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.basiclib.adapters.CommonRcvAdapter

/**
 * 附近筛选子项 item adapter
 */
class AreaFilterItemAdapter(
        layoutResId: Int, data: List<AreaItemBean>,
        private val activity: NearbyShopsActivity
) : CommonRcvAdapter<AreaItemBean>(layoutResId,data) {

    override fun initView(holder: View, data: AreaItemBean, position: Int) {
        bindAreaFilterItem(holder,data,position)
    }

    private fun bindAreaFilterItem(itemView: View,bean: AreaItemBean,position: Int){
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.name

        // Both branches set the text and line colours because recycled rows would otherwise keep
        // the yellow of an earlier selection.
        if(bean.id == activity.getNearbyIndex().second){
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        }else{
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // Clicking the selected row does nothing; the leading 0 tells onFiltrateItemClick the
            // call came from this list.
            if(bean.id != activity.getNearbyIndex().second){
                activity.onFiltrateItemClick(0,position,bean.id,bean.name)
            }
        }
    }

}
