/*
 * Wraps two unrelated server requests for the card selection screen: addBankCard loads the card
 * list, and getBankCardList reads the real-name flag and calls view.addBankCard with it. Both
 * forward request failures to view.failed with the code and the payload's text.
 */
package com.soltevel.yuanmeng.presenter.user

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.ISelectBankCardView
import com.soltevel.yuanmeng.util.getValueByKey
import org.json.JSONObject

/**
 * 选择银行卡Presenter
 */

class SelectBankCardPresenter(private val view: ISelectBankCardView) {

    /**
     * 获取银行卡列表
     */
    fun addBankCard() {
        UserDao.getBankCardList(object : BaseCallBack {
            override fun success(data: Any) {
                // The cast only checks that data is a List, because element types are erased; a
                // non-List throws ClassCastException out of this callback.
                @Suppress("UNCHECKED_CAST")
                view.getBankCardList(data as List<Nothing>)
            }

            override fun failed(code: Int, data: Any) {
                view.failed(code, data.toString())
            }
        })
    }

    /**
     * 获取是否实名
     */
    fun getBankCardList() {
        ApiRequest.getNameVerified(object : BaseCallBack {
            override fun success(data: Any) {
                try {
                    // Only the exact string "1" counts as verified, and any other value gives
                    // false; a payload that isn't JSON lands in the catch.
                    if (JSONObject(data.toString()).getValueByKey("verified") == "1") {
                        view.addBankCard(true)
                    } else {
                        view.addBankCard(false)
                    }
                } catch (e: Exception) {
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
     * 解除银行卡绑定（暂无实现）
     */
    fun relieveBankCard(cardId: String) {

    }
}
