/*
 * Selection starts at row 0. selectItem redraws every row, so the old mark is cleared and the new
 * one drawn, and the dialog reads the choice back through getSelectIndex.
 */
package com.soltevel.yuanmeng.views.adapters.offline

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.soltevel.basiclib.adapters.CommonRcvAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.bean.PayTypeInfo
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView

/** The payment types of SelectPaymentDialog: a tap selects a row, and the selected one is marked. */
class PaymentRcvAdapter(private val activity: Activity, list: List<PayTypeInfo.PaytypelistBean>) :
        CommonRcvAdapter<PayTypeInfo.PaytypelistBean>(R.layout.item_payment, list) {
    private var selectIndex = 0

    fun selectItem(index: Int) {
        // There is no range check: an index past the list marks no row.
        selectIndex = index
        notifyDataSetChanged()
    }

    fun getSelectIndex() = selectIndex

    override fun initView(itemView: View, bean: PayTypeInfo.PaytypelistBean, position: Int) {
        itemView.findViewById<IconFontTextView>(R.id.iftv_icon).setText(bean.icon)
        // icon_color is passed to ContextCompat.getColor, so it must be a color resource id, not a
        // color value.
        itemView.findViewById<IconFontTextView>(R.id.iftv_icon).setTextColor(ContextCompat.getColor(activity, bean.icon_color))
        itemView.findViewById<TextView>(R.id.tv_pay_name).text = bean.pay_name
        itemView.findViewById<TextView>(R.id.tv_describe).text = bean.description
        itemView.findViewById<IconFontTextView>(R.id.if_select).setText(if (position == selectIndex) R.string.icon_payment_select else R.string.icon_circle)
        // The listener captures the position at bind time; selectItem rebinds all rows, so each
        // listener is refreshed with its row.
        itemView.setOnClickListener { selectItem(position) }
    }
}
