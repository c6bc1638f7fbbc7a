/*
 * Kotlin extension helpers for Android screens: toasts, dp-to-pixel conversion, activity
 * launching, image loading, soft keyboard control, string, JSON and time formatting, and handing a
 * route to an external map app or web page. Many extensions forward to Utils, and the plain
 * top-level twins give Java callers a form without a receiver. Where a twin would compile to the
 * same JVM signature as its extension, @JvmName renames it. The map helpers build a URI by string
 * concatenation and start an activity with it. The functions share no state.
 */
package com.soltevel.yuanmeng.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.model.NaviLatLng
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.R
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shows the toast at once; the length defaults to Toast.LENGTH_SHORT.
 */
fun Context.showToast(msg: String, length: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, msg, length).show()

/**
 * Java-friendly form; always uses the short toast length.
 */
fun showToast(context: Context, msg: String) = context.showToast(msg)

fun Context.toast(msg: String) = showToast(msg)

/**
 * 将dp转换为px
 *
 * @param dpValue
 * @return Int
 */
fun Context.dip2px(dpValue: Float): Int {
    // density is the pixels-per-dp factor of the current display.
    val scale = resources.displayMetrics.density
    // Adding 0.5f before the truncating toInt rounds non-negative results to the nearest pixel:
    // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5, not 4.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * The extension also compiles to a static dip2px(Context, float) in this file's class, so the JVM
 * name is changed to avoid a signature clash.
 */
@JvmName("dip2pxOf") fun dip2px(context: Context, dpValue: Float) = context.dip2px(dpValue)

fun Context.gotoActivity(p0: Class<*>, bundle: Bundle? = null, isLogin: Boolean = false) {
    Utils.gotoActivity(this, p0, bundle, isLogin)
}

/**
 * On an Activity receiver Kotlin picks this overload over the Context one as the more specific
 * receiver.
 */
fun Activity.gotoActivity(p0: Class<*>, bundle: Bundle? = null, isLogin: Boolean = false) {
    Utils.gotoActivity(this, p0, bundle, isLogin)
}

/**
 * These two-argument overloads always pass a null bundle.
 */
fun Context.gotoActivity(p0: Class<*>, isLogin: Boolean = false) {
    Utils.gotoActivity(this, p0, null, isLogin)
}

fun Activity.gotoActivity(p0: Class<*>, isLogin: Boolean = false) {
    Utils.gotoActivity(this, p0, null, isLogin)
}

/**
 * Both Java forms share the JVM name gotoActivityOf and differ only in parameter lists, so Java
 * resolves them by argument count and types.
 */
@JvmName("gotoActivityOf") fun gotoActivity(activity: Activity, p0: Class<*>, bundle: Bundle? = null, isLogin: Boolean = false) = Utils.gotoActivity(activity, p0, bundle, isLogin)

@JvmName("gotoActivityOf") fun gotoActivity(activity: Activity, p0: Class<*>, isLogin: Boolean) = Utils.gotoActivity(activity, p0, null, isLogin)

/**
 * 网络图片加载方法
 * @param imageView
 * @param context
 * @param url
 * @param placeHolder
 * @param error
 */
fun ImageView.setImageByGlide(
    context: Context,
    url: String?,
    placeHolder: Int = R.drawable.logo,
    error: Int = R.drawable.morentu
) {
    val imageView = this
    // The placeholder and error drawables default to R.drawable.logo and R.drawable.morentu unless
    // the caller overrides them.
    Utils.setImageByGlide(imageView, context, url, placeHolder, error)
}

/**
 *
 * @param imageView ImageView
 * @param context Context
 * @param url String?
 * @param placeHolder Int
 * @param error Int
 */
fun ImageView.setImageByGlideCircle(
    context: Context,
    url: String?,
    placeHolder: Int = R.drawable.logo1,
    error: Int = R.drawable.morentu
) {
    val imageView = this
    Utils.setImageByGlideCircle(imageView, context, url, placeHolder, error)
}

/**
 * Java-friendly form that always uses the extension's default placeholder and error drawables.
 */
fun setImageByGlideCircle(imageView: ImageView, context: Context, url: String?) = imageView.setImageByGlideCircle(context, url)

/**
 *
 * @param imageView ImageView
 * @param context Context
 * @param url String?
 * @param ptc Float
 * @param placeHolder Int
 * @param error Int
 */
fun ImageView.setImageByGlideSquare(
    context: Context,
    url: String?,
    ptc: Float = 0.2f,
    placeHolder: Int = R.drawable.logo1,
    error: Int = R.drawable.morentu
) {
    val imageView = this
    // ptc defaults to 0.2f and is passed on unchanged; its effect depends on
    // Utils.setImageByGlideSquare.
    Utils.setImageByGlideSquare(imageView, context, url, ptc, placeHolder, error)
}

fun setImageByGlideSquare(imageView: ImageView, context: Context, url: String?) = imageView.setImageByGlideSquare(context, url)

/**
 * 打开输入法面板
 */
fun EditText.openInputFormWindow(): Boolean {
    val inputManager: InputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Returns the input manager's own result, so false means the show request was not accepted.
    return inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("openInputFormWindowOf") fun openInputFormWindow(editText: EditText) = editText.openInputFormWindow()

/**
 * 关闭输入法面板
 */
fun Activity.closeInputFormWindow(): Boolean {
    val inputManager: InputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // If no view has focus, currentFocus is null and a null window token is passed.
    return inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

@JvmName("closeInputFormWindowOf") fun closeInputFormWindow(activity: Activity) = activity.closeInputFormWindow()

/**
 * 推广码过虑
 * @return String
 */
fun String.filterToPromoterCode(): String {
    // Strips every character other than ASCII letters, digits and hyphens, so " ab-12 #x" becomes
    // "ab-12x".
    return Pattern.compile("[^a-zA-Z0-9\\-]").matcher(this).replaceAll("").trim()
}

/**
 * 获取JSON串中 key 的值
 * @param key
 * @return 返回JSON串中 key 的值
 */
fun JSONObject.getValueByKey(key: String, default: String = ""): String {
    var value = default
    // isNull is true for a missing key as well as a JSON null, and the check short-circuits, so
    // getString is only reached for a present, non-null key.
    if (!isNull(key) && getString(key) != null && getString(key).isNotEmpty())
        value = getString(key)
    // Returns default for a missing, null or empty value, so {"a":""} yields "" by default.
    // org.json's getString turns non-string values to text, so {"a":5} yields "5".
    return value
}

/**
 * Java-friendly form; the fallback is always the empty string.
 */
fun getValueByKey(json: JSONObject, key: String) = json.getValueByKey(key)

/**
 *
 * @return NaviLatLng
 */
fun LatLng.latLng2NaviLatLng(): NaviLatLng = NaviLatLng(latitude, longitude)

/**
 *
 * @return LatLng
 */
fun NaviLatLng.navLatLng2LatLng(): LatLng = LatLng(latitude, longitude)

/**
 * 金钱格式化，如：123.45
 * @return String
 */
fun Float.toMoneyString(): String = "%.2f".format(this)

/**
 * 高德导航
 */
fun Activity.gotoAMapNavi(sLatLng: LatLng, eLatLng: LatLng, sName: String, eName: String) {
    // Routing needs the app with this package installed; otherwise the user only sees a toast.
    if (Utils.isInstalled(this, "com.autonavi.minimap")) {
        var intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        var path = StringBuilder()
        path.append("amapuri://route/plan/?slat=")
        path.append(sLatLng.latitude)
        path.append("&")
        path.append("slon=")
        path.append(sLatLng.longitude)
        path.append("&")
        path.append("sname=")
        path.append(sName)
        path.append("&dlat=")
        path.append(eLatLng.latitude)
        path.append("&")
        path.append("dlon=")
        path.append(eLatLng.longitude)
        path.append("&dname=")
        path.append(eName)
        path.append("&dev=0&t=0")
        intent.setData(Uri.parse(path.toString()));
        startActivity(intent)
    } else {
        "请先下载 高德地图APP".showToast(this)
    }
}

/**
 * 百度导航
 */
fun Activity.gotoBaiduMapNavi(sLatLng: LatLng, eLatLng: LatLng, sName: String, eName: String) {
    // Like the AMap variant, this falls back to a toast when the package is missing.
    if (Utils.isInstalled(this, "com.baidu.BaiduMap")) {
        var intent = Intent()
        var path = StringBuilder()
        // The origin and destination take the form name:X|latlng:lat,lon, with latitude before
        // longitude.
        path.append("baidumap://map/direction?origin=name:")
        path.append(sName)
        path.append("|latlng:")
        path.append(sLatLng.latitude)
        path.append(",")
        path.append(sLatLng.longitude)
        path.append("&destination=")
        path.append(eName)
        path.append("|latlng:")
        path.append(eLatLng.latitude)
        path.append(",")
        path.append(eLatLng.longitude)
        intent.setData(Uri.parse(path.toString()));
        startActivity(intent)
    } else {
        "请先下载 百度地图APP".showToast(this)
    }
}

/**
 * 网页版高德导航
 */
fun Activity.gotoWebAMapNavi(sLatLng: LatLng, eLatLng: LatLng, sName: String, eName: String) {
    // Unlike the app variants, there is no install check, and the route URL is always opened.
    var intent = Intent()
    intent.setAction(Intent.ACTION_VIEW)
    var loc = StringBuilder()
    loc.append("http://uri.amap.com/navigation?")
    // The web form puts longitude first, so start (39.9, 116.4) named A becomes from=116.4,39.9,A.
    loc.append("from=")
    loc.append(sLatLng.longitude)
    loc.append(",")
    loc.append(sLatLng.latitude)
    loc.append(",")
    loc.append(sName)
    loc.append("&to=")
    loc.append(eLatLng.longitude)
    loc.append(",")
    loc.append(eLatLng.latitude)
    loc.append(",")
    loc.append(eName)
    loc.append("&mode=car")
    loc.append("&src=www.travelapp.example")
    intent.setData(Uri.parse(loc.toString()))
    startActivity(intent)
}

/**
 * 时间戳转日期
 * @return String
 */
fun Long.long2Date(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    // The Long is read as milliseconds since the epoch. A new formatter is built on each call,
    // using the default locale and time zone.
    val sdr = SimpleDateFormat(format, Locale.getDefault())
    return sdr.format(Date(this))
}

/**
 * Java-friendly form; Java callers must pass the pattern explicitly.
 */
@JvmName("long2DateOf") fun long2Date(time: Long, format: String) = time.long2Date(format)

/**
 * 手机号格式化
 */
fun EditText.formatPhoneNum(): String = Utils.formatPhoneNum(text.toString())

/**
 * 第三方登录平台名，如 SHARE_MEDIA.WEIXIN → "weixin"
 */
fun SHARE_MEDIA.toPlatformString(): String = name.lowercase()
