/*
 * Map helpers that decide whether a red packet is close enough to be taken and find the geographic
 * coordinate at the centre of a map view. The JvmName wrappers expose the same logic as plain
 * functions.
 */
package com.soltevel.yuanmeng.presenter.map

import android.content.Context
import android.graphics.Point
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.soltevel.basiclib.helpers.isApkDebugAble
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean

fun RedPacketBean.isCanGet(context: Context, location: LatLng): Boolean {
    var isCanGet = false
    // Straight-line distance in metres between the user and the packet's lat/lng.
    val distance = AMapUtils.calculateLineDistance(location, LatLng(lat, lng))
    printTagLogger("$distance", "isCanGet")
    // when(true) takes the first true branch: debug builds can always take the packet; otherwise
    // 120 m with available_distance 200 allows it, and 250 m does not.
    when (true) {
        isApkDebugAble(context) -> {
            isCanGet = true
        }
        distance <= available_distance -> {
            isCanGet = true
        }
        else -> {
        }
    }
    return isCanGet
}

@JvmName("isBeanCanGet")
fun isCanGet(bean: RedPacketBean, context: Context, location: LatLng) = bean.isCanGet(context, location)

@JvmName("mapCenterPointOf")
fun getMapCenterPoint(mapView: MapView) = mapView.getMapCenterPoint()

/**
 * 获取当前地图view的中心点经纬度
 */
fun MapView.getMapCenterPoint(): LatLng {
    var latLng: LatLng = LatLng(0.0, 0.0)
    // Half the width in map-local coordinates, e.g. width 1080 gives 540.
    val x = (this.right - this.left) / 2
    // Half the height, e.g. 1920 gives 960.
    val y = (this.bottom - this.top) / 2
    val point = Point(x.toInt(), y.toInt())
    val map = this.map
    // The centre pixel of the view is converted to a LatLng through the map projection, replacing
    // the 0,0 placeholder.
    latLng = map.projection.fromScreenLocation(point)
    return latLng
}
