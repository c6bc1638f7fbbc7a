/*
 * Tells whether any of the given runtime permissions is still denied to the app.
 */
package com.soltevel.basiclib.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

/**
 * 检查权限
 */
class PermissionsChecker(private val context: Context) {

    /**
     * 是否缺少其中任一权限
     */
    fun lacksPermissions(vararg permissions: String): Boolean = lacksPermissions(permissions.asList())

    /**
     * any stops at the first denied permission. An empty list gives false, meaning nothing is
     * lacking.
     */
    fun lacksPermissions(permissions: List<String>): Boolean = permissions.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED
    }
}
