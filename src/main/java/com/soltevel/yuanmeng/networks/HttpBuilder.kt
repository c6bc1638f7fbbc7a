/*
 * Builds and sends signed form POST requests. Callers add parameters with addCode, optionally call
 * setHasToken, then call setBaseCallBack, which is what sends the request. The parameters are
 * serialized to JSON, signed, and posted with any stored session_id through OkHttpClientManager,
 * and results go to the given BaseCallBack. After posting, the full URL with its parameters is
 * logged.
 */
package com.soltevel.yuanmeng.networks

import com.c.device.AppContext
import com.google.gson.Gson
import com.soltevel.basiclib.helpers.DebugUtils
import com.soltevel.yuanmeng.api2.ApiUrls
import com.soltevel.yuanmeng.api2.OkHttpClientManager
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.LoginUtils
import okhttp3.FormBody

open class HttpBuilder(private val router: String) {
    private val params: HashMap<String, Any?> = HashMap()
    private var hasToken = false
    private var baseCallBack: BaseCallBack? = null

    private fun buildFormBody(): FormBody {
        val code = Gson().toJson(params)
        // The sign is computed over the exact JSON string sent as code, so both fields describe
        // the same parameters.
        val sign = ApiUrls.signCode(code)

        val formBodyBuilder = FormBody.Builder()
        formBodyBuilder
                .add("code", code)
                .add("sign", sign)

//        如果 session_id 不为空就添加进去
        val sessionId = AppContext.getString("session_id") ?: ""
        if (sessionId.isNotEmpty())
            formBodyBuilder.add("session_id", sessionId)


        return formBodyBuilder.build()
    }

    init {
        params["platform"] = "android"
        hasToken = false
    }

    fun addCode(name: String, value: Any?): HttpBuilder {
        params[name] = value
        return this
    }

    /**
     * Call this before setBaseCallBack, because hasToken is read only at the moment of sending.
     */
    fun setHasToken(hasToken: Boolean) {
        this.hasToken = hasToken
    }

    /**
     * HttpMethod Post
     *
     * @param callBack      非网络层回调
     * @param showLoginDialog   需要登录 回调时是否显示登录对话框, 默认显示
     */
    @JvmOverloads
    fun setBaseCallBack(callBack: BaseCallBack, showLoginDialog: Boolean = true) {
        this.baseCallBack = callBack
        // If a token is required and the user is logged out, nothing is sent, and needLogin fires
        // only when showLoginDialog is true.
        if (hasToken) {
            val isLogin = LoginUtils.isLoggedIn()
            if (isLogin)
                addCode("token", LoginUtils.token).sendPost()
            else
                if (showLoginDialog) {
                    callBack.needLogin()
                }
        } else {
            sendPost()
        }
    }

    private fun sendPost() {
        val url = ApiUrls.absoluteUrl(router)
        // baseCallBack is assigned in setBaseCallBack before this runs, so the non-null assertion
        // holds on that path.
        OkHttpClientManager.doOkHttpPost(url, buildFormBody(), baseCallBack!!)
        LogGetURL()
    }

    fun LogGetURL(): HttpBuilder {
        var logstr: String? = ApiUrls.absoluteUrl(router)
        logstr += "?"
        try {
            for (key in params.keys) {
                logstr += key + "=" + params[key] + "&"
            }
            // Drops the trailing '&'. For example, "...?platform=android&" becomes
            // "...?platform=android".
            logstr = logstr!!.substring(0, logstr.length - 1)
            DebugUtils.printLogger(TAG, logstr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    companion object {
        private val TAG = "RequestURL"
    }
}
