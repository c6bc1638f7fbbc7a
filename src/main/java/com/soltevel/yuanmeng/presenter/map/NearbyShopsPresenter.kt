/*
 * Fetches nearby shops, a city's areas and promoter types through MapDao and passes each result to
 * INearbyShopsView through its own show method. Every request is asynchronous through a
 * BaseCallBack. Each failure goes to view.failed with the server code, the data's string form and
 * one of the companion request codes, so the view can tell which call failed. The two
 * getBusinessNearby overloads differ in where the coordinates come from and in how they handle
 * missing ones.
 */
package com.soltevel.yuanmeng.presenter.map

import android.content.Context
import com.amap.api.location.AMapLocation
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.api.MapDao
import com.soltevel.yuanmeng.iView.map.INearbyShopsView
import com.soltevel.yuanmeng.presenter.AMapPresenter
import com.soltevel.yuanmeng.util.LoginUtils

class NearbyShopsPresenter(private val view: INearbyShopsView, applicationContext: Context) : AMapPresenter(applicationContext, view) {

    /**
     * Request codes passed as the third argument of view.failed.
     */
    companion object {
        val GetAreaByCity = 1001
        val GetBusinessNearby = 1002
        val GetPromoterType = 1003
    }

    /**
     * Uses the coordinates stored in LoginUtils with no extra query parameters; if either one is
     * empty, no request is sent and the view gets neither shops nor a failure.
     */
    fun getBusinessNearby() {
        val lng = LoginUtils.longitude
        val lat = LoginUtils.latitude
        val params = emptyMap<String, String>()

        if (!lat.isEmpty() && !lng.isEmpty()) {
            MapDao.getBusinessNearby(lng, lat, params, object : BaseCallBack {
                override fun success(data: Any) {
                    data.let {
                        view.showShops(data as List<NearbyShopBean>)
                    }
                }

                override fun failed(code: Int, data: Any) {
                    view.failed(code, data.toString(), GetBusinessNearby)
                }
            })
        }

    }

    /**
     * A null location is reported as failure code -1 instead of being skipped. Otherwise longitude
     * and latitude are sent as the Double values' string forms, along with the caller's map as
     * extra parameters.
     */
    fun getBusinessNearby(location: AMapLocation?, map: Map<String, String>) {
        if (location == null) {
            view.failed(-1, "请先定位", GetBusinessNearby)
        } else {
            MapDao.getBusinessNearby(location.longitude.toString(), location.latitude.toString(), map, object: BaseCallBack{
                override fun success(data: Any) {
                    data.let {
                        view.showShops(data as List<NearbyShopBean>)
                    }
                }

                override fun failed(code: Int, data: Any) {
                    view.failed(code, data.toString(), GetBusinessNearby)
                }
            })
        }
    }

    fun getAreaByCity(city: String) {
        MapDao.getAreaByCity(city, object : BaseCallBack {
            override fun success(data: Any) {
                data.let { (data as List<AreaItemBean>).forEach { area ->
                    // an area without children gets itself as its only child
                    if (area.child.isEmpty()) {
                        area.child.add(area)
                    }
                }
                    // The list was changed in place above, so every area's child list is non-empty
                    // when showAreas receives it.
                    view.showAreas(data)
                }
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString(), GetAreaByCity)
            }
        })
    }

    fun getPromoterType() {
        MapDao.getPromoterType(object: BaseCallBack{
            override fun success(data: Any) {
                data.let {
                    // Promoter types are read as AreaItemBean too, but without the empty-child
                    // adjustment that getAreaByCity applies.
                    view.showAllItems(data as List<AreaItemBean>)
                }
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString(), GetPromoterType)
            }
        })
    }


}
