/*
 * Wraps the red packet endpoints. Each method fills a request builder from OkHttpClientManager
 * with form parameters and executes it with a BaseCallBack. Most methods wrap the caller's
 * callback in an adapter that forwards failures unchanged and, on success, hands the response text
 * to stringToList or stringToObject together with the caller's callback. makeRedBag instead passes
 * the caller's callback straight to execute, so its success data is not converted here.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.api2.OkHttpClientManager
import com.soltevel.yuanmeng.bean.redpacket.MyRedPacketBean
import com.soltevel.yuanmeng.bean.redpacket.OpenRedPacketBean
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.getValueByKey
import com.soltevel.yuanmeng.util.stringToList
import com.soltevel.yuanmeng.util.stringToObject
import org.json.JSONObject

object RedPacketDao {

    private val TAG = "RedPacketDao"

    /**
     * Coordinates are passed through as strings without checks. The response is parsed as a list
     * of RedPacketBean rather than a single object.
     */
    fun getRedPacketList(lng: String, lat: String, callBack: BaseCallBack) {
        OkHttpClientManager.newBuilder("/v1/redbag_list").addParam("lng", lng)
                .addParam("lat", lat).execute(object : BaseCallBack {
            override fun success(data: Any) {
                stringToList(data.toString(), RedPacketBean::class.java, callBack)
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }
        })
    }

    /**
     * type and page are sent as given, and the response is parsed as a single MyRedPacketBean.
     */
    fun myRedbag(type: String, page: String, callback: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/my_redbag")
                .addParam("type", type)
                .addParam("page",page).execute(object : BaseCallBack {
            override fun success(data: Any) {
                stringToObject(data.toString(), MyRedPacketBean::class.java, callback)
            }

            override fun failed(errorCode: Int, data: Any) {
                callback.failed(errorCode, data)
            }

        })

    }

    /**
     * Each argument is sent under a key equal to its name. range is added after info, so the
     * request order differs from the argument order.
     */
    fun makeRedBag(redbag_type: Int,
                   amount: Float,
                   num: Int,
                   range: Int,
                   info: String,
                   payment_id: Int,
                   callBack: BaseCallBack) {

        OkHttpClientManager.doOkHttpPostWithToken("/v1/redbag_make")
                .addParam("redbag_type", redbag_type)
                .addParam("amount", amount)
                .addParam("num", num)
                .addParam("info", info)
                .addParam("range", range)
                .addParam("payment_id", payment_id).execute(callBack)


    }

    /**
     * isOpen chooses the type parameter: true, the default, sends "1" and false sends "2".
     */
    fun openRedBag(redbag_id: Int, isOpen: Boolean = true, callBack: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/redbag_open")
                .addParam("redbag_id", redbag_id)
                .addParam("type", if (isOpen) "1" else "2").execute(object : BaseCallBack {

            override fun success(data: Any) {
                stringToObject(data.toString(), OpenRedPacketBean::class.java, callBack)
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }
        })

    }

    fun isHadOpendRedBag(redbag_id: Int, callBack: BaseCallBack) {
        // The packet id goes out under the key id, not redbag_id.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/redbag_had_opened")
                .addParam("id", redbag_id).execute(object : BaseCallBack {

            override fun success(data: Any) {
                // had_opened is read as a string with "0" as the fallback and then converted with
                // toInt, so the caller's success receives an Int; for example "1" becomes 1.
                val s = JSONObject(data.toString()).getValueByKey("had_opened", "0")
                callBack.success(s.toInt())
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }
        })

    }




}
