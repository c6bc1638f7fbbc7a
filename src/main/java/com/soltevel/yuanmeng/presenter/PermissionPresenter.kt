/*
 * Checks whether the app still lacks any permission in a fixed list and reports the result to the
 * view. The view gets permissionsAction(true) when the checker reports something missing and
 * permissionsAction(false) when all are granted.
 */
package com.soltevel.yuanmeng.presenter

import android.Manifest
import android.content.Context
import com.soltevel.basiclib.helpers.PermissionsChecker
import com.soltevel.yuanmeng.iView.IPermissionView

class PermissionPresenter(private val view: IPermissionView) {

    companion object {
        /**
         * The one permission list checked by permissionsChecker: location, storage, phone state
         * and camera.
         */
        val mapPermissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA)
    }

    fun permissionsChecker(context: Context) {
        val mPermissionsChecker = PermissionsChecker(context)
        if (mPermissionsChecker.lacksPermissions(mapPermissions)) {
            view.permissionsAction(true)
        } else
        // 全部权限都已获取 进入
            view.permissionsAction(false)

    }


}
