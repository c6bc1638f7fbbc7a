/*
 * Asks ApiRequest for 花币 info and forwards the callback result to the ICoinView: success as
 * HuaBiInfo, failure as the code plus the data's string form.
 */
package com.soltevel.yuanmeng.presenter.fragment

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.fragment.ICoinView

/**
 * 花币Presenter
 */
class CoinPresenter(private val view: ICoinView) {

    fun requestData(){
      ApiRequest.getHuaBiInfo(object :BaseCallBack{
          override fun success(data: Any) {
              // Any payload that is not a HuaBiInfo makes this cast throw.
              view.getResultData((data as HuaBiInfo))
          }

          override fun failed(code: Int, data: Any) {
              view.failed(code,data.toString())
          }

      })
    }
}
