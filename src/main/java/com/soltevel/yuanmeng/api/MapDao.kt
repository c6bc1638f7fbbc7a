/*
 * Wraps three map-related endpoints in one singleton. Each call builds a request with
 * OkHttpClientManager, adds its query parameters and runs it with an inner callback. On success
 * the response is turned into a string and handed to stringToList with a bean class, together with
 * the caller's callback. Failures pass the code and data straight through.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.api2.OkHttpClientManager
import com.soltevel.yuanmeng.bean.map.AreaItemBean
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.stringToList

/**
 * 地图业务相关请求
 */
object MapDao {
    private const val TAG = "MapDao"
    /**
     * 获取地图商家列表
     */
    fun getBusinessNearby(lng: String, lat: String, map: Map<String, String>, callBack: BaseCallBack) {
        val builder = OkHttpClientManager.newBuilder("/v1/get_map")
                .addParam("lng", lng)
                .addParam("lat", lat)
        // Optional filters are appended after lng and lat, so an empty map sends only the
        // coordinates.
        map.forEach {

            builder.addParam(it.key, it.value)
        }

        builder.execute(object : BaseCallBack {
            override fun success(data: Any) {
                // The caller's callback goes into stringToList, so the parsed list is reported
                // from there rather than from this method.
                data.toString().stringToList(NearbyShopBean::class.java, callBack)
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }
        })
    }

    /**
     * 获取区域列表
     */
    fun getAreaByCity(city: String, callBack: BaseCallBack) {
        OkHttpClientManager.newBuilder("/v1/get_area_by_city")
                .addParam("city", city)
                .execute(object : BaseCallBack {
                    override fun success(data: Any) {
                        data.toString().stringToList(AreaItemBean::class.java, callBack)
                    }

                    override fun failed(errorCode: Int, data: Any) {
                        callBack.failed(errorCode, data)
                    }
                })
    }


    /**
     * 获取推荐拉新类型
     */
    fun getPromoterType(callBack: BaseCallBack) {
        OkHttpClientManager.newBuilder("/v1/promoter_type")
                .execute(object : BaseCallBack {
                    override fun success(data: Any) {
                        // Promoter types are parsed with AreaItemBean, the same item type used for
                        // area lists.
                        data.toString().stringToList(AreaItemBean::class.java, callBack)
                    }

                    override fun failed(errorCode: Int, data: Any) {
                        callBack.failed(errorCode, data)
                    }
                })
    }
}
