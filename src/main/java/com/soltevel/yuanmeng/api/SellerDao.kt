/*
 * Wraps the seller and promoter endpoints on top of OkHttpClientManager builders. The two read
 * calls wrap the caller's callback so that stringToObject parses the response text into SellerBean
 * or MySellerBean, and failures pass through unchanged. editPromoter sends arbitrary fields and
 * hands the callback to execute directly.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.api2.OkHttpClientManager
import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.bean.seller.SellerBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.stringToObject

object SellerDao {



    fun getSellerInfo(id: String, callBack: BaseCallBack) {
        OkHttpClientManager.newBuilder("/v1/seller_info")
                .addParam(
                        "id",
                        id
                ).execute(object : BaseCallBack {
            override fun success(data: Any) {
                stringToObject(data.toString(), SellerBean::class.java, callBack)
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }

        })
    }

    /**
     * No parameters are added, so the request carries only what doOkHttpPostWithToken itself sets
     * up.
     */
    fun getMySellerInfo(callBack: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/my_promoter_detail").execute(object : BaseCallBack {
            override fun success(data: Any) {

                stringToObject(data.toString(), MySellerBean::class.java, callBack)
            }

            override fun failed(errorCode: Int, data: Any) {
                callBack.failed(errorCode, data)
            }
        }
        )
    }

    /**
     * Every map entry becomes one form parameter with the same key and value. An empty map sends
     * the request with no parameters, and HashMap iteration order decides the parameter order.
     */
    fun editPromoter(map: HashMap<String, String>, callBack: BaseCallBack) {
        val builder = OkHttpClientManager.doOkHttpPostWithToken("/v1/promoter_edit")
        for ((key, value) in map.toList()) {
            builder.addParam(key, value)
        }
        builder.execute(callBack)
    }
}
