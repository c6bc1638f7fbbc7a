/*
 * Callback contract through which a view receives an AMapLocation position, plus the inherited
 * failure callback.
 */
package com.soltevel.yuanmeng.iView

import com.amap.api.location.AMapLocation

interface IAMapView : IBaseView {
    fun startLocation(aMapLocation: AMapLocation)
}
