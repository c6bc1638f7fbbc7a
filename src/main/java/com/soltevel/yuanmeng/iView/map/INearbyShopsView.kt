/*
 * Callbacks for the nearby-shop list: shops, area filter items, the end of loading, and row
 * clicks. Filter clicks carry the filter type, the position and two strings.
 */
package com.soltevel.yuanmeng.iView.map

import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.iView.IAMapView

/**
 * 附近商家页；定位结果经 IAMapView.startLocation 返回
 */
interface INearbyShopsView : IAMapView {
    fun showShops(data: List<NearbyShopBean>)

    fun showAreas(data: List<AreaItemBean>)

    //筛选项"全部"的类型
    fun showAllItems(data: List<AreaItemBean>)

    fun onLoadFinished(isFinish: Boolean)

    fun onItemClick(position: Int)

    //type：0 附近，1 全部，2 排序，3 类型
    fun onFiltrateItemClick(type: Int, position: Int, first: String, second: String)
}
