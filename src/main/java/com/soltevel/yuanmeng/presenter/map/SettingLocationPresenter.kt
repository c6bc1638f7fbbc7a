/*
 * Reads saved locations from a caller-supplied SearchHistoryStore and passes the query result
 * unchanged to ISettingLocationView.
 */
package com.soltevel.yuanmeng.presenter.map

import android.content.Context
import com.soltevel.yuanmeng.api.SearchHistoryStore
import com.soltevel.yuanmeng.iView.map.ISettingLocationView
import com.soltevel.yuanmeng.presenter.AMapPresenter

class SettingLocationPresenter(private val view: ISettingLocationView, applicationContext: Context) : AMapPresenter(applicationContext, view) {
    companion object {
        val HistoryToLocation = 0
        val RestartLocation = 1
        val SearchToLocation = 2
        val GetHistoryLocation = 1002
    }


    /**
     * The store is a parameter on each call rather than a field, so the caller owns it and
     * controls its lifetime.
     */
    fun getHistoryLocation(dbDao: SearchHistoryStore) {
        dbDao.queryLocations().let {
            view.getHistoryLocation(it)
        }
    }

}
