/*
 * Shows a map that centres on the device's position, loads shop and red-packet markers around a
 * centre point, and searches shops by keyword. Map events (location fix, marker click, touch
 * release) and text changes call MapPresenter. The presenter answers through the IMapView
 * callbacks below, which draw markers, fill the result list or open dialogs and screens. All these
 * paths share blueLatLng, mapCenter, searchCenter and the isCenter and isNeedSearch flags. The
 * my-location layer is switched on only the first time onHiddenChanged reports the fragment
 * visible, and the map view's lifecycle is forwarded from the fragment's own.
 */
package com.soltevel.yuanmeng.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.c.device.DeviceInfo
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.basiclib.fragments.BaseFragment
import com.soltevel.basiclib.helpers.printActivityLogger
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.activitys.map.NearbyShopsActivity
import com.soltevel.yuanmeng.activitys.redpacket.ReceiveRedPacketActivity
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.map.IMapView
import com.soltevel.yuanmeng.presenter.map.MapPresenter
import com.soltevel.yuanmeng.presenter.map.getMapCenterPoint
import com.soltevel.yuanmeng.presenter.map.isCanGet
import com.soltevel.yuanmeng.util.DialogHelper
import com.soltevel.yuanmeng.util.closeInputFormWindow
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.toast
import kotlinx.android.synthetic.main.fragment_map.*
import kotlinx.android.synthetic.main.fragment_map.view.*
import kotlinx.android.synthetic.main.item_location.view.*

class MapFragment : BaseFragment(), IMapView {

    // Created in initViews, so event handlers and callbacks rely on initViews having run first.
    private lateinit var mPresenter: MapPresenter

    // Latest device position from the my-location listener; null until the first fix, which is why
    // search and navigation check it.
    private var blueLatLng: LatLng? = null

    // Camera centre after the last touch release, or the fix or shop the camera was last moved to.
    private var mapCenter: LatLng? = null
    // Point markers were last requested for; touch releases measure distance from it to decide on
    // a reload.
    private var searchCenter: LatLng? = null

    // Cleared by onItemClick so that writing the chosen shop name into the field does not start
    // another search; onTextChanged skips that one change and sets it back.
    private var isNeedSearch = true
    // True once the camera was centred on a fix; while true and mapCenter is set, later fixes only
    // update blueLatLng.
    private var isCenter = false


    companion object {
        private const val TAG = "MapFragment"
    }

    override fun setViewId(): Int = R.layout.fragment_map

    override fun initViews(view: View) {
        mPresenter = MapPresenter(activity.applicationContext, this)
        view.cv_back.visibility = View.GONE
        view.cv_nearby.visibility = View.VISIBLE
        view.if_search.visibility = View.INVISIBLE
        view.v_map.map.uiSettings.isZoomControlsEnabled = false

        // The map is sized to the full screen height, not to its container.
        view.v_map.layoutParams.height = DeviceInfo.getScreenHeight()

        val recycler = mView.rcv_result
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // The adapter holds resultList itself; getSearchResult refills that same list, so the
        // instance must not be replaced.
        recycler.adapter = object : CommonRcvAdapter<NearbyShopBean>(R.layout.item_location, resultList) {
            override fun initView(itemView: View, bean: NearbyShopBean, position: Int) {
                itemView.tv_location_name.text = bean.shop_name
                // The bound position indexes resultList in onItemClick, so the list must not
                // change between binding and the click.
                itemView.setOnClickListener { onItemClick(position) }
            }

        }
    }

    private var resultList = arrayListOf<NearbyShopBean>()

    override fun initEvent() {
        mView.apply {
            cv_nearby.setOnClickListener { activity.gotoActivity(NearbyShopsActivity::class.java) }
            // Clearing the text also fires afterTextChanged, which hides the same views.
            if_search.setOnClickListener {
                et_search.setText("")
                if_search.visibility = View.GONE
                rcv_result.visibility = View.GONE
            }
            iv_myLocation.setOnClickListener {
                // No re-centre when the centre already equals the last fix; before any fix both
                // sides are null and equal, so the click does nothing.
                if (mapCenter?.longitude == blueLatLng?.longitude && mapCenter?.latitude == blueLatLng?.latitude) {
                    return@setOnClickListener
                }
                // Resetting isCenter lets the next fix re-centre the camera and reload markers.
                isCenter = false
                mPresenter.onMyLocation(mView.v_map.map)
            }
            iv_shrink.setOnClickListener {
                v_map.map.moveCamera(CameraUpdateFactory.zoomOut())
            }
            iv_enlargement.setOnClickListener {
                v_map.map.moveCamera(CameraUpdateFactory.zoomIn())
            }
            val aMap = mView.v_map.map
            aMap.setOnMyLocationChangeListener { location ->
                blueLatLng = LatLng(location.latitude, location.longitude)

                // Proceeds only on the first fix (mapCenter null) or after isCenter was reset.
                if (!(mapCenter == null || !isCenter)) {
                    return@setOnMyLocationChangeListener
                }

                mView.rippleView.start()
                isCenter = true

                mPresenter.startGPS(aMap)
                mapCenter = LatLng(location.latitude, location.longitude)
                searchCenter = LatLng(location.latitude, location.longitude)
                // Camera moves to the fix at zoom 17 with 30 degrees tilt; old markers are cleared
                // before new ones are requested around the same point.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(blueLatLng, 17F, 30f, 0f)))
                aMap.clear()
                mPresenter.getMarkers(mapCenter)
            }
            aMap.setOnMarkerClickListener { marker ->
                when (marker.`object`) {
                    is NearbyShopBean -> {
                        val shopBean = marker.`object` as NearbyShopBean
                        DialogHelper.showShopDialog(activity, shopBean, object : DialogHelper.ResultCallback {
                            override fun onResult(data: Any) {
                                onNavigation(data)
                            }
                        })
                    }
                    is RedPacketBean -> {
                        val bean = marker.`object` as RedPacketBean
                        // isCanGet gives a Boolean telling whether the user is near enough to take
                        // this packet.
                        val distance = bean.isCanGet(this@MapFragment.context, blueLatLng!!)
                        // Type 3 shows a dialog whose result opens the receive screen when near,
                        // else starts navigation; other types open directly through the presenter
                        // when near, else show a toast.
                        if (bean.type == 3) {
                            DialogHelper.showRedPacketDialog(activity, bean, object : DialogHelper.ResultCallback {
                                override fun onResult(data: Any) {
                                    if (distance) {
                                        onGetRedPacket(data as RedPacketBean, true);
                                    } else {
                                        onNavigation(data)
                                    }
                                }
                            }, distance)
                        } else {
                            if (distance) {
                                mPresenter.openRedPacket(bean)
                            } else {
                                val msg = bean.bag_name + " 离你有点远，请再走进一点"
                                msg.showToast(this@MapFragment.context)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // Returning true marks the click as handled by this listener.
                true
            }
            aMap.setOnMapTouchListener { event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Recomputed only when the finger lifts. A 600 m drag reloads; a 400 m drag
                    // does not and searchCenter stays put, so several short drags add up until one
                    // crosses 500 m.
                    mapCenter = getMapCenterPoint(this@MapFragment.v_map)
                    // Reload the markers once the map center is more than 500 m away from the last search center
                    val calculateLineDistance = AMapUtils.calculateLineDistance(mapCenter, searchCenter)
                    if (calculateLineDistance > 500) {
                        mView.rippleView.start()
                        aMap.clear()
                        searchCenter = getMapCenterPoint(this@MapFragment.v_map)
                        mPresenter.getMarkers(mapCenter)
                    }
                }
            }
            et_search.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Shows the clear icon while the field has text; an empty field also hides the
                    // result list.
                    if (s!!.toString().isNotEmpty()) {
                        if_search.visibility = View.VISIBLE
                    } else {
                        if_search.visibility = View.GONE
                        rcv_result.visibility = View.GONE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val key = s.toString().trim()
                    key.printActivityLogger(activity, "key:")
                    // Searches around the device position, not the map centre, and only with a
                    // non-empty trimmed key and a known fix.
                    if (isNeedSearch && key.isNotEmpty()) {
                        if (blueLatLng != null)
                            mPresenter.getSearchResult(blueLatLng!!, key)
                    } else if (!isNeedSearch) {
                        isNeedSearch = true
                    }
                }
            })
        }
    }

    override fun loadData() {
    }

    override fun failed(errorCode: Int, data: Any, status: Int) {
        // Stops the loading ripple started before the request, then shows the returned data as
        // text.
        mView.rippleView.stop()
        context.toast("" + data)
    }

    // isClear lets the presenter ask for old markers to be removed first; unknown element types
    // are only logged.
    override fun getMarkers(list: List<Any>, isClear: Boolean) {
        mView.rippleView.stop()
        if (isClear) {
            mView.v_map.map.clear()
        }
        for (element in list) {
            when (element) {
                is NearbyShopBean -> {
                    mPresenter.addShopMarkersToMap(context, mView.v_map.map, element)
                }
                is RedPacketBean -> {
                    mPresenter.addRedPacketMarkersToMap(context, mView.v_map.map, element)
                }
                else -> {
                    "未知类型".printTagLogger(TAG);
                }
            }
        }
    }

    override fun getSearchResult(list: List<NearbyShopBean>) {

        // Results that arrive after the field was emptied stay hidden.
        if (list.isNotEmpty() && mView.et_search.text.isNotEmpty()) {
            mView.rcv_result.visibility = View.VISIBLE
            resultList.clear()
            resultList.addAll(list)
            (mView.rcv_result.adapter as CommonRcvAdapter<*>).notifyDataSetChanged()
        } else {
            mView.rcv_result.visibility = View.GONE
        }
    }

    override fun isHadOpenedRedPacket(data: RedPacketBean, status: Int) {
        // An already opened packet goes straight to the receive screen with isGet false; otherwise
        // the result dialog decides between true (received) and false (cancelled).
        if (status == RedPacketBean.hadOpened) {
            onGetRedPacket(data, false)
        } else {
            DialogHelper.showRedPacketResultDialog(activity, data, status, object : DialogHelper.RedPacketCallback {
                override fun onReceived(data: RedPacketBean) {
                    onGetRedPacket(data, true)
                }

                override fun onCancelled(data: RedPacketBean) {
                    onGetRedPacket(data, false)
                }
            })
        }
    }

    override fun onNavigation(data: Any) {
        // Navigation needs a start point, so it waits for the first fix.
        if (blueLatLng == null) {
            "正在定位".showToast(context)
        } else {
            if (data is RedPacketBean) {
                DialogHelper.gotoAMapNavi(activity, blueLatLng!!, LatLng(data.lat, data.lng), "我的位置", data.bag_name)
            } else if (data is NearbyShopBean) {
                DialogHelper.gotoAMapNavi(activity, blueLatLng!!, LatLng(data.lat.toDouble(), data.lng.toDouble()), "我的位置", data.shop_name)
            }
        }
    }

    override fun onGetRedPacket(data: RedPacketBean, isGet: Boolean) {
        // The receive screen gets the packet id under "redbagId" and the isGet flag.
        activity.gotoActivity(ReceiveRedPacketActivity::class.java, Bundle().also {
            it.putInt("redbagId", data.id)
            it.putBoolean("isGet", isGet)
        }, true)
    }

    override fun onItemClick(position: Int) {
        val item = resultList[position]
        val location = LatLng(item.lat.toDouble(), item.lng.toDouble())
        mView.rcv_result.visibility = View.GONE
        mView.et_search.clearFocus()
        closeInputFormWindow(activity)
        // Set before setText so the text change this causes does not search again.
        isNeedSearch = false
        mView.et_search.setText(item.shop_name)
        mapCenter = LatLng(item.lat.toDouble(), item.lng.toDouble())
        searchCenter = LatLng(item.lat.toDouble(), item.lng.toDouble())
        val aMap = mView.v_map.map
        // Camera moves to the shop at zoom 18; the map is cleared and a single default marker (hue
        // 30) marks the shop before surrounding markers are requested.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(location, 18F, 30f, 0f)))
        aMap.clear()
        aMap.addMarker(MarkerOptions().position(location).icon(BitmapDescriptorFactory.defaultMarker(30f)).zIndex(0f))
        // Passes false, unlike the other getMarkers calls, which use the presenter's default.
        mPresenter.getMarkers(mapCenter, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // mView exists only after super.onCreateView, so the map view is created after it.
        mView.v_map.onCreate(savedInstanceState)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view and the presenter are released after the fragment's own teardown.
        mView.v_map.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The map view must follow the fragment's resume and pause to start and stop drawing.
        mView.v_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        mView.v_map.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map view store its state in the same bundle it receives in onCreate.
        mView.v_map.onSaveInstanceState(outState)
    }

    // Guards the one-time location setup in onHiddenChanged.
    private var isFirst = true

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only the first time the fragment is shown; later shows keep the current camera and
        // state.
        if (!hidden && isFirst) {
            isCenter = false
            mPresenter.onMyLocation(mView.v_map.map)
            mView.v_map.map.isMyLocationEnabled = true
            isFirst = false
        }
    }


}
