/*
 * Chainable request description built on HttpBuilder. OkHttpClientManager's factory functions
 * create it, and init sets the token flag once.
 */
package com.soltevel.yuanmeng.api2

import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.networks.HttpBuilder

/**
 * 一个接口请求: 参数放进 code, 带 token 的接口未登录时不发送
 */
class RequestBuilder(route: String, hasToken: Boolean) : HttpBuilder(route) {
    init {
        setHasToken(hasToken)
    }

    /**
     * Each parameter goes to addCode, and this builder is returned so calls can be chained.
     */
    fun addParam(key: String, value: Any?) = apply { addCode(key, value) }

    /**
     * withOption and prepare change nothing and return this builder, so they serve only to fit
     * into a chain.
     */
    fun withOption() = this

    fun prepare() = this

    /**
     * Hands the callback to setBaseCallBack. showLoginDialog defaults to true, and JvmOverloads
     * also gives Java callers the one-argument form.
     */
    @JvmOverloads
    fun execute(callBack: BaseCallBack, showLoginDialog: Boolean = true) = setBaseCallBack(callBack, showLoginDialog)

    fun enqueue(callBack: BaseCallBack) = execute(callBack)
}

/**
 * Same as execute with the default showLoginDialog.
 */
fun RequestBuilder.request(callBack: BaseCallBack) = execute(callBack)
