/*
 * Login callbacks: success with the phone number, or a Umeng SHARE_MEDIA login that must be bound
 * first.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.iView.IBaseView
import com.umeng.socialize.bean.SHARE_MEDIA

interface ILoginView : IBaseView {
    fun onLoginSuccess(phoneNum: String)

    fun onNeedBindInfo(platform: SHARE_MEDIA, openId: String, accessToken: String)
}
