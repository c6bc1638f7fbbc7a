/*
 * Shows history entries as AMap search Tip objects and reports clicks on history rows and on
 * result rows.
 */
package com.soltevel.yuanmeng.iView.map

import com.amap.api.services.help.Tip
import com.soltevel.yuanmeng.iView.IAMapView

/**
 * 切换地址页
 */
interface ISettingLocationView : IAMapView {
    fun getHistoryLocation(list: List<Tip>)

    fun onHistoryItemClick(position: Int)

    fun onResultItemClick(position: Int)
}
