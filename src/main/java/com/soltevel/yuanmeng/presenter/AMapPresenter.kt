/*
 * Wraps an AMap location client, input-tip search and marker drawing for a map screen. Only when a
 * context is given does the constructor build a one-shot location client. Its listener sends each
 * fix to the view, the search history store and LoginUtils, or reports the error with
 * StartLocation. startLocation and the listener share the isLocation flag so that requests don't
 * overlap. The two marker methods turn an inflated layout into a marker icon, attach the bean and
 * play a grow animation. onDestroy releases the client.
 */
package com.soltevel.yuanmeng.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.SearchHistoryStore
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.bean.map.NearbyShopBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.iView.IAMapView
import com.soltevel.yuanmeng.util.BitmapUtils
import com.soltevel.yuanmeng.util.LoginUtils

/**
 * view is optional: without it, fixes are still saved and stored in LoginUtils but nobody is told.
 */
abstract class AMapPresenter(applicationContext: Context? = null, private val view: IAMapView? = null) {
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    private var dbDao: SearchHistoryStore? = null

    /**
     * Set by startLocation and cleared by the listener after any result, including an error or a
     * null one, so only one request runs at a time.
     */
    private var isLocation: Boolean = false

    init {
        if (applicationContext != null) {
            dbDao = SearchHistoryStore(applicationContext)
            mLocationOption = AMapLocationClientOption()
            mLocationClient = AMapLocationClient(applicationContext)
            // A null result skips both branches but still reaches the flag reset below.
            mLocationClient?.setLocationListener {
                if (it != null) {
                    if (it.errorCode == 0) {
                        DebugUtils.printLogger("AmapError","latitude:${it.latitude}, longitude:${it.longitude}")
                        view?.startLocation(it)
                        // The saved address joins street and street number with no separator, e.g.
                        // street "A" and number "12" give "A12".
                        dbDao?.saveLocation("${it.street}${it.streetNum}", it.latitude, it.longitude)
                        // Coordinates are stored as strings; getInputTips later passes
                        // LoginUtils.getCity() as the search city.
                        LoginUtils.setLatitude("${it.latitude}")
                        LoginUtils.setLongitude("${it.longitude}")
                        LoginUtils.setCity(it.city)
                    } else {
                        DebugUtils.printLogger("AmapError", "location Error, ErrCode:" + it.errorCode + ", errInfo:" + it.errorInfo)
                        // StartLocation tells the view this failure came from locating.
                        view?.failed(it.errorCode, it.errorInfo, StartLocation)
                    }
                }
                isLocation = false
            }
            //获取一次定位结果
            mLocationOption?.setOnceLocationLatest(true)
            // These options take effect only through setLocationOption below, so they must be set
            // before any startLocation call.
            mLocationOption?.setNeedAddress(true)
            mLocationClient?.setLocationOption(mLocationOption)
        }
    }

    fun startLocation() {
        // A call made while a fix is pending is ignored rather than restarting the client.
        if (!isLocation) {
            mLocationClient?.startLocation()
            isLocation = true
        }
    }

    /**
     * Stops and releases the location client, whose listener holds the view. The screen calls it
     * when it is destroyed.
     */
    fun onDestroy() {
        mLocationClient?.onDestroy()
    }

    /**
     * cityLimit restricts suggestions to the given city; results arrive asynchronously on
     * inputTipsListener.
     */
    fun getInputTips(context: Context, inputTipsListener: Inputtips.InputtipsListener, key: String) {
        val inputtipsQuery = InputtipsQuery(key, LoginUtils.getCity())
        inputtipsQuery.cityLimit = true
        val inputTips = Inputtips(context, inputtipsQuery)
        inputTips.setInputtipsListener(inputTipsListener)
        inputTips.requestInputtipsAsyn()
    }

    fun addShopMarkersToMap(context: Context, amap: AMap, bean: NearbyShopBean, zIndex: Float = -2f) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_map_icon, null)
        // is_district "0" selects the shop icon; any other value selects the agency icon.
        inflate.findViewById<ImageView>(R.id.iv_icon).setImageResource(if(bean.is_district ==  "0") R.drawable.map_icon_shop else R.drawable.map_icon_agency)
        inflate.findViewById<TextView>(R.id.tv_icon_name).setText(bean.shop_name)
        // fromView snapshots the view, so the icon and name must be set before this line.
        val options = MarkerOptions().icon(BitmapDescriptorFactory.fromView(inflate))
            .zIndex(zIndex)
            .position(LatLng(bean.lat.toDouble(), bean.lng.toDouble()))
        val marker = amap.addMarker(options)
        // The bean travels with the marker so that click handlers can read it back.
        marker.setObject(bean)
        // The vertical anchor follows the icon choice: 2/3 down the image for shops, 1/3 for
        // agencies.
        marker.setAnchor(0.5f, if(bean.is_district ==  "0") 0.6666667f else 0.33333334f)

        startGrowAnimation(marker)
    }

    /**
     * Type 3 gets the treasure-chest layout with an avatar; any other type uses the red-packet
     * layout as inflated, with no fields bound.
     */
    fun addRedPacketMarkersToMap(context: Context, amap: AMap, bean: RedPacketBean, zIndex: Float = -1f) {
        val inflate: View
        if (bean.getType() == 3) {
            inflate = LayoutInflater.from(context).inflate(R.layout.view_map_treasure_chest, null)
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.view_map_red_packet, null)
        }
        if (bean.getType() == 3) {
            // A null bean or a null or empty avatar falls through to the logo1 branch below.
            if (bean?.getAvatar()?.isNotEmpty() ?: false) {
                // The marker is added only inside a callback, so it appears after the download
                // finishes. Memory and disk caches are both skipped, so every call fetches the
                // image again.
                Glide.with(context)
                        .load(ApiUrls.thumbnailUrl(bean.getAvatar(), true))
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(object: RequestListener<String, Bitmap> {
                            @SuppressLint("SetTextI18n")
                            override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                // A failed load falls back to the same logo1 image used for an
                                // empty avatar.
                                inflate.findViewById<ImageView>(R.id.iv_chest_head).setImageResource(R.drawable.logo1)
                                val options = MarkerOptions().icon(BitmapDescriptorFactory.fromView(inflate))
                                    .zIndex(zIndex)
                                    .position(LatLng(bean.getLat(), bean.getLng()))
                                val marker = amap.addMarker(options)
                                marker.setObject(bean)
                                startGrowAnimation(marker)
                                // Returning false lets Glide continue its own handling after the
                                // marker is placed.
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                // The avatar is given rounded corners before the view is captured
                                // into the icon.
                                inflate.findViewById<ImageView>(R.id.iv_chest_head).setImageBitmap(BitmapUtils.getRoundCornerImage(resource))
                                val options = MarkerOptions().icon(BitmapDescriptorFactory.fromView(inflate))
                                    .zIndex(zIndex)
                                    .position(LatLng(bean.getLat(), bean.getLng()))
                                val marker = amap.addMarker(options)
                                marker.setObject(bean)
                                startGrowAnimation(marker)
                                return false
                            }
                        })
                        .preload()
            } else {
                inflate.findViewById<ImageView>(R.id.iv_chest_head).setImageResource(R.drawable.logo1)
                val options = MarkerOptions().icon(BitmapDescriptorFactory.fromView(inflate))
                    .zIndex(zIndex)
                    .position(LatLng(bean.getLat(), bean.getLng()))
                val marker = amap.addMarker(options)
                marker.setObject(bean)
                startGrowAnimation(marker)
            }
        } else {
            val options = MarkerOptions().icon(BitmapDescriptorFactory.fromView(inflate))
                .zIndex(zIndex)
                .position(LatLng(bean.getLat(), bean.getLng()))
            val marker = amap.addMarker(options)
            marker.setObject(bean)
            startGrowAnimation(marker)
        }
    }

    private fun startGrowAnimation(marker: Marker) {
        // Scales both axes from 0 to 1 around the marker's anchor, evenly over 800 ms.
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.setInterpolator(LinearInterpolator())
        //整个动画所需要的时间
        scaleAnimation.setDuration(800)
        //设置动画
        marker.setAnimation(scaleAnimation)
        //开始动画
        marker.startAnimation()
    }

    companion object {
        /**
         * Exposed in the companion object so that view implementations can compare the third
         * argument of failed against it.
         */
        const val StartLocation = 2001
    }
}
