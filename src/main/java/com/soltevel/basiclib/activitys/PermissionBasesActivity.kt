/*
 * Base activity that runs a runtime-permission check on resume. Subclasses register permissions
 * through setPermissions, and onResume either reports them granted or asks the system for them.
 * The system's answer arrives in onRequestPermissionsResult, which calls permissionsGranted or
 * shows a dialog offering to quit (permissionsDenied) or to open the app's settings page. After
 * each answer isRequireCheck is cleared, so the resume that follows the system prompt skips one
 * check and then re-arms it. Layout and orientation setup match BaseActivity, but loadData runs
 * before initEvent here.
 */
package com.soltevel.basiclib.activitys

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.soltevel.basiclib.R
import com.soltevel.basiclib.helpers.PermissionsChecker

/**
 * description：Permission Base Activity
 */
abstract class PermissionBasesActivity : AppCompatActivity() {
    /**
     * Empty by default, so without setPermissions every checked resume goes straight to
     * permissionsGranted.
     */
    private var mPermissions: Array<String> = arrayOf()
    private var isRequireCheck: Boolean = false // 是否需要系统权限检测
    private lateinit var mChecker: PermissionsChecker // 抽象获取和判断权限

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setViewId())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Created here because the first onResume reads it. As a lateinit field it must be set
        // before that resume.
        mChecker = PermissionsChecker(this)
        // Armed so the first resume always checks.
        isRequireCheck = true

        initViews()
        loadData()
        initEvent()
    }

    // 仅仅是提供给子类复写用的。由于并非每个Activity都需要在onResume()方法中进行方法重载的，
    // 所以这里使用了空实现而非抽象方法，避免每次都需要进行重载的麻烦
    protected open fun reloadData() {}

    override fun onResume() {
        super.onResume()
        if (isRequireCheck) {
            if (mPermissions.isNotEmpty()) {
                // 如果权限全部都已经通过, 不需要请求
                if (!mChecker.lacksPermissions(*mPermissions)) {
                    permissionsGranted()
                } else {
                    // Requests every registered permission, including any that are already
                    // granted.
                    requestPermissions(*mPermissions) // 请求权限方法
                }
            } else {
                permissionsGranted()
            }
        } else {
            // Reached on the resume right after the system permission prompt closes. The flag is
            // re-armed here, so the next resume (for example, coming back from the settings page)
            // checks again.
            isRequireCheck = true
        }
        // Runs on every resume whatever the permission state, including while a request is still
        // pending.
        reloadData()
    }

    /**
     * Must be called before the first onResume (for example, in initViews or loadData) to be part
     * of the first check. A later call takes effect on the next checked resume.
     */
    fun setPermissions(permissions: Array<String>) {
        mPermissions = permissions
    }

    // 请求权限兼容低版本
    private fun requestPermissions(vararg ss: String) {
        ActivityCompat.requestPermissions(this, ss, PERMISSION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A fragment's own requests carry its index above the low 16 bits; super delivers them to
        // it and they are not handled here. Requests the fragments make through this activity
        // (e.g. ClassifyFragment's code 1) are granted the same way as the activity's own. An
        // empty grantResults contains no denial, so it counts as all granted.
        if (requestCode shr 16 != 0) return
        if (hasAllPermissionsGranted(grantResults)) {
            // Clearing the flag stops the following resume from checking again and calling
            // permissionsGranted a second time.
            isRequireCheck = false
            permissionsGranted()
        } else {
            // 缺少权限时, 显示提示信息
            isRequireCheck = false
            // The dialog is not cancelable, so the user must pick quit or settings.
            showMissingPermissionDialog()
        }
    }

    private fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        // Example: [GRANTED, DENIED] gives false; [GRANTED] or [] gives true.
        return !grantResults.contains(PackageManager.PERMISSION_DENIED)
    }

    // 显示提示信息
    private fun showMissingPermissionDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.help)
                .setMessage(R.string.string_help_text)
                // 拒绝, 退出应用
                .setNegativeButton(R.string.quit) { dialog, which -> permissionsDenied() }
                .setPositiveButton(R.string.settings) { dialog, which -> startAppSettings() }
                .setCancelable(false)
                .show()
    }

    // 启动应用的设置
    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" scheme plus this app's package name points the settings screen at this
        // app's details page.
        intent.data = Uri.parse(PACKAGE_URL_SCHEME + packageName)
        startActivity(intent)
    }

    /**
     * Toggle window translucent.
     */
    protected fun hyalinize() {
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
     * 返回相应的Layout布局资源文件
     */
    protected open fun setViewId(): Int = getLayoutId()

    protected open fun getLayoutId(): Int = 0

    /**
     * 初始化各类控件
     */
    protected abstract fun initViews()

    /**
     * 加载即将显示的数据
     */
    protected abstract fun loadData()

    /**
     * 初始化相关的事件
     */
    protected abstract fun initEvent()

    /**
     * 权限获取成功
     */
    protected abstract fun permissionsGranted()

    /**
     * 权限被拒绝
     */
    protected abstract fun permissionsDenied()

    companion object {
        // The result handler does not compare codes against this value; any code that fits in the
        // low 16 bits is handled as this activity's request.
        private const val PERMISSION_REQUEST_CODE = 0

        private const val PACKAGE_URL_SCHEME = "package:" // 方案
    }
}
