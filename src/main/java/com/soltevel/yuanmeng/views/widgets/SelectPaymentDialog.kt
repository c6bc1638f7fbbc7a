/*
 * Shows a full-width dialog that lists the payment methods the server returns for a given type and
 * reports the chosen list position to a caller-supplied listener. The constructor sets up the
 * RecyclerView over payTypeList and, when isDefault is set, starts a request at once;
 * requestPayType refills that same list in its callback and refreshes the adapter. Each show call
 * requests again, preselects a row, builds the dialog on the first call only, and displays it. The
 * pay button reads the adapter's selection, passes it to the listener and dismisses. With
 * isDefault set, the first successful load also calls the listener with 0, so set the listener
 * before that response arrives.
 */
package com.soltevel.yuanmeng.views.widgets

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.soltevel.dialoglib.controller.CommonDialog
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.PayTypeInfo
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.views.adapters.offline.PaymentRcvAdapter
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

class SelectPaymentDialog(private val activity: Activity, private val type: String, private var isDefault: Boolean = true, private val title: String = "请选择支付方式") {

    /**
     * Maps the server's class_name strings to the label icon and colour resources used when
     * building each display entry.
     */
    companion object {
        private val silverapp = "silver"
        private val wxpayapp = "wxpayapp"
        private val alipayapp = "alipayapp"
        private val balance = "balance"
        private val unipayapp = "unionpayapp"
        private val huabipayapp = "huabipayapp"
        private val wxicon = R.string.icon_wechat_pay
        private val wxiconcolor = R.color.colorIconGreen
        private val aliicon = R.string.icon_alipay
        private val aliiconcolor = R.color.colorIconYellow
        private val balanceicon = R.string.icon_unipay
        private val balanceiconcolor = R.color.colorIconBlue
        private val uniicon = R.string.icon_unipay
        private val unicolor = R.color.colorIconPurple
        private val huabiicon = R.string.icon_hua_bi_s
        private val huabicolor = R.color.colorIconBrightRed
    }


    /**
     * Inflated once in the constructor; every view lookup and the dialog use this root, so row
     * selection and the title persist across repeated show calls.
     */
    private val inflater: View = LayoutInflater.from(activity).inflate(R.layout.dialog_select_payment, null)
    private var dialog: CommonDialog? = null

    /**
     * This same instance is handed to the adapter in init and is only changed in place, so the
     * adapter sees new rows after notifyDataSetChanged; replacing the list would leave the adapter
     * on the old one.
     */
    private val payTypeList: ArrayList<PayTypeInfo.PaytypelistBean> = ArrayList()

    /**
     * Receives a position in payTypeList, from the pay button or from the automatic first-load
     * call with 0.
     */
    private var listener: ((Int) -> Unit)? = null

    /**
     * Each call sends a fresh request, so the preselected index is applied to the rows already
     * loaded and may land before the new response replaces them.
     */
    fun show(selectIndex: Int = 0) {
        requestPayType(type)
        val rcv = inflater.findViewById<RecyclerView>(R.id.rcv_payment)
        val adapter = rcv.adapter as PaymentRcvAdapter
        adapter.selectItem(selectIndex)

        // The dialog and its click handlers are built only once; every call shows it.
        if (dialog == null) {
            // Back press cancels the dialog, while touches outside it do not.
            dialog = CommonDialog.Builder(activity)
                    .setView(inflater)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setFullWidth()
                    .create()
            val btPay = inflater.findViewById<Button>(R.id.bt_pay)
            btPay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val rcv = inflater.findViewById<RecyclerView>(R.id.rcv_payment)
                    // The index is a position among the mapped entries, not a server id; the
                    // caller resolves it with getPayment.
                    val index = (rcv.adapter as PaymentRcvAdapter).getSelectIndex()
                    listener?.invoke(index)
                    dialog?.dismiss()
                }
            })
            val btCancel = inflater.findViewById<IconFontTextView>(R.id.if_cancel)
            btCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()
                }
            })
        }
        dialog?.show()
    }

    init {
        // With isDefault true this request runs at construction, and show sends another one later.
        if (isDefault) requestPayType(type)
        val tv_title = inflater.findViewById<TextView>(R.id.tv_title)
        tv_title.text = title
        val rcv = inflater.findViewById<RecyclerView>(R.id.rcv_payment)
        // Vertical scrolling is turned off so every payment row is laid out inside the dialog
        // instead of in a scrolling list.
        val rcvLayoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv.layoutManager = rcvLayoutManager
        rcv.adapter = PaymentRcvAdapter(activity, payTypeList)
    }

    fun getPayment(position: Int): PayTypeInfo.PaytypelistBean {
        // A position at or past the end falls back to the first entry; for example, with 3
        // entries, position 5 returns entry 0. Negative positions are not adjusted, and an empty
        // list throws.
        return payTypeList[if (position >= payTypeList.size) 0 else position]
    }

    fun setOnSelectPaymentListener(listener: (position: Int) -> Unit) {
        this.listener = listener
    }

    /**
     * 请求支付方式
     *
     * @param type 支付种类
     */
    private fun requestPayType(type: String) {

        ApiRequest.getPayTypes(type, object : BaseCallBack {
            override fun success(data: Any) {
                val bean = data as PayTypeInfo
                // Clearing first keeps repeated requests from show and init from duplicating rows.
                payTypeList.clear()
                for (item in bean.paytypelist) {
                    val payTypeBean = PayTypeInfo.PaytypelistBean()
                    // For "goods" requests a silver entry is shown as balance payment; for other
                    // types silver entries match no branch and are dropped, as is any class_name
                    // not listed here, so positions count only kept entries.
                    if (type == "goods" && item.class_name == silverapp) {
                        payTypeBean.icon = balanceicon
                        payTypeBean.pay_name = "余额支付"
                        payTypeBean.description = item.description
                        payTypeBean.id = item.id
                        payTypeBean.icon_color = balanceiconcolor
                        payTypeList.add(payTypeBean)
                        continue
                    }
                    if (item.class_name == wxpayapp) {
                        payTypeBean.icon = wxicon
                        payTypeBean.pay_name = "微信支付"
                        payTypeBean.description = item.description
                        payTypeBean.id = item.id
                        payTypeBean.icon_color = wxiconcolor
                        payTypeList.add(payTypeBean)
                        continue
                    }
                    if (item.class_name == balance) {
                        payTypeBean.icon = balanceicon
                        payTypeBean.pay_name = "余额支付"
                        payTypeBean.description = item.description
                        payTypeBean.id = item.id
                        payTypeBean.icon_color = balanceiconcolor
                        payTypeList.add(payTypeBean)
                        continue
                    }
                    if (item.class_name == alipayapp) {
                        payTypeBean.icon = aliicon
                        payTypeBean.pay_name = "支付宝支付"
                        payTypeBean.description = item.description
                        payTypeBean.id = item.id
                        payTypeBean.icon_color = aliiconcolor
                        payTypeList.add(payTypeBean)
                        continue
                    }
                    if (item.class_name == unipayapp) {
                        payTypeBean.icon = uniicon
                        payTypeBean.pay_name = "银联支付"
                        payTypeBean.description = item.description
                        payTypeBean.id = item.id
                        payTypeBean.icon_color = unicolor
                        payTypeList.add(payTypeBean)
                        continue
                    }
                }
                val rcv = inflater.findViewById<RecyclerView>(R.id.rcv_payment)
                (rcv.adapter as PaymentRcvAdapter).notifyDataSetChanged()
                // The default listener call fires on the first successful load only; clearing the
                // flag stops later reloads from repeating it.
                if (isDefault) {
                    listener?.invoke(0)
                    isDefault = false
                }
            }

            override fun failed(errorCode: Int, data: Any) {
                // On failure the toast shows the returned data and the code, and the current list
                // stays unchanged.
                Toast.makeText(activity, data.toString() + "errorCode:" + errorCode, Toast.LENGTH_SHORT).show()
            }
        })
    }


}
