/*
 * View callback that reports whether activation succeeded, together with a message string.
 */
package com.soltevel.yuanmeng.View.user

import com.soltevel.yuanmeng.View.IBaseView

interface IActivatePromoterCodeView: IBaseView {
    fun activatePromoterCodeResult(isSuccess: Boolean, msg: String)
}
