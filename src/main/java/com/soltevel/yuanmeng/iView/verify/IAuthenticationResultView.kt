/*
 * View callback that is handed the real-name verification result as a RealNameVarifyResultBean.
 */
package com.soltevel.yuanmeng.iView.verify

import com.soltevel.yuanmeng.bean.user.RealNameVarifyResultBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IAuthenticationResultView : IBaseView {

    fun realNameVerifyResult(data: RealNameVarifyResultBean)
}
