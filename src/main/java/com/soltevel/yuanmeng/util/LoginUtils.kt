/*
 * Reads and writes the login session and a few settings as strings in AppContext under fixed keys.
 * Every read goes through get, which turns a missing value into an empty string. Flags are stored
 * as "1" or "0", so an unset flag reads as false.
 */
package com.soltevel.yuanmeng.util

import com.c.device.AppContext

/**
 * 登录信息, 保存在 AppContext 里
 */
object LoginUtils {
    private fun get(key: String): String = AppContext.getString(key) ?: ""

    @JvmStatic fun isLoggedIn() = get("is_login") == "1"
    /**
     * JvmName keeps this getter from clashing with the isLoggedIn() function, whose JVM name would
     * otherwise be the same.
     */
    val isLoggedIn: Boolean @JvmName("loggedIn") get() = isLoggedIn()

    @JvmStatic fun setLoggedIn(loggedIn: Boolean) = AppContext.putString("is_login", if (loggedIn) "1" else "0")

    /**
     * @param openid     第三方登陆的openid 或账号
     * @param tokenOrPwd 密码或者token
     */
    @JvmStatic fun onLoginSuccess(userId: String, token: String, platform: String, openid: String, tokenOrPwd: String) {
        AppContext.putString("user_id", userId)
        AppContext.putString("token", token)
        AppContext.putString("platform", platform)
        AppContext.putString("openid", openid)
        // The password or token is kept under access_token, so getAccessToken returns it.
        AppContext.putString("access_token", tokenOrPwd)
        // is_login becomes "1" only after all five keys are written.
        setLoggedIn(true)
    }

    @JvmStatic val token get() = get("token")
    @JvmStatic fun getLoginPlatform() = get("platform")
    @JvmStatic fun getOpenId() = get("openid")
    @JvmStatic fun getAccessToken() = get("access_token")
    // 用户 id: 上传、商家和聊天都拿它与 user_id 比较
    @JvmStatic val phoneNumber get() = get("user_id")
    @JvmStatic val nickname get() = get("nickname")

    /**
     * Voice is on only when open_voice is exactly "1", so an unset value reads as off.
     */
    @JvmStatic fun isOpenVoice() = get("open_voice") == "1"
    @JvmStatic fun setOpenVoice(open: Boolean) = AppContext.putString("open_voice", if (open) "1" else "0")
    @JvmStatic fun getTargetId() = get("target_id")
    @JvmStatic fun setTargetId(targetId: String) = AppContext.putString("target_id", targetId)

    /**
     * Coordinates stay strings, as stored, and read as empty before the first set.
     */
    val longitude get() = get("longitude")
    val latitude get() = get("latitude")
    @JvmStatic fun setLongitude(longitude: String) = AppContext.putString("longitude", longitude)
    @JvmStatic fun setLatitude(latitude: String) = AppContext.putString("latitude", latitude)
    @JvmStatic fun getCity() = get("city")
    @JvmStatic fun setCity(city: String) = AppContext.putString("city", city)
}
