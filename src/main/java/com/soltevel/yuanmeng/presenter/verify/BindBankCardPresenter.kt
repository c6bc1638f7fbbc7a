/*
 * Binds a bank card in two chained requests: it first fetches the real-name record, then submits
 * the card with the id_no taken from that response. The view hears true only after both requests
 * succeed.
 */
package com.soltevel.yuanmeng.presenter.verify

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.verify.IBindBankCardView
import com.soltevel.yuanmeng.util.getValueByKey
import org.json.JSONObject

/**
 * 绑定银行卡Presenter
 */

class BindBankCardPresenter(private val view: IBindBankCardView) {

    /**
     * 申请绑定银行卡
     */
    fun applyBindBankCard(cardNo: String, name: String, phone: String, province: String, city: String) {
        // idcard is the ID number of the real-name check, not the phone
        ApiRequest.getNameVerified(object : BaseCallBack {
            override fun success(data: Any) {
                // The bind request starts only inside this success callback, so a failed lookup
                // never attempts binding.
                UserDao.bindCardTemp(cardNo, JSONObject(data.toString()).getValueByKey("id_no"), name, province, city, object : BaseCallBack {
                    override fun success(data: Any) {
                        view.applyBankBankCard(true)
                    }

                    // Errors from either step reach the same view.failed, so the view cannot tell
                    // which step failed.
                    override fun failed(code: Int, data: Any) {
                        view.failed(code, data.toString())
                    }
                })
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }

}
