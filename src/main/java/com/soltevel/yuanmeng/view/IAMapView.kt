/*
 * View callback contract that receives a location result from the AMap location SDK.
 */
package com.soltevel.yuanmeng.View

import com.amap.api.location.AMapLocation

interface IAMapView: IBaseView {
    fun startLocation(aMapLocation: AMapLocation)
}
