/*
 * Fills each classification filter row with its name and highlights the one matching the
 * classify_id entry of the activity's request parameters. Clicks on other rows go to
 * onFiltrateItemClick with 1 as the first argument.
 */
package com.soltevel.yuanmeng.Activitys.map

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.basiclib.adapters.CommonRcvAdapter

/**
 * 分类筛选 item adapter
 */
class AreaItemAdapter(
        layoutResId: Int, data: List<AreaItemBean>,
        private val activity: NearbyShopsActivity
) : CommonRcvAdapter<AreaItemBean>(layoutResId,data) {

    override fun initView(holder: View, data: AreaItemBean, position: Int) {
        bindAreaItem(holder,data,position)
    }

    private fun bindAreaItem(itemView: View,bean: AreaItemBean,position: Int){
        itemView.findViewById<TextView>(R.id.tv_filtrate_name).text = bean.name

        // Elvis binds tighter than ==, so the id is compared with classify_id or, when that key is
        // absent, with "all"; with no classify_id set, the row whose id is "all" is the
        // highlighted one.
        if(bean.id == activity.getRequestParams()["classify_id"]?:"all"){
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorRankYellow))
        }else{
            itemView.findViewById<TextView>(R.id.tv_filtrate_name).setTextColor(ContextCompat.getColor(activity.baseContext, R.color.colorBlack))
            itemView.findViewById<View>(R.id.v_filtrate_line).setBackgroundColor(ContextCompat.getColor(activity.baseContext, R.color.colorLineGray))
        }

        itemView.setOnClickListener {
            // Uses the same comparison as the highlight, so only rows drawn unhighlighted react to
            // clicks.
            if(bean.id != activity.getRequestParams()["classify_id"]?:"all"){
                activity.onFiltrateItemClick(1,position,bean.id,bean.name)
            }
        }
    }

}
