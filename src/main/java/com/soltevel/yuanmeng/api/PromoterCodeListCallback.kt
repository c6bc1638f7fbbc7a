/*
 * Wraps a BaseCallBack for promoter code list replies: success text goes to stringToObject with
 * PromoterCodeResultBean as the target class, and failures pass straight through unchanged.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.bean.user.PromoterCodeResultBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.stringToObject

class PromoterCodeListCallback(private val callback: BaseCallBack) : BaseCallBack {

    override fun success(data: Any) {
        stringToObject(data.toString(), PromoterCodeResultBean::class.java, callback)
    }

    override fun failed(errorCode: Int, data: Any) {
        callback.failed(errorCode, data)
    }
}
