/*
 * Wraps a BaseCallBack for bank card list replies: success text goes to stringToList with
 * BankCardBean as the element class, and failures pass straight through.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.stringToList

class BankCardListCallback(private val callback: BaseCallBack) : BaseCallBack {

    override fun success(data: Any) {
        stringToList(data.toString(), BankCardBean::class.java, callback)
    }

    override fun failed(errorCode: Int, data: Any) {
        callback.failed(errorCode, data)
    }
}
