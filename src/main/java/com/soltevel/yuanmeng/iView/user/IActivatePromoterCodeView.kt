/*
 * View contract that receives the outcome and message of activating a promoter code.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.iView.IBaseView

interface IActivatePromoterCodeView : IBaseView {

    fun activatePromoterCodeResult(isSuccess: Boolean, msg: String)
}
