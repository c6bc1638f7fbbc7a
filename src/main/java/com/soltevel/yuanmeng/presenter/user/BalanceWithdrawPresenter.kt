/*
 * Loads the data the withdrawal screen needs and runs withdrawals. Each method makes one
 * asynchronous request through ApiRequest or UserDao and reports back to the view. Load failures
 * all go to view.failed with data as a string. The two business transfers report both outcomes
 * through their own callback with a success flag. No state is kept between calls, so the view must
 * pass type, card id and amount each time.
 */
package com.soltevel.yuanmeng.presenter.user

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.bean.user.BankCardBean
import com.soltevel.yuanmeng.bean.withdraw.WithdrawResultBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.IBalanceWithdrawView
import com.soltevel.yuanmeng.util.getValueByKey
import org.json.JSONObject

/**
 * 余额提现Presenter: type 0/1 为商家余额, 2 为用户余额
 */
class BalanceWithdrawPresenter(private val view: IBalanceWithdrawView) {

    /**
     * A type below 2 reads offline_balance and any other type reads balance. For example, type 1
     * gives offline_balance and type 2 gives balance; a negative type also reads offline_balance.
     */
    fun getBalance(type: Int) {
        ApiRequest.getHuaBiInfo(object : BaseCallBack {
            override fun success(data: Any) {
                val customer = (data as HuaBiInfo).customer
                view.getBalance((if (type < 2) customer.offline_balance else customer.balance).toFloat())
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }

    /**
     * Fetches all cards and passes the one whose id equals selectId, otherwise the first card, or
     * null when there are no cards. A selectId of 0 or less skips matching, and because of the &&
     * short-circuit, toInt only runs when selectId > 0. For example, with cards 5 and 7, selectId
     * 0 gives card 5, selectId 7 gives card 7, and selectId 9 gives card 5.
     */
    fun getSelectBankCard(selectId: Int) {
        UserDao.getBankCardList(object : BaseCallBack {
            override fun success(data: Any) {
                // An unchecked cast; each element is cast to BankCardBean only when the code
                // reaches it.
                val cards = data as List<*>
                // 没有选中的卡时用第一张
                view.getSelectBankCard(cards.firstOrNull { selectId > 0 && (it as BankCardBean).id.toInt() == selectId } as BankCardBean?
                        ?: cards.firstOrNull() as BankCardBean?)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }

    /**
     * Checks real-name verification before a card can be added; the view gets true only when
     * getValueByKey returns exactly "1".
     */
    fun addBankCard() {
        ApiRequest.getNameVerified(object : BaseCallBack {
            override fun success(data: Any) {
                view.addBankCard(JSONObject(data.toString()).getValueByKey("verified") == "1")
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }

    /**
     * Moves the business balance into the user balance. Success sends a fixed message, and failure
     * passes data's text as the message.
     */
    fun balanceBusiness2User(amount: String) {
        UserDao.balanceBusiness2User(amount, object : BaseCallBack {
            override fun success(data: Any) {
                view.balanceBusiness2User(true, "提现成功")
            }

            override fun failed(errorCode: Int, data: Any) {
                view.balanceBusiness2User(false, data.toString())
            }
        })
    }

    /**
     * Same flow as balanceBusiness2User, but the money goes to the given card id.
     */
    fun balanceBusiness2Bank(amount: String, cardId: String) {
        UserDao.balanceBusiness2Bank(amount, cardId, object : BaseCallBack {
            override fun success(data: Any) {
                view.balanceBusiness2Bank(true, "提现成功")
            }

            override fun failed(errorCode: Int, data: Any) {
                view.balanceBusiness2Bank(false, data.toString())
            }
        })
    }

    /**
     * Reads min_withdraw_amount from the "balance" settings. A missing or non-numeric value gives
     * 0.0, and isWithdraw is passed back unchanged with the amount.
     */
    fun getMinWithdrawAmount(isWithdraw: Boolean) {
        ApiRequest.getWithdrawSettings("balance", object : BaseCallBack {
            override fun success(data: Any) {
                view.getMinWithdrawAmount(JSONObject(data.toString()).optDouble("min_withdraw_amount", 0.0).toFloat(), isWithdraw)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }

    /**
     * withdrawBalance takes cardId first and amount second, the reverse of this method's parameter
     * order. The result data is cast straight to WithdrawResultBean.
     */
    fun balance2Bank(amount: String, cardId: String) {
        ApiRequest.withdrawBalance(cardId, amount, object : BaseCallBack {
            override fun success(data: Any) {
                view.balance2Bank(data as WithdrawResultBean)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }
}
