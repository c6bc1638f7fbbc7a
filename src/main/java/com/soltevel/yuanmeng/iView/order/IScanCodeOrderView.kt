/*
 * Feeds OrderInfo lists to the order screen and reports row clicks and reaching the bottom.
 */
package com.soltevel.yuanmeng.iView.order

import com.soltevel.yuanmeng.bean.OrderInfo
import com.soltevel.yuanmeng.iView.IBaseView

/**
 * 扫码订单、收款订单
 */
interface IScanCodeOrderView : IBaseView {
    fun getOrderList(list: List<OrderInfo>)

    fun onItemClick(position: Int)

    //列表到底，加载下一页
    fun isBottom(boolean: Boolean)
}
