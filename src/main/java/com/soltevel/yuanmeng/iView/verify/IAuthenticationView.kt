/*
 * View callback reporting, as a Boolean, whether real-name verification succeeded.
 */
package com.soltevel.yuanmeng.iView.verify

import com.soltevel.yuanmeng.iView.IBaseView

interface IAuthenticationView : IBaseView {

    fun isRealNameVerify(success: Boolean)
}
