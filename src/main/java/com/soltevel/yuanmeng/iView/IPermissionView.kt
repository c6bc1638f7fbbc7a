/*
 * Standalone callback, not extending IBaseView, that passes a single boolean flag about
 * permissions.
 */
package com.soltevel.yuanmeng.iView

interface IPermissionView {
    fun permissionsAction(isNeed: Boolean)
}
