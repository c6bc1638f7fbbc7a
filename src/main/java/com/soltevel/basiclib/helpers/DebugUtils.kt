/*
 * Process-wide debug switch with helpers for logging, toasts and window dimming; @JvmStatic lets
 * Java call them as static methods.
 */
package com.soltevel.basiclib.helpers

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import android.widget.Toast

/**
 * 调试日志(仅调试模式输出)、Toast 与窗口透明度
 */
object DebugUtils {
    /**
     * Starts false, so printLogger writes nothing until setDebug(true) is called; isApkDebugAble
     * does not change it.
     */
    private var debugMode = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        debugMode = debug
    }

    /**
     * The infix and binds tighter than !=, so this tests whether the FLAG_DEBUGGABLE bit is set in
     * the app's flags.
     */
    @JvmStatic
    fun isApkDebugAble(context: Context): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun printLogger(tag: String, msg: String?) {
        // A null msg is logged as the text "null", since Log.d needs a non-null string.
        if (debugMode) Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun log(tag: String, msg: String?) = printLogger(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, msg: String, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(context, msg, duration).show()

    /**
     * 设置窗口背景透明度(弹出 PopupWindow 时变暗)
     */
    @JvmStatic
    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        // The attributes must be set back on the window before the new alpha takes effect; 1f is
        // fully opaque.
        activity.window.attributes = params
    }
}
