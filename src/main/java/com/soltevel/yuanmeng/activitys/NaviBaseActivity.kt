/*
 * Base activity that ties an AMap navigation engine, its navigation view and a Baidu speech
 * synthesizer to the activity lifecycle. onCreate creates each piece and then calls the subclass
 * hooks in a fixed order: layout, navigation view, initView, initEvent, loadData. The activity
 * registers itself as the navigation listener, so spoken guidance text goes to the synthesizer,
 * route failures show a toast and cancelling navigation closes the activity. Most other callbacks
 * are empty, and subclasses may override them.
 */
package com.soltevel.yuanmeng.activitys

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.Window
import android.widget.Toast
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.autonavi.tbt.TrafficFacilityInfo
import com.baidu.tts.client.SpeechSynthesizer
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.yuanmeng.util.NaviErrorCodes

abstract class NaviBaseActivity : FragmentActivity(), AMapNaviListener, AMapNaviViewListener {
    /**
     * Nullable because it comes from the subclass hook. Every lifecycle forward checks it first.
     */
    private var mAMapNaviView: AMapNaviView? = null
    /**
     * Set in onCreate. onPause and onDestroy use it without a check, so they depend on onCreate
     * having completed.
     */
    private lateinit var mSpeechSynthesizer: SpeechSynthesizer
    private lateinit var mAMapNavi: AMapNavi

    /**
     * Start, end and waypoint lists for subclasses to fill when planning routes. This class never
     * reads them.
     */
    protected val sList = ArrayList<NaviLatLng>()
    protected val eList = ArrayList<NaviLatLng>()
    protected var mWayPointList: List<NaviLatLng>? = null

    protected abstract fun setViewId(): Int

    protected abstract fun initView()
    protected abstract fun initEvent()

    protected abstract fun loadData()

    /**
     * Called after setContentView, so the subclass can look up the view in the inflated layout. It
     * receives the saved state for restoring that view.
     */
    protected abstract fun setAmapNaviView(savedInstanceState: Bundle?): AMapNaviView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title window feature has to be requested before setContentView, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(setViewId())

        mAMapNaviView = setAmapNaviView(savedInstanceState)

        mSpeechSynthesizer = SpeechSynthesizer.getInstance()

        // The engine is created and this listener is registered before the hooks run, so initView,
        // initEvent and loadData can already start route calculation.
        mAMapNavi = AMapNavi.getInstance(applicationContext)
        mAMapNavi.addAMapNaviListener(this)
        // 设置模拟导航的行车速度
        mAMapNavi.setEmulatorNaviSpeed(75)

        initView()

        initEvent()

        loadData()

    }

    /**
     * Runs on every onResume, including the first one right after onCreate, so at startup loadData
     * runs first and reloadData runs straight after it.
     */
    protected open fun reloadData() {}

    override fun onResume() {
        super.onResume()
        if (mAMapNaviView != null) {
            mAMapNaviView!!.onResume()
        }
        reloadData()
    }

    override fun onPause() {
        super.onPause()
        if (mAMapNaviView != null) {
            mAMapNaviView!!.onPause()
        }
        // Stops any guidance speech still playing when the activity leaves the foreground.
        mSpeechSynthesizer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mAMapNaviView != null) {
            mAMapNaviView!!.onDestroy()
        }
        mSpeechSynthesizer.stop()
        // Navigation is stopped before the engine is destroyed, after the view and speech have
        // been shut down.
        mAMapNavi.stopNavi()
        mAMapNavi.destroy()
    }

    override fun onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show()
    }

    override fun onInitNaviSuccess() {

    }

    override fun onStartNavi(type: Int) {}

    override fun onTrafficStatusUpdate() {

    }

    override fun onLocationChange(location: AMapNaviLocation) {

    }

    override fun onGetNavigationText(type: Int, text: String) {

    }

    /**
     * Only this single-string text callback reaches the speech synthesizer. The overload that
     * takes a type does nothing.
     */
    override fun onGetNavigationText(s: String) {
        mSpeechSynthesizer.speak(s)
    }

    override fun onEndEmulatorNavi() {

    }

    override fun onArriveDestination() {

    }

    override fun onCalculateRouteSuccess(ints: IntArray) {

    }

    override fun onCalculateRouteFailure(errorInfo: Int) {
        DebugUtils.printLogger("", "")
        // The numeric code and the message from NaviErrorCodes go to the log and then to a short
        // toast.
        Log.i("", errorInfo.toString() + ",Error Message= " + NaviErrorCodes.getErrorMessage(errorInfo))
        Log.i("", "")
        DebugUtils.printLogger("", "")

        Toast.makeText(this, "errorInfo：" + errorInfo + ",Message：" + NaviErrorCodes.getErrorMessage(errorInfo), Toast.LENGTH_SHORT).show()
    }

    override fun onReCalculateRouteForYaw() {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onArrivedWayPoint(wayID: Int) {

    }

    override fun onGpsOpenStatus(enabled: Boolean) {

    }

    override fun onNaviSetting() {

    }

    override fun onNaviCancel() {
        // Closing the activity here triggers onDestroy, which tears down the view, speech and
        // engine.
        finish()
    }

    override fun onNaviBackClick(): Boolean {
        return false
    }

    override fun onNaviMapMode(isLock: Int) {

    }

    override fun onNaviTurnClick() {

    }

    override fun onNextRoadClick() {

    }

    override fun onScanViewButtonClick() {

    }

    @Deprecated("")
    override fun onNaviInfoUpdated(naviInfo: AMapNaviInfo) {

    }

    override fun updateCameraInfo(aMapCameraInfos: Array<AMapNaviCameraInfo>) {

    }

    override fun onServiceAreaUpdate(amapServiceAreaInfos: Array<AMapServiceAreaInfo>) {

    }

    override fun onNaviInfoUpdate(naviinfo: NaviInfo) {

    }

    override fun OnUpdateTrafficFacility(trafficFacilityInfo: TrafficFacilityInfo) {

    }

    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo) {

    }

    override fun showCross(aMapNaviCross: AMapNaviCross) {

    }

    override fun hideCross() {

    }

    override fun showLaneInfo(laneInfos: Array<AMapLaneInfo>, laneBackgroundInfo: ByteArray, laneRecommendedInfo: ByteArray) {

    }

    override fun hideLaneInfo() {

    }

    override fun notifyParallelRoad(i: Int) {
        // Values 0, 1 and 2 each show a toast and write a log line. Any other value does nothing.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show()
            Log.d("", "当前在主辅路过渡")
        } else if (i == 1) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
            Log.d("", "")
        } else if (i == 2) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
            Log.d("", "")
        }
    }

    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>) {

    }

    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat) {

    }

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo) {

    }

    override fun onPlayRing(ringType: Int) {}

    override fun onLockMap(isLock: Boolean) {}

    override fun onNaviViewLoaded() {
        // Only logs that the navigation view has loaded. The second line warns against setting a
        // map-loaded listener on the view's map, since that would replace the navigation SDK's own
        // route drawing.
        Log.d("", "导航页面加载成功")
        Log.d("", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑")
    }
}
