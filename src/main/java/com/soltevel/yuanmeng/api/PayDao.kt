/*
 * Takes a server's payment response as JSON, picks the channel from its payment_id and starts that
 * payment: Alipay on a worker thread whose result comes back through a Handler, WeChat through its
 * open SDK, UnionPay through its plugin, and balance or silver payments through ApiRequest with an
 * optional password dialog. Every successful path that calls startActivity opens a result screen
 * chosen by the payType string that handleResult stored, passes it the shared bundle, then clears
 * the bundle and finishes the activity. One instance is kept for the most recent Activity through
 * getInstance. handleResult must run first, because later callbacks read the payType it sets.
 * UnionPay outcomes arrive only when the host activity forwards its onActivityResult here.
 */
package com.soltevel.yuanmeng.api

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.soltevel.basiclib.helpers.logWithTag
import com.soltevel.basiclib.helpers.printLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.dialoglib.PasswordDialogBuilder
import com.soltevel.yuanmeng.activitys.IntegralSilverDetailsActivity
import com.soltevel.yuanmeng.activitys.MyPromoterActivity
import com.soltevel.yuanmeng.activitys.NeighborhoodListActivity
import com.soltevel.yuanmeng.activitys.PaySuccessActivity
import com.soltevel.yuanmeng.activitys.ResetPayPasswordActivity
import com.soltevel.yuanmeng.activitys.offline.OfflinePaySuccessActivity
import com.soltevel.yuanmeng.bean.PayInfo
import com.soltevel.yuanmeng.bean.PayVerifyInfo
import com.soltevel.yuanmeng.bean.WeChatPayInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.gotoActivity
import com.soltevel.yuanmeng.util.showToast
import org.json.JSONException
import org.json.JSONObject

/**
 * 支付结果处理 Dao
 */
class PayDao private constructor(val activity: Activity) {

    /**
     * Extras for the result screen, set by callers before paying; startActivity clears it after
     * navigating so the next payment never reuses stale extras.
     */
    var bundle: Bundle? = null
    /**
     * Tags the Alipay result message so the handler ignores messages with any other what value.
     */
    private val messageWhat = 1
    private val currencySymbol = "¥"
    /**
     * Written by handleResult and read later by every success path and by the static
     * startActivity; an empty value falls through to PaySuccessActivity.
     */
    private var payType = ""

    /**
     * A no-argument Handler binds to the looper of the thread that builds this PayDao, so
     * construction must happen on a looper thread such as the main thread for Alipay results to
     * reach the UI.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                printLogger(tag, "alipay success $payType")
                var resultStatus = ""
                // A payload that is not a Map becomes null, and then no toast appears at all.
                val resultMap = msg.obj as? Map<String, String>
                if (resultMap != null) {
                    printLogger(tag, resultMap.toString())
                    // If the resultStatus key is missing, resultStatus stays "" and the payment is
                    // treated as failed.
                    for (key in resultMap.keys) {
                        if (key == "resultStatus") {
                            resultStatus = resultMap[key] ?: ""
                        }
                    }
                    // Only the exact string "9000" counts as success; any other status, including
                    // an empty one, shows the failure toast.
                    if ("9000" == resultStatus) {// 支付成功
                        activity.showToast("支付成功")
                        startActivity(payType)
                    } else {// 支付失败
                        activity.showToast("支付失败")
                    }
                }
            }
        }
    }

    /**
     * 微信支付
     */
    private fun weChatPay(weChatPayInfo: WeChatPayInfo) {
        val appId = weChatPayInfo.appid
        // The API object is created without an app id and then registered with the appid the
        // server sent.
        val wechatApi = WXAPIFactory.createWXAPI(activity, null)
        wechatApi.registerApp(appId)
        val request = PayReq()
        request.appId = appId
        request.partnerId = weChatPayInfo.partnerid
        request.prepayId = weChatPayInfo.prepayid
        request.packageValue = weChatPayInfo.packageX
        request.nonceStr = weChatPayInfo.noncestr
        // The timestamp is turned into a string because the PayReq fields are strings.
        request.timeStamp = "" + weChatPayInfo.timestamp
        request.sign = weChatPayInfo.sign
        // This only hands the request to WeChat; nothing in this class receives WeChat's result,
        // so the static startActivity lets other code finish the flow with the stored payType.
        wechatApi.sendReq(request)
    }

    /**
     * 支付宝支付
     */
    private fun aliPay(orderInfo: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread instead of the
        // caller's.
        val runnable = Runnable {
            printLogger("pay", orderInfo)
            val alipay = PayTask(activity)
            var map = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = messageWhat
            msg.obj = map
            // The result map goes back to the handler's thread, where the toast and navigation are
            // done.
            handler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * 余额支付
     */
    private fun payBalance(payInfo: PayInfo) {
        // First asks the server whether a pay password is on; "0" pays at once with an empty
        // password, and any other value shows the password dialog.
        ApiRequest.getPayVerifyInfo(object : BaseCallBack {
            override fun success(data: Any) {
                // The cast throws if the callback delivers anything other than PayVerifyInfo.
                val verifyInfo = data as PayVerifyInfo
                if (verifyInfo.pay_password_open != "0") {
                    PasswordDialogBuilder(activity)
                            .setCancelAction {
                                "余额支付取消".showToast(activity)
                            }.setForgotPasswordAction {
                                // The dialog is closed before the reset-password screen opens so
                                // it is not left behind.
                                it.dismiss()
                                activity.gotoActivity(ResetPayPasswordActivity::class.java)
                            }.setPasswordConfirmCallback {
                                // it is the password the user entered, passed straight to the
                                // balance request.
                                pay(payInfo.order_no, payInfo.total_fee, it)
                            }.show()
                } else {
                    pay(payInfo.order_no, payInfo.total_fee, "")
                }
            }

            override fun failed(code: Int, data: Any) {
                activity.showToast(data.toString())
            }
        })
    }

    /**
     * 消费银币
     */
    private fun paySilver(payInfo: PayInfo) {
        // Follows the same password check as payBalance, but on success it opens
        // PaySuccessActivity directly, ignoring payType and bundle and not finishing the activity.
        ApiRequest.getPayVerifyInfo(object : BaseCallBack {
            override fun success(data: Any) {
                val verifyInfo = data as PayVerifyInfo
                if (verifyInfo.pay_password_open != "0") {
                    PasswordDialogBuilder(activity)
                            .setCancelAction {
                                "银币支付取消".showToast(activity)
                            }.setForgotPasswordAction {
                                it.dismiss()
                                activity.gotoActivity(ResetPayPasswordActivity::class.java)
                            }.setPasswordConfirmCallback {
                                ApiRequest.paySilver(payInfo.attach, payInfo.total_fee, payInfo.order_no, payInfo.return_url, payInfo.sign, it,
                                        object : BaseCallBack {
                                            override fun success(data: Any) {
                                                activity.gotoActivity(PaySuccessActivity::class.java)
                                            }

                                            override fun failed(code: Int, data: Any) {
                                                activity.showToast(data.toString())
                                            }
                                        })
                            }.show()
                } else {
                    ApiRequest.paySilver(payInfo.attach, payInfo.total_fee, payInfo.order_no, payInfo.return_url, payInfo.sign, "",
                            object : BaseCallBack {
                                override fun success(data: Any) {
                                    activity.gotoActivity(PaySuccessActivity::class.java)
                                }

                                override fun failed(code: Int, data: Any) {
                                    activity.showToast(data.toString())
                                }
                            })
                }
            }

            override fun failed(code: Int, data: Any) {
                activity.showToast(data.toString())
            }
        })
    }

    /**
     * Sends the balance payment; on success it routes through startActivity with the payType
     * stored earlier.
     */
    private fun pay(no: String, fee: String, pay_password: String) {
        ApiRequest.payBalance(no, fee, pay_password, object : BaseCallBack {
            override fun success(data: Any) {
                startActivity(payType)
            }

            override fun failed(code: Int, data: Any) {
                activity.showToast(data.toString())
            }
        }
        )
    }

    /**
     * 根据支付方式发起支付
     */
    fun handleResult(type: String, data: String) {
        data.logWithTag(tag)
        // Stored before the data is checked, so even an empty response replaces the previous type.
        payType = type
        if (data.isEmpty()) {
            activity.showToast("返回数据为空")
        } else {
            try {
                // Expects a top-level payment_id and a senddata object; a missing key throws
                // JSONException, which the catch below turns into the "返回数据异常" toast.
                val jsObject = JSONObject(data)
                val sendData = jsObject.getJSONObject("senddata")
                val paymentId = jsObject.getString("payment_id")
                // This is a separate if rather than part of the chain below; because the codes
                // differ, a huabi response then matches none of the later branches.
                if (paymentId == huabiPay) {
                    // All five fields are required, so a missing one throws before any request is
                    // sent.
                    val attach = sendData.getString("attach")
                    val total_fee = sendData.getString("total_fee")
                    val order_no = sendData.getString("order_no")
                    val return_url = sendData.getString("return_url")
                    val sign = sendData.getString("sign")
                    // Here the password choice comes from use_password in the response itself, not
                    // from getPayVerifyInfo; any value other than "1" pays without a password.
                    if ("1" == jsObject.getString("use_password")) {
                        PasswordDialogBuilder(activity)
                                .setCancelAction {
                                    "余额支付取消".showToast(activity)
                                }.setForgotPasswordAction {
                                    it.dismiss()
                                    activity.gotoActivity(ResetPayPasswordActivity::class.java)
                                }.setPasswordConfirmCallback {
                                    ApiRequest.paySilver(attach, total_fee, order_no, return_url, sign, it,
                                            object : BaseCallBack {
                                                override fun success(data: Any) {
                                                    activity.gotoActivity(PaySuccessActivity::class.java)
                                                }

                                                override fun failed(code: Int, data: Any) {
                                                    activity.showToast(data.toString())
                                                }
                                            })
                                }.show()
                    } else {
                        ApiRequest.paySilver(attach, total_fee, order_no, return_url, sign, "",
                                object : BaseCallBack {
                                    override fun success(data: Any) {
                                        activity.gotoActivity(PaySuccessActivity::class.java)
                                    }

                                    override fun failed(code: Int, data: Any) {
                                        activity.showToast(data.toString())
                                    }
                                })
                    }
                }
                if (paymentId == aliPayType) {// 支付宝
                    printLogger(tag, aliPayType)
                    // Without builddata nothing happens, and no message is shown.
                    if (sendData.has("builddata")) {
                        aliPay(sendData.getString("builddata"))
                    }
                } else if (paymentId == payBalanceType) {// 余额支付
                    // Gson maps the senddata fields onto PayInfo by name.
                    val payInfo = Gson().fromJson(sendData.toString(), PayInfo::class.java)
                    payBalance(payInfo)
                } else if (paymentId == weChatPayType) {// 微信
                    // Without prepayid nothing happens, and no message is shown.
                    if (sendData.has("prepayid")) {
                        weChatPay(Gson().fromJson(sendData.toString(), WeChatPayInfo::class.java))
                    }
                } else if (paymentId == uniPayType) {// 银联
                    if (UPPayAssistEx.checkInstalled(activity)) {
                        // tn is read from the top-level object, not from senddata.
                        val tn = jsObject.getString("tn")
                        UPPayAssistEx.startPay(activity, null, null, tn, "00")
                    } else {
                        // If the plugin is missing, the user is offered an install; the payment
                        // does not restart afterwards and must be started again.
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle("提示")
                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？")
                        builder.setPositiveButton("确定") { dialog, _ ->
                            UPPayAssistEx.installUPPayPlugin(activity)
                            dialog.dismiss()
                        }
                        builder.setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                        }
                        val dialog = builder.create()
                        dialog.show()
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                activity.showToast("返回数据异常")
            }
        }

    }

    /**
     * 支付结果，跳转到具体页面
     */
    fun startActivity(type: String) {
        // Example: "recharge" opens IntegralSilverDetailsActivity, while an unknown or empty type
        // opens PaySuccessActivity; "redbag" only shows a toast but still finishes the activity
        // below.
        when (type) {
            "offline" -> {
                activity.gotoActivity(OfflinePaySuccessActivity::class.java, bundle)
            }
            "promoter" -> {
                activity.gotoActivity(MyPromoterActivity::class.java, bundle)
            }
            "redbag" -> {
                "发送红包成功".showToast(activity)
            }
            "recharge" -> {
                activity.gotoActivity(IntegralSilverDetailsActivity::class.java, bundle)
            }
            "district" -> {
                activity.gotoActivity(NeighborhoodListActivity::class.java, bundle)
            }
            else -> {
                activity.gotoActivity(PaySuccessActivity::class.java, bundle)
            }
        }
        // Finishing closes the paying screen once the result screen is started; bundle is cleared
        // only after it has been handed over.
        activity.finish()
        bundle = null
    }

    /**
     * 调用银联（UnionPay）方法的 onActivityResult()
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // With no extras or no pay_result, str is null; the null-safe equals calls below then
            // return false, so nothing is shown.
            val str = data.extras?.getString("pay_result", "")
            // Matching ignores case, so "SUCCESS" and "success" are treated the same; any other
            // value is ignored silently.
            if (str.equals("success", true)) {
                startActivity(payType)
            } else if (str.equals("fail", true)) {
                activity.showToast("支付失败！")
            } else if (str.equals("cancel", true)) {
                activity.showToast("您取消了支付！")
            }
        }
    }

    companion object {
        private const val tag = "PayDAO"

        // 支付渠道：微信、支付宝......
        private const val payBalanceType = "4"//余额
        private const val aliPayType = "16"// 支付宝
        private const val weChatPayType = "7"// 微信支付
        private const val uniPayType = "21"// 银联支付
        private const val silverPayType = "22"// 银币支付
        private const val huabiPayType = "33"

        val payBalance: String
            get() = payBalanceType

        val aliPay: String
            get() = aliPayType

        val weChatPay: String
            get() = weChatPayType

        val uniPay: String
            get() = uniPayType

        val silverPay: String
            get() = silverPayType

        val huabiPay: String
            get() = huabiPayType

        /**
         * The singleton holds a static reference to an Activity, which stays reachable until a
         * different activity replaces it.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: PayDao? = null

        /**
         * A call with a different activity builds a fresh instance with an empty payType and a
         * null bundle. Example: after A, then B, then A again call this, A gets a new object and
         * has lost its earlier state.
         */
        fun getInstance(activity: Activity): PayDao {
            // Checked once without the lock and again inside it, so that two threads asking at
            // once do not both build an instance.
            if (instance == null || instance?.activity != activity) {
                synchronized(PayDao::class.java) {
                    if (instance == null || instance?.activity != activity) {
                        instance = PayDao(activity)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun startActivity() {
            instance?.startActivity(instance?.payType ?: "")
        }
    }
}
