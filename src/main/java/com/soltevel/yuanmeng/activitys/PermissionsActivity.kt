/*
 * Runs a permission request on behalf of a calling activity. The static starter puts the
 * permission names into an intent extra and launches this screen for a result. onResume checks
 * them through PermissionsChecker and either asks the system or finishes at once with
 * PERMISSIONS_GRANTED. The system's answer arrives in onRequestPermissionsResult, which finishes
 * with PERMISSIONS_GRANTED when every result is granted and otherwise shows a dialog to quit with
 * PERMISSIONS_DENIED or open the app's settings. The shared requireCheck flag makes onResume skip
 * one check after a denial.
 */
package com.soltevel.yuanmeng.Activitys

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.utils.PermissionsChecker

class PermissionsActivity : AppCompatActivity() {
    private var permissionsChecker: PermissionsChecker? = null
    /**
     * Stays 0 here, and a result carrying any other code is treated as a denial.
     */
    private var permissionRequestCode: Int = 0
    /**
     * After a denial this is false, so the resume that follows the system prompt re-arms it
     * without asking again while the help dialog is up.
     */
    private var requireCheck = false

    private val packageUrlScheme = "package:"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra ends startup with an exception, so the permissions getter can rely on
        // the extra being present.
        if (intent == null || !intent.hasExtra(PermissionsActivity.EXTRA_PERMISSIONS))
            throw RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!")

        setContentView(R.layout.activity_permissions)
        permissionsChecker = PermissionsChecker(this)
        requireCheck = true
    }

    override fun onResume() {
        super.onResume()

        if (requireCheck) {
            val permissions = permissions

            // When everything is already granted, no system prompt appears and the caller gets
            // PERMISSIONS_GRANTED at once.
            if (!permissionsChecker!!.hasAllPermissionsGranted(*permissions)) {
                requestPermissions(*permissions)
            } else {
                finishWithCancel()
            }
        } else {
            requireCheck = true
        }
    }

    private val permissions: Array<String>
        get() {
            return intent.getStringArrayExtra(PermissionsActivity.EXTRA_PERMISSIONS)
        }

    private fun requestPermissions(vararg permissions: String) {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
    }

    private fun finishWithCancel() {
        // Reports PERMISSIONS_GRANTED, which is 0, as the result code.
        setResult(PermissionsActivity.PERMISSIONS_GRANTED)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != permissionRequestCode || !allPermissionsGranted(grantResults)) {
            requireCheck = false
            showMissingPermissionDialog()
        } else {
            requireCheck = true
            finishWithCancel()
        }
    }

    /**
     * 判断请求结果是否全部授权
     */
    private fun allPermissionsGranted(grantResults: IntArray): Boolean {
        // Any single denied entry gives false, so [GRANTED, DENIED] returns false at the second
        // item, while an empty array returns true.
        for (state in grantResults) {
            if (state == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    /**
     * 显示提示dialog
     */
    private fun showMissingPermissionDialog() {

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.help)
        builder.setMessage(R.string.string_help_text)
        builder.setNegativeButton(R.string.quit) { dialogInterface, i ->
            setResult(PermissionsActivity.PERMISSIONS_DENIED)
            finish()
        }
        // Returning from settings lands in onResume with requireCheck re-armed, so the permissions
        // are checked again.
        builder.setPositiveButton(R.string.settings) { dialog, which -> startAppSettings() }

        builder.show()
    }

    /**
     * 启动应用的设置
     */
    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds "package:" plus this app's package name so the details page opens for this app.
        intent.data = Uri.parse(packageUrlScheme + packageName)
        startActivity(intent)
    }

    companion object {

        @JvmField
        val PERMISSIONS_GRANTED = 0
        @JvmField
        val PERMISSIONS_DENIED = 1
        private var EXTRA_PERMISSIONS = "com.soltevel.yuanmeng.permission.extra_permission"

        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, vararg permissions: String) {
            val intent = Intent(activity, PermissionsActivity::class.java)
            intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions)
            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
        }
    }
    /**
     * Lazily created map from view id to view, filled on first lookup and kept until
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View>? = null
    fun findViewCached(id: Int): View {
        if (viewCache == null)
            viewCache = HashMap()

        var v: View? = viewCache!!.get(id)
        if (v == null) {
            // An id with no matching view makes the following non-null assertion throw.
            v = findViewById(id)
            viewCache!!.put(id,v!!)
        }

        return v!!
    }

    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
