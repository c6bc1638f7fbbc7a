/*
 * Map helpers: a red-packet pickup-range check, and conversion of the map view's on-screen center
 * to a coordinate.
 */
@file:JvmName("MapPresenterKt")

package com.soltevel.yuanmeng.Presenter.map

import android.graphics.Point
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.e.ToastUtils

fun RedPacketBean.isCanGet(location: LatLng): Boolean {
    val distance = AMapUtils.calculateLineDistance(location, LatLng(lat, lng))
    ToastUtils.log(distance.toString(), "isCanGet")
    // The distance is a straight line in meters, and a packet exactly at the limit still counts as
    // collectible.
    return distance <= MapPresenter.RedPacketDistance
}

fun MapView.getMapCenterPoint(): LatLng{
    //地图中心的坐标点
    var mapCenterPoiont = LatLng(0.0,0.0)
    //地图中心的屏幕坐标
    val pointX:Int = (x + (right-left)/2).toInt();
    val pointY:Int = (y + (bottom-top)/2).toInt();
    //将中心屏幕坐标转换成经纬度，即地图的中心点
    mapCenterPoiont = map.projection.fromScreenLocation(Point(pointX,pointY));
    return mapCenterPoiont;
}
