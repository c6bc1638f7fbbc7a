/*
 * Fetches the real-name verification record, copies id_no, realname and verified into a
 * RealNameVarifyResultBean and hands it to the view. Fields are read with the class's own helper,
 * which turns absent, null or empty keys into empty strings.
 */
package com.soltevel.yuanmeng.presenter.verify

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.user.RealNameVarifyResultBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.verify.IAuthenticationResultView
import org.json.JSONObject

/**
 * 实名认证结果页Presenter
 */

class AuthenticationResultPresenter(private val view: IAuthenticationResultView) {

    /**
     * 获取实名认证结果
     */
    fun getRealNameVerifyResult() {
        ApiRequest.getNameVerified(object : BaseCallBack {
            override fun success(data: Any) {
                try {
                    val json=JSONObject(data.toString())
                    val bean= RealNameVarifyResultBean()
                    bean.id_no = getValueByKey("id_no", json)
                    bean.realname = getValueByKey("realname", json)
                    val verified=getValueByKey("verified", json)
                    // An empty value becomes 0 and "1" becomes 1; a non-numeric value throws
                    // NumberFormatException, which the catch below reports as failed(-1, "").
                    bean.verified = if (verified=="") 0 else Integer.parseInt(verified)
                    view.realNameVerifyResult(bean)
                } catch (e: Exception) {
                    // Malformed JSON also ends here, so the view never receives a partly filled
                    // bean.
                    e.printStackTrace()
                    view.failed(-1, "")
                }
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }

    /**
     * 取键对应的值，为null或空时返回空串
     */
    private fun getValueByKey(key: String, jsonObject: JSONObject): String =
            if (jsonObject.isNull(key) || jsonObject.getString(key).isEmpty()) "" else jsonObject.getString(key)
}
