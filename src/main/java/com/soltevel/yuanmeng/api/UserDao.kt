/*
 * Singleton that builds token-bearing POST requests through OkHttpClientManager, one /v1 path per
 * method, adds form fields with addParam and sends them. Most methods give the caller's callback
 * straight to request. The user info and list calls put an adapter in between that turns the
 * success text into beans, and that adapter forwards failures unchanged.
 */
package com.soltevel.yuanmeng.api

import com.soltevel.yuanmeng.api2.OkHttpClientManager
import com.soltevel.yuanmeng.api2.request
import com.soltevel.yuanmeng.bean.user.UserInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.stringToObject
import org.json.JSONException
import org.json.JSONObject

object UserDao {
    val TAG = "UserDao"

    /**
     * 得到用户信息
     */
    @JvmStatic
    fun getUserInfo(callBack: BaseCallBack) {
        // Defaults showLogin to true, which is then passed on to execute.
        this.getUserInfo(callBack, true)
    }

    /**
     * 得到用户信息
     */
    @JvmStatic
    fun getUserInfo(callBack: BaseCallBack, showLogin: Boolean) {
        // execute is used here rather than request because it takes the showLogin flag alongside
        // the callback.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/userinfo").execute(
                object : BaseCallBack {
                    override fun success(data: Any) {
                        try {
                            // The user record sits as a nested string under the userinfo key; a
                            // missing key or a body that is not a JSON object throws
                            // JSONException.
                            val userInfoStr = JSONObject(data.toString()).getString("userinfo")
                            stringToObject(userInfoStr, UserInfo::class.java, callBack)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // Parse failures reach the caller as DataException, through the
                            // single-argument failed overload rather than with a network error
                            // code.
                            callBack.failed(BaseCallBack.CallBackError.DataException)
                        }

                    }

                    override fun failed(errorCode: Int, data: Any) {
                        callBack.failed(errorCode, data)
                    }
                }, showLogin)
    }


    /**
     * 创建推荐码
     */
    fun makePromoterCode(callback: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/make_promoter_code")
                .request(callback)
    }


    fun getPromoterCodeList(page: Int, callback: BaseCallBack) {
        // page is sent as given, and the reply goes through PromoterCodeListCallback before the
        // caller sees it.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/promoter_code_list")
                .addParam("page", page)
                .request(PromoterCodeListCallback(callback))
    }


    /**
     * 输入邀请码成为推广员
     */
    fun inputCodeBecomePromoter(code: String, callback: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/input_code")
                .addParam("code", code)
                .request(callback)
    }


    /**
     * 获取银行卡列表
     */
    fun getBankCardList(callback: BaseCallBack) {
        // Only the token goes with this request; BankCardListCallback sits between the reply and
        // the caller.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/bankcard_list")
                .request(BankCardListCallback(callback))
    }


    /**
     * 商户余额转入用户余额
     */
    fun balanceBusiness2User(amount: String, callback: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/get_merchant_balance")
                .addParam("amount", amount)
                .request(callback)
    }


    /**
     * 平台余额转账到银行卡
     */
    fun balanceBusiness2Bank(amount: String, bankcard_id: String, callback: BaseCallBack) {
        // amount and bankcard_id stay strings and are sent exactly as passed, with no checks here.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/offline_balance_withdraw")
                .addParam("amount", amount)
                .addParam("bankcard_id", bankcard_id)
                .request(callback)
    }


    /**
     * {bankcard: 卡号, idcard: 证件号, realname: 姓名, province: 省份, city: 城市}
     */
    fun bindCardTemp(bankcard: String, idcard: String, realname: String, province: String, city: String, callback: BaseCallBack) {
        // Each of the five fields is sent exactly as passed, in the order the doc comment lists
        // them.
        OkHttpClientManager.doOkHttpPostWithToken("/v1/bind_card_temp")
                .addParam("bankcard", bankcard)
                .addParam("idcard", idcard)
                .addParam("realname", realname)
                .addParam("province", province)
                .addParam("city", city)
                .request(callback)
    }


    /**
     * 检测姓名 输入身份证和姓名
     */
    fun nameVerifiedTemp(idcard: String, realname: String, callback: BaseCallBack) {
        OkHttpClientManager.doOkHttpPostWithToken("/v1/name_verified_temp")
                .addParam("idcard", idcard)
                .addParam("realname", realname)
                .request(callback)
    }

}
