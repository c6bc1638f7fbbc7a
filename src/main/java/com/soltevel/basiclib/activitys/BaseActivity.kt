/*
 * Base activity that fixes the startup order for subclasses. onCreate inflates the layout id from
 * setViewId, locks the screen to portrait, then calls initViews, initEvent, initData and loadData
 * in that order. Every onResume calls reloadData. It also keeps a single progress dialog together
 * with its last message, so repeated showProgressDialog calls with the same text reuse one dialog
 * instead of building a new one.
 */
package com.soltevel.basiclib.activitys

import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

/**
 * description：Base Activity
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Reused while the requested message equals pStr; replaced when the message changes.
     */
    private var pDialog: ProgressDialog? = null
    private var pStr: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLayoutId returns 0 unless overridden, so a subclass that overrides neither it nor
        // setViewId passes 0 here.
        setContentView(setViewId())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // initViews runs before initEvent, so handlers set up in initEvent can use views found in
        // initViews.
        initViews()
        initEvent()
        initData()
        loadData()
    }

    // 仅仅是提供给子类复写用的。由于并非每个Activity都需要在onResume()方法中进行方法重载的，
    // 所以这里使用了空实现而非抽象方法，避免每次都需要进行重载的麻烦
    protected open fun reloadData() {}

    override fun onResume() {
        super.onResume()
        // Also runs on the first resume, right after loadData from onCreate, so data may be loaded
        // twice at startup.
        reloadData()
    }

    /**
     * Toggle window translucent.
     */
    protected fun hyalinize() {
        // On API 21 and up, content is laid out behind a fully transparent status bar. On 19–20
        // only the translucent-status flag exists. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            val localLayoutParams = window.attributes
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
        }
    }

    /**
     * Show a progress dialog.
     *
     * @param msg progress dialog message.
     */
    protected fun showProgressDialog(msg: String) {
        // Example: show("A") creates a dialog, a second show("A") reuses it, and show("B")
        // dismisses it and builds a new one. An empty message leaves pStr unchanged, so after "A"
        // each show("") builds a fresh dialog with no text.
        if (pDialog == null || pStr != msg) {
            pDialog?.dismiss()
            pDialog = ProgressDialog(this)
            if (msg.isNotEmpty()) {
                pDialog!!.setMessage(msg)
                pStr = msg
            }
        }
        pDialog!!.show()
    }

    /**
     * Dismiss the progress dialog.
     */
    protected fun dismissProgressDialog() {
        // The dismissed dialog is kept so a later show with the same message can reuse it.
        if (pDialog != null) {
            if (pDialog!!.isShowing) {
                pDialog!!.dismiss()
            }
        }
    }

    /**
     * 读取布局
     */
    protected open fun setViewId(): Int = getLayoutId()

    protected open fun getLayoutId(): Int = 0

    /**
     * 加载控件
     */
    protected abstract fun initViews()

    /**
     * 初始化相关的事件
     */
    protected abstract fun initEvent()

    /**
     * 读取数据
     */
    protected open fun loadData() {}

    protected open fun initData() {}

}
