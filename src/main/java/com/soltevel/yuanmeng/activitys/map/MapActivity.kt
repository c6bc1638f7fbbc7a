/*
 * Shows a map screen with nearby shop and red-packet markers, searches shops by keyword, and hands
 * taps on markers off to dialogs, navigation or the red-packet screen. The centre used for
 * fetching markers (blueLatLng) comes from the shopLatLng extra, from the first location fix, from
 * the map centre after a pan, or from a picked search result. blueLatLng0 records where markers
 * were last fetched, so a pan only reloads once the centre has moved far enough. MapPresenter does
 * the loading and calls back through the IMapView methods: getMarkers, getSearchResult,
 * isHadOpenedRedPacket and failed. The map view's lifecycle is forwarded from the activity's
 * lifecycle callbacks.
 */
package com.soltevel.yuanmeng.activitys.map

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.c.device.DeviceInfo
import com.soltevel.basiclib.activitys.BaseActivity
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.redpacket.ReceiveRedPacketActivity
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.map.IMapView
import com.soltevel.yuanmeng.presenter.map.MapPresenter
import com.soltevel.yuanmeng.presenter.map.getMapCenterPoint
import com.soltevel.yuanmeng.presenter.map.isCanGet
import com.soltevel.yuanmeng.util.DialogHelper
import com.soltevel.yuanmeng.util.closeInputFormWindow
import com.soltevel.yuanmeng.util.dip2px
import com.soltevel.yuanmeng.util.gotoActivity
import kotlinx.android.synthetic.main.activity_map.*
import kotlinx.android.synthetic.main.item_location.view.*

/**
 * desc:地图Activity
 */
class MapActivity : BaseActivity(), IMapView {

    // Latest device location from the my-location listener. It stays null until the first fix, and
    // navigation and red-packet taps refuse to go on while it is null.
    private var myLatLng: LatLng? = null

    // Point that markers are fetched around. It is compared with myLatLng to decide whether the
    // my-location button needs to recentre.
    private var blueLatLng: LatLng? = null

    // Centre of the last marker fetch. A pan is measured against it before markers are refetched.
    private var blueLatLng0: LatLng? = null

    // False lets the next location update recentre the camera and refetch markers. It is set true
    // once that has happened, so later fixes do not pull the camera back.
    private var isCenter: Boolean = false

    // Set false to skip exactly one search, the one caused by the programmatic setText in
    // onItemClick. onTextChanged then resets it to true.
    private var isNeedSearch: Boolean = true

    private var shopList: ArrayList<NearbyShopBean> = ArrayList()

    private var redPackets: ArrayList<RedPacketBean> = ArrayList()

    // Backing list of the result adapter. It is cleared and refilled in place so the adapter keeps
    // seeing the same list object.
    private var resultList: ArrayList<NearbyShopBean> = ArrayList()

    private lateinit var mPresenter: MapPresenter

    override fun setViewId(): Int = R.layout.activity_map

    override fun initViews() {

        hyalinize()

        mPresenter = MapPresenter(applicationContext, this)

        v_map.map.uiSettings.isZoomControlsEnabled = false

        // Makes the map 20dp taller than the screen height.
        v_map.layoutParams.height = DeviceInfo.getScreenHeight() + dip2px(baseContext, 20f)

        // A caller may preset the centre through the shopLatLng extra. reloadData then centres on
        // it instead of waiting for a location fix.
        if (intent.extras != null) {
            if (intent.extras.containsKey("shopLatLng")) {
                blueLatLng = intent.extras.getParcelable<LatLng>("shopLatLng")
            }
        }

        rcv_result.layoutManager = LinearLayoutManager(this)
        // Each row shows the shop name, and a click passes its position back to onItemClick, which
        // indexes resultList.
        rcv_result.adapter = object : CommonRcvAdapter<NearbyShopBean>(R.layout.item_location, resultList) {
            override fun initView(itemView: View, bean: NearbyShopBean, position: Int) {
                itemView.tv_location_name.text = bean.shop_name
                itemView.setOnClickListener { onItemClick(position) }
            }
        }
    }

    override fun initEvent() {

        cv_back.setOnClickListener { finish() }

        // Clearing the text also fires onTextChanged with an empty key, so no search starts.
        if_search.setOnClickListener {
            et_search.setText("")
            if_search.visibility = View.GONE
            rcv_result.visibility = View.GONE
        }

        iv_myLocation.setOnClickListener {

            // Recentres only when the fetch centre differs from the current location. If both are
            // null they compare equal and nothing happens.
            if (!(blueLatLng?.longitude == myLatLng?.longitude && blueLatLng?.latitude == myLatLng?.latitude)) {
                isCenter = false
                mPresenter.onMyLocation(v_map.map)
            }
        }

        iv_shrink.setOnClickListener { v_map.map.moveCamera(CameraUpdateFactory.zoomOut()) }

        iv_enlargement.setOnClickListener { v_map.map.moveCamera(CameraUpdateFactory.zoomIn()) }

        v_map.map.setOnMyLocationChangeListener {

            "${it.latitude}, ${it.longitude}".printActivityLogger(this)

            // Updated on every fix, even when the camera is left where it is.
            myLatLng = LatLng(it.latitude, it.longitude)

            // Runs on the first fix, or after the my-location button reset isCenter. Fixes after
            // that only refresh myLatLng.
            if (blueLatLng == null || !isCenter) {
                rippleView.start()
                isCenter = true
                mPresenter.startGPS(v_map.map)
                blueLatLng = LatLng(it.latitude, it.longitude)
                blueLatLng0 = LatLng(it.latitude, it.longitude)
                // Zoom 17, tilt 30 degrees, bearing 0.
                v_map.map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(myLatLng, 17f, 30f, 0f)))
                v_map.map.clear()
                mPresenter.getMarkers(blueLatLng)
            }
        }

        v_map.map.setOnMarkerClickListener {

            // Markers carry their bean in the marker's object, and that bean picks which branch
            // runs below.
            val data = it.`object`

            if (data is NearbyShopBean) {
                DialogHelper.showShopDialog(this, data, object : DialogHelper.ResultCallback {
                    override fun onResult(data: Any) {
                        onNavigation(data)
                    }
                })
            } else if (data is RedPacketBean) {

                val latLng = myLatLng
                if (latLng == null) {
                    "正在定位".showToast(this)
                    return@setOnMarkerClickListener true
                }
                // canGet is computed from the tap-time location, before any dialog opens, so the
                // dialog callback uses that value.
                val canGet = isCanGet(data, this, latLng)

                // Type 3 packets always show a dialog first: it opens the packet when canGet is
                // true, otherwise it offers navigation. Other types open at once or just show a
                // toast.
                if (data.type == 3) {
                    DialogHelper.showRedPacketDialog(this, data, object : DialogHelper.ResultCallback {
                        override fun onResult(data: Any) {
                            if (canGet) {
                                onGetRedPacket(data as RedPacketBean, true)
                            } else {
                                onNavigation(data)
                            }
                        }
                    }, canGet)
                } else {
                    if (canGet) {
                        showProgressDialog("正在加载")
                        mPresenter.openRedPacket(data)
                    } else {
                        "${data.bag_name} 离你有点远，请再走进一点".showToast(this)
                    }
                }
            }

            // Returns true so the map treats every marker click as handled.
            true
        }

        // Runs only when the finger lifts, so one drag triggers at most one refetch check.
        v_map.map.setOnMapTouchListener { if (it.action == MotionEvent.ACTION_UP) {

            blueLatLng = getMapCenterPoint(v_map)

            AMapUtils.calculateLineDistance(blueLatLng, blueLatLng0).printActivityLogger(this)

            // calculateLineDistance returns metres. For example, panning 300 m leaves the markers
            // as they are, while 600 m refetches and makes the new centre the reference for the
            // next pan.
            if (AMapUtils.calculateLineDistance(blueLatLng, blueLatLng0) > 500) {
                rippleView.start()
                blueLatLng0 = getMapCenterPoint(v_map)
                v_map.map.clear()
                mPresenter.getMarkers(blueLatLng)
            }
        } }

        et_search.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // The clear icon shows only while there is text. Emptying the field also hides the
                // result list.
                if (editable!!.toString().isNotEmpty()) {
                    if_search.visibility = View.VISIBLE
                } else {
                    if_search.visibility = View.GONE
                    rcv_result.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                val key = charSequence.toString().trim()
                key.printActivityLogger(this@MapActivity, "key:")

                // Searches only when the flag allows it, the trimmed key is non-empty and a
                // location is known. A suppressed change just re-arms the flag.
                if (isNeedSearch && key.isNotEmpty() && myLatLng != null) {
                    mPresenter.getSearchResult(myLatLng!!, key)
                } else if (!isNeedSearch) {
                    isNeedSearch = true
                }
            }

        })
    }

    override fun loadData() {
    }

    // Only updates the preset centre. The camera moves when reloadData runs.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.extras ?: return

        if (intent.extras.containsKey("shopLatLng")) {
            blueLatLng = intent.extras.getParcelable<LatLng>("shopLatLng")
        }
    }

    // Without a preset centre it asks the presenter for the location and waits for the my-location
    // listener. With one, it centres, fetches markers and sets isCenter, so later fixes do not
    // move the camera away.
    override fun reloadData() {
        if (blueLatLng == null) {
            mPresenter.onMyLocation(v_map.map)
            v_map.map.isMyLocationEnabled = true
        } else {
            rippleView.start()
            v_map.map.isMyLocationEnabled = true
            v_map.map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(blueLatLng, 17f, 30f, 0f)))
            v_map.map.clear()
            // Copies the point so the fetch reference and the current centre are separate objects.
            blueLatLng0 = LatLng(blueLatLng!!.latitude,blueLatLng!!.longitude)
            isCenter = true
            mPresenter.startGPS(v_map.map)
            v_map.map.isMyLocationEnabled = true
            mPresenter.getMarkers(blueLatLng)

        }
    }

    // Stops the loading animation and shows the error data as a toast.
    override fun failed(errorCode: Int, data: Any, handleSign: Int) {
        rippleView.stop()
        data.toString().showToast(this)
    }

    override fun getSearchResult(list: List<NearbyShopBean>) {
        // Results that arrive after the field was cleared are hidden rather than shown.
        if (list.isNotEmpty() && et_search.text.isNotEmpty()) {
            rcv_result.visibility = View.VISIBLE
            resultList.clear()
            resultList.addAll(list)
            (rcv_result.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
        } else {
            rcv_result.visibility = View.GONE
        }
    }

    // Stops the ripple started before the fetch, then adds one marker per bean according to its
    // type. Other types are only logged.
    override fun getMarkers(list: List<Any>, isClear: Boolean) {

        rippleView.stop()

        if (isClear) {
            v_map.map.clear()
        }

        list.forEach {
            if (it is NearbyShopBean) {
                mPresenter.addShopMarkersToMap(this, v_map.map, it)
            } else if (it is RedPacketBean) {
                mPresenter.addRedPacketMarkersToMap(this, v_map.map, it)
            } else {
                "未知类型".printActivityLogger(this)
            }
        }
    }

    override fun isHadOpenedRedPacket(data: RedPacketBean, isHadOpened: Int) {
        dismissProgressDialog()

        // A packet that is already opened goes straight to the receive screen with isGet false.
        // Otherwise a result dialog lets the user receive it or cancel.
        if (isHadOpened == RedPacketBean.hadOpened) {
            onGetRedPacket(data, false)
        } else {
            DialogHelper.showRedPacketResultDialog(this, data, isHadOpened, object : DialogHelper.RedPacketCallback {
                override fun onReceived(data: RedPacketBean) {
                    onGetRedPacket(data, true)
                }

                override fun onCancelled(data: RedPacketBean) {
                    onGetRedPacket(data, false)
                }
            })
        }
    }

    // Navigation needs a known location as the start point, labelled as the user's own position.
    override fun onNavigation(data: Any) {
        if (myLatLng == null) {
            "正在定位".showToast(this)
            return
        }

        if (data is RedPacketBean) {
            DialogHelper.showNaviDialog(this, myLatLng!!, LatLng(data.lat, data.lng), "我的位置", data.bag_name)
        } else if (data is NearbyShopBean) {
            DialogHelper.showNaviDialog(this, myLatLng!!, LatLng(data.lat.toDouble(), data.lng.toDouble()), "我的位置", data.shop_name)
        }
    }

    // The receive screen gets the packet id and whether it was received in this action.
    override fun onGetRedPacket(data: RedPacketBean, isGet: Boolean) {
        val bundle = Bundle()
        bundle.putInt("redbagId",data.id)
        bundle.putBoolean("isGet",isGet)
        gotoActivity(this, ReceiveRedPacketActivity::class.java, bundle, true)
    }

    // Picking a result closes the list and keyboard and centres on the shop at zoom 18 with one
    // default marker of hue 30. It then fetches markers around the shop.
    override fun onItemClick(position: Int) {
        val bean = resultList[position]

        val latlng = LatLng(bean.lat.toDouble(),bean.lng.toDouble())

        rcv_result.visibility = View.GONE
        et_search.clearFocus()

        closeInputFormWindow(this)

        // Must come before setText, so that showing the chosen name does not start another search.
        isNeedSearch = false
        et_search.setText(bean.shop_name)

        // Both centres are set to the shop, so the next pan is measured from it.
        blueLatLng = LatLng(bean.lat.toDouble(),bean.lng.toDouble())
        blueLatLng0 = LatLng(bean.lat.toDouble(),bean.lng.toDouble())

        v_map.map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(latlng, 18f, 30f, 0f)))

        v_map.map.clear()
        v_map.map.addMarker(MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.defaultMarker(30f)).zIndex(0f))

        mPresenter.getMarkers(blueLatLng, false)
    }

    // The map view needs the activity's lifecycle callbacks forwarded to it, and this one passes
    // on the saved state.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        v_map.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        v_map.onDestroy()
        // Lets the presenter release what it holds once the map is destroyed.
        mPresenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        v_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        v_map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        v_map.onSaveInstanceState(outState)
    }
}
