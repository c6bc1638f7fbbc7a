/*
 * Drives the withdrawal screen: it loads the card to show, the current balance and the bank-card
 * verification state, and sends transfers either to a bank card or to the user's balance. Each
 * method issues one API request and reports the outcome to the view through its callback. Load and
 * verification failures go to view.failed with a code from the companion object, while the two
 * transfer calls report success or failure through their own view methods, with a flag and a
 * message.
 */
package com.soltevel.yuanmeng.Presenter.user

import com.soltevel.yuanmeng.View.user.IBusinessBalanceWithdrawView
import com.soltevel.yuanmeng.api.BankCardApi
import com.soltevel.yuanmeng.api.UserApi
import com.soltevel.yuanmeng.callback.ResultCallback
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.util.ToastUtils
import org.json.JSONObject

/**
 * 线下商家换余额Presenter
 */
class BusinessBalanceWithdrawPresenter(private val view: IBusinessBalanceWithdrawView) {

    /**
     * Request codes passed to view.failed so the view can tell which request failed.
     */
    companion object {
        val GetDefaultBankCard = 1001
        val GetBusinessBalance = 1002
        val BalanceBusiness2Bank = 1003
        val BalanceBusiness2User = 1004
        val AddBankCard = 1005
    }

    /**
     * Picks the card to show from the list returned by BankCardApi: an empty list yields null, a
     * positive selectId picks the card with that id, and otherwise the first card is used.
     */
    fun getSelectBankCard(selectId: Int) {
        BankCardApi.getSelectBankCard(
                object : ResultCallback {
                    override fun success(data: Any?) {
                        val cards = data as List<*>
                        if (cards.isEmpty()) {
                            view.getSelectBankCard(null)
                        } else if (selectId > 0) {
                            // Every card whose id matches is passed to the view; if none matches,
                            // the view gets no call.
                            for (info in cards) {
                                if ((info as BankCardBean).id.toInt() == selectId) {
                                    view.getSelectBankCard(info)
                                }
                            }
                        } else {
                            view.getSelectBankCard(cards[0] as BankCardBean)
                        }
                    }

                    override fun failed(errorCode: Int, data: Any?) {
                        view.failed(GetDefaultBankCard, errorCode, data.toString())
                    }
                }
        )
    }

    fun getBusinessBalance() {
        UserApi.getBusinessBalance(object : ResultCallback {
            override fun success(data: Any?) {
                view.getBusinessBalance((data as HuaBiInfo).customer.offline_balance.toFloat())
            }

            override fun failed(errorCode: Int, data: Any?) {
                view.failed(GetBusinessBalance, errorCode, data.toString())
            }
        })
    }

    /**
     * 换余额(转到银行卡)
     */
    fun balanceBusiness2Bank(amount: String, cardId: String) {
        BankCardApi.balanceBusiness2Bank(amount, cardId,
                object : ResultCallback {
                    override fun success(data: Any?) {
                        // The response payload is ignored; the view receives the fixed success
                        // text.
                        view.balanceBusiness2Bank(true, "提现成功")
                    }

                    override fun failed(errorCode: Int, data: Any?) {
                        view.balanceBusiness2Bank(false, data.toString())
                    }
                }
        )
    }

    /**
     * 换余额(转到用户余额)
     */
    fun balanceBusiness2User(amount: String) {
        BankCardApi.balanceBusiness2User(amount,
                object : ResultCallback {
                    override fun success(data: Any?) {
                        view.balanceBusiness2User(true, "提现成功")
                    }

                    override fun failed(errorCode: Int, data: Any?) {
                        view.balanceBusiness2User(false, data.toString())
                    }
                }
        )
    }

    fun addBankCard() {
        UserApi.addBankCard(
                object : ResultCallback {
                    override fun success(data: Any?) {
                        try {
                            // The payload is parsed as JSON; only a "verified" value of "1"
                            // reports true, and any other value reports false.
                            val dataObj = JSONObject(data.toString())
                            if (ToastUtils.getJsonValue(dataObj, "verified") == "1") {
                                view.addBankCard(true)
                            } else {
                                view.addBankCard(false)
                            }
                        } catch (e: Exception) {
                            // A payload that is not valid JSON, or any other exception here, is
                            // reported with error code -1 and a fixed message.
                            e.printStackTrace()
                            view.failed(AddBankCard, -1, "服务器异常，请稍后再试")
                        }
                    }

                    override fun failed(errorCode: Int, data: Any?) {
                        view.failed(AddBankCard, errorCode, data.toString())
                    }
                }
        )
    }
}
