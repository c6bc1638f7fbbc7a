/*
 * Callbacks for the map screens, built on IBaseView: markers and search results to draw, a red
 * packet's opened status, navigation, getting a packet, and item clicks.
 */
package com.soltevel.yuanmeng.iView.map

import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.IBaseView

/**
 * 地图页（MapActivity、MapFragment）
 */
interface IMapView : IBaseView {
    //附近商家和红包的标记，isClear 为 true 时先清空地图
    fun getMarkers(list: List<Any>, isClear: Boolean)

    //搜索结果
    fun getSearchResult(list: List<NearbyShopBean>)

    //红包是否已拆开，status 为 RedPacketBean.hadOpened 时已拆开
    fun isHadOpenedRedPacket(data: RedPacketBean, status: Int)

    fun onNavigation(data: Any)

    fun onGetRedPacket(data: RedPacketBean, isGet: Boolean)

    fun onItemClick(position: Int)
}
