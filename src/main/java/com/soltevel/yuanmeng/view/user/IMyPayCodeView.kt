/*
 * View contract with two callbacks, one receiving a code URL string and the other a UserInfo.
 */
package com.soltevel.yuanmeng.View.user

import com.soltevel.yuanmeng.View.IBaseView
import com.soltevel.yuanmeng.bean.UserInfo

interface IMyPayCodeView: IBaseView {
    fun getCodeInfo(url: String)
    fun getUserInfo(data: UserInfo)
}
