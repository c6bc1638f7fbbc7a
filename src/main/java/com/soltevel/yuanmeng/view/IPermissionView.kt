/*
 * View callback told, as a single boolean, whether permissions are needed.
 */
package com.soltevel.yuanmeng.View

interface IPermissionView {
    fun permissionsAction(isNeed: Boolean)
}
