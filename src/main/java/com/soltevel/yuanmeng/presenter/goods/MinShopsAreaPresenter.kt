/*
 * Requests one page from OrderApi.getMinShopsArea and relays the success data or failure code to
 * the view, tagged with SetResultInfo.
 */
package com.soltevel.yuanmeng.Presenter.goods

import com.soltevel.yuanmeng.View.goods.IMinShopsAreaView
import com.soltevel.yuanmeng.api.OrderApi
import com.soltevel.yuanmeng.callback.ResultCallback

class MinShopsAreaPresenter(private val view: IMinShopsAreaView) {
    companion object {
        /**
         * Tag sent with both outcomes so the view can match replies to this request.
         */
        val SetResultInfo = 1001
    }

    fun setResultInfo(page: Int) {
        OrderApi.getMinShopsArea(page, object : ResultCallback {
            override fun success(data: Any) {
                view.success(SetResultInfo, data)

            }

            override fun failed(code: Int, data: Any) {
                view.failed(SetResultInfo, code, data)
            }
        })
    }


}
