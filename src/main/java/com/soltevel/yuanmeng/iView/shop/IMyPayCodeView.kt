/*
 * View contract that supplies user info, and the user's code as a URL string.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.bean.user.UserInfo
import com.soltevel.yuanmeng.iView.IBaseView

interface IMyPayCodeView : IBaseView {
    //获取用户
    fun getUserInfo(data: UserInfo)
    // 获取用户二维码
    fun getCodeInfo(url: String)
}
