/*
 * Drives the map screen by requesting nearby shops and red packets around a point, and keyword
 * search results from both the server and map input tips, then handing them to the view. Each
 * query starts two asynchronous requests whose callbacks post messages to one Handler. The Handler
 * treats the first arrival as the start of a batch and the second as its end, merging both lists
 * before delivery. Each query captures a token (a timestamp for markers, a counter for search) so
 * that callbacks from an older query are dropped.
 */
package com.soltevel.yuanmeng.presenter.map

import android.content.Context
import android.os.Handler
import android.os.Message
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.Tip
import com.soltevel.yuanmeng.api.MapDao
import com.soltevel.yuanmeng.api.RedPacketDao
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.map.IMapView
import com.soltevel.yuanmeng.presenter.AMapPresenter

class MapPresenter(private val context: Context, view: IMapView) : AMapPresenter(context) {
    private val view: IMapView = view

    /**
     * True after the first of the two marker responses has been stored and before the second
     * arrives; the Handler uses it to tell the start of a batch from its end.
     */
    private var resultMarkerStatus: Boolean = false
    /**
     * Remembered from getMarkers and passed back to the view together with the merged marker list.
     */
    private var isClear: Boolean = false
    /**
     * Same two-step flag as resultMarkerStatus, used for the shop search and input tips pair.
     */
    private var resultSearchStatus: Boolean = false

    /**
     * Timestamp of the latest marker query; a response is only posted while the token it captured
     * still equals this.
     */
    private var lateRequestData: Long = 0
    /**
     * Counter raised by each search; callbacks of superseded searches are ignored by comparing
     * against it.
     */
    private var lateSearchData: Long = 0
    /**
     * Both lists gather the two halves of a batch; they are cleared at the first response and
     * handed to the view after the second.
     */
    private var listSearch = ArrayList<NearbyShopBean>()
    private var listMarker = ArrayList<Any>()

    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            // The first message clears and fills the list, and the second appends and delivers it.
            // For example, 3 shops from the server followed by 2 tips give the view 5 entries. A
            // failed half (arg1 0) adds nothing but still counts toward the pair.
            RESULT_SEARCH -> {
                if (!resultSearchStatus) {
                    listSearch.clear()
                    if (msg.arg1 == 1) {
                        (msg.obj as List<*>).forEach {
                            listSearch.add(it as NearbyShopBean)
                        }
                    }
                    resultSearchStatus = true
                } else {
                    if (msg.arg1 == 1) {
                        (msg.obj as List<*>).forEach {
                            listSearch.add(it as NearbyShopBean)
                        }
                    }
                    view.getSearchResult(listSearch)
                    resultSearchStatus = false
                }
            }
            // Marker responses are paired the same way, but null items are skipped and each
            // failure is reported to the view at once, while the other half still completes the
            // batch.
            RESULT_MARKER -> {
                if (!resultMarkerStatus) {
                    listMarker.clear()
                    if (msg.arg1 == 1) {
                        (msg.obj as List<*>).forEach {
                            if (it != null)
                                listMarker.add(it)
                        }
                    } else {
                        view.failed(msg.arg2, msg.obj)
                    }
                    resultMarkerStatus = true
                } else {
                    if (msg.arg1 == 1) {
                        (msg.obj as List<*>).forEach {
                            if (it != null)
                                listMarker.add(it)
                        }
                    } else {
                        view.failed(msg.arg2, msg.obj)
                    }
                    view.getMarkers(listMarker, isClear)
                    resultMarkerStatus = false
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    })

    /**
     * 获取地图Marker
     */
    fun getMarkers(latLng: LatLng?, isClear: Boolean = true) {
        // A null location sends no request and leaves all state untouched.
        if (latLng != null) {
            // Resetting the flag makes the next response start a fresh batch; both requests share
            // one timestamp token.
            resultMarkerStatus = false
            this.isClear = isClear
            lateRequestData = System.currentTimeMillis()
            getShopMarkers(latLng, lateRequestData)
            getRedPacketMarker(latLng, lateRequestData)
        }
    }


    /**
     * 请求附近商家
     */
    private fun getShopMarkers(latLng: LatLng, requestData: Long) {
        // Coordinates are narrowed to Float before becoming strings, so they are sent with Float
        // precision; the empty map passes no extra parameters.
        MapDao.getBusinessNearby(latLng.longitude.toFloat().toString(), latLng.latitude.toFloat().toString(), mapOf(), object : BaseCallBack {
            override fun success(data: Any) {
                // Only the responses of the latest getMarkers call reach the Handler.
                if (requestData == lateRequestData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_MARKER
                        arg1 = 1
                        obj = data
                    })
                }
            }

            override fun failed(errorCode: Int, data: Any) {
                if (requestData == lateRequestData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_MARKER
                        arg1 = 0
                        arg2 = errorCode
                        obj = data
                    })
                }
            }
        })
    }

    /**
     * 请求获取附近红包列表
     */
    private fun getRedPacketMarker(latLng: LatLng, requestData: Long) {
        // Counterpart of getShopMarkers for red packets; its response fills the other half of the
        // marker batch.
        RedPacketDao.getRedPacketList(latLng.longitude.toFloat().toString(), latLng.latitude.toFloat().toString(), object : BaseCallBack {
            override fun success(data: Any) {
                if (requestData == lateRequestData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_MARKER
                        arg1 = 1
                        obj = data
                    })
                }
            }

            override fun failed(errorCode: Int, data: Any) {
                if (requestData == lateRequestData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_MARKER
                        arg1 = 0
                        arg2 = errorCode
                        obj = data
                    })
                }
            }
        })
    }

    /**
     * Asks the server whether this red packet was already opened and passes the Int result, with
     * the packet, to the view; success data that is not an Int makes the cast throw.
     */
    fun openRedPacket(redPacket: RedPacketBean){
        RedPacketDao.isHadOpendRedBag(redPacket.id,object :BaseCallBack{
            override fun success(data: Any) {
                view.isHadOpenedRedPacket(redPacket, data as Int)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode,data.toString())
            }

        })
    }

    /**
     * 搜索
     */
    fun getSearchResult(location: LatLng, key: String) {
        val params = hashMapOf("keyword" to key)
        resultSearchStatus = false
        // Dropping queued search messages and resetting the flag keep half a batch from an earlier
        // search out of this one.
        handler.removeMessages(RESULT_SEARCH)
        // Pre-increment gives each search a new token, e.g. 4 becomes 5, and this call keeps 5.
        val requestData = ++lateSearchData
        MapDao.getBusinessNearby(location.longitude.toFloat().toString(), location.latitude.toFloat().toString(), params, object : BaseCallBack {
            override fun success(data: Any) {
                if (requestData == lateSearchData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_SEARCH
                        arg1 = 1
                        obj = data
                    })
                }
            }

            override fun failed(errorCode: Int, data: Any) {
                if (requestData == lateSearchData) {
                    handler.sendMessage(Message().apply {
                        what = RESULT_SEARCH
                        // No obj is attached; the Handler only reads obj when arg1 is 1.
                        arg1 = 0
                    })
                }
            }

        })
        // Second half of the search batch: map input tips for the same keyword, converted into
        // NearbyShopBean items.
        getInputTips(context, object : Inputtips.InputtipsListener {
            override fun onGetInputtips(list: MutableList<Tip>?, resultcode: Int) {
                if (requestData != lateSearchData) return
                handler.sendMessage(Message().apply {
                    what = RESULT_SEARCH
                    // Result code 1000 is treated as success; tips without a point are skipped,
                    // and the rest take the tip coordinates and a name such as name(address).
                    if (resultcode == 1000) {
                        arg1 = 1
                        val resultList = ArrayList<NearbyShopBean>()
                        list?.forEach {
                            if (it.point != null) {
                                val shop = NearbyShopBean().apply {
                                    lng = it.point.longitude.toString()
                                    lat = it.point.latitude.toString()
                                    shop_name = "${it.name}(${it.address})"
                                }
                                resultList.add(shop)
                            }
                        }
                        obj = resultList
                    } else
                        arg1 = 0
                })
            }
        }, key)
    }

    /**
     * Prepares the map for the user's location: removes all overlays, zooms to level 17 and
     * applies a location style.
     */
    fun onMyLocation(amap: AMap) {
        //去掉之前所有标记
        amap.clear()
        amap.moveCamera(CameraUpdateFactory.zoomTo(17f))
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        myLocationStyle.showMyLocation(false)//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        amap.myLocationStyle = myLocationStyle//设置定位蓝点的Style
    }

    /**
     * Applies location type 6 with the dot hidden; unlike onMyLocation it leaves existing overlays
     * and zoom unchanged.
     */
    fun startGPS(amap: AMap) {
        //定位蓝点
        val locationStyle = MyLocationStyle()
        locationStyle.myLocationType(6)
        locationStyle.showMyLocation(false)
        amap.myLocationStyle = locationStyle
    }

    companion object {
        /**
         * Message codes that route Handler messages to the marker pairing or the search pairing.
         */
        private const val RESULT_MARKER: Int = 2
        private const val RESULT_SEARCH: Int = 1

        const val ChangeDistance = 500
    }
}
