/*
 * Sends form POSTs on one shared OkHttpClient and turns each reply into a BaseCallBack call on the
 * main thread. The factory functions return RequestBuilder objects with or without the token flag.
 * doOkHttpPost makes the network call, and onReply decodes the JSON envelope by its code field.
 */
package com.soltevel.yuanmeng.api2

import android.os.Handler
import android.os.Looper
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.LoginUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 发送请求, 解开回复 {"code","msg","data"}, 在主线程回调
 */
object OkHttpClientManager {
    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private val client = OkHttpClient()
    /**
     * Bound to the main looper. OkHttp calls back on its own threads, so every result is posted
     * here.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * newBuilder and get build without the token flag; doOkHttpPostWithToken and post build with
     * it.
     */
    @JvmStatic fun newBuilder(route: String) = RequestBuilder(route, false)

    @JvmStatic fun doOkHttpPostWithToken(route: String) = RequestBuilder(route, true)

    @JvmStatic fun post(route: String) = doOkHttpPostWithToken(route)

    @JvmStatic fun get(route: String) = newBuilder(route)

    @JvmStatic fun doOkHttpPost(url: String, body: FormBody, callBack: BaseCallBack) {
        client.newCall(Request.Builder().url(url).post(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network errors report code -2, as HTTP errors and unreadable JSON do.
                handler.post { callBack.failed(-2, e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's thread before posting, so the main thread does no
                // I/O; a missing body becomes an empty string.
                val text = response.body()?.string() ?: ""
                // A non-2xx status reports its number in the message, such as "HTTP 500", and the
                // body is not parsed.
                handler.post { if (response.isSuccessful) onReply(text, callBack) else callBack.failed(-2, "HTTP ${response.code()}") }
            }
        })
    }

    private fun onReply(text: String, callBack: BaseCallBack) {
        val reply = try {
            JSONObject(text)
        } catch (e: Exception) {
            // failed returns Unit, so this return leaves onReply right after reporting the parse
            // error.
            return callBack.failed(-2, e.toString())
        }
        // A reply without a code is treated as -2, the same failure path as transport errors.
        val code = reply.optInt("code", -2)
        val data = reply.opt("data")
        // Any code other than 0 or -3 goes to failed with the msg field, or "" when msg is absent.
        when (code) {
            // success always gets a String: absent or JSON null data becomes "", and objects and
            // arrays become their JSON text. For example, {"code":0,"data":{"a":1}} yields
            // "{"a":1}".
            0 -> callBack.success(if (data == null || data == JSONObject.NULL) "" else data.toString())
            -3 -> {
                // Code -3 marks the session as logged out before needLogin runs.
                LoginUtils.setLoggedIn(false)
                callBack.needLogin()
            }
            else -> callBack.failed(code, reply.optString("msg"))
        }
    }
}
