/*
 * Shows the district column of the nearby filter, giving the selected district (the first element
 * of the activity's nearby pair) a white background and the rest grey. A click makes that district
 * the selection while keeping the chosen sub-area. It then redraws the left list through the first
 * view in the activity's view list and fills the right list with the district's children.
 */
package com.soltevel.yuanmeng.Activitys.map

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.basiclib.adapters.CommonRcvAdapter

/**
 * 附近位置 item adapter
 */
class DistrictItemAdapter(
        layoutResId: Int, data: List<AreaItemBean>,
        private val activity: NearbyShopsActivity
) : CommonRcvAdapter<AreaItemBean>(layoutResId,data) {

    override fun initView(holder: View, data: AreaItemBean, position: Int) {
        bindDistrictItem(holder,data,position)
    }

    private fun bindDistrictItem(itemView: View,bean: AreaItemBean,position: Int){
        itemView.findViewById<TextView>(R.id.tv_district_name).text = bean.name
        itemView.findViewById<TextView>(R.id.tv_district_name).setBackgroundColor(ContextCompat.getColor(activity.baseContext,
                if(bean.id == activity.getNearbyIndex().first) R.color.colorWhite else R.color.colorWhiteGray))
        // There is no check for an already selected row here, so clicking it again still reloads
        // the right list.
        itemView.setOnClickListener {
            activity.setNearbyIndex(Pair(bean.id,activity.getNearbyIndex().second))

            //更新左右列表数据
            val leftRecyclerView = activity.getViewList()[0].findViewById<RecyclerView>(R.id.rcv_left)
            (leftRecyclerView.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()

            // Cleared first so the right column lists only this district's children instead of
            // appending them to the previous ones.
            activity.getRightList().clear()
            activity.getRightList().addAll(bean.child)
            val rightRecyclerView = activity.getViewList()[0].findViewById<RecyclerView>(R.id.rcv_right)
            (rightRecyclerView.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
        }
    }

}
