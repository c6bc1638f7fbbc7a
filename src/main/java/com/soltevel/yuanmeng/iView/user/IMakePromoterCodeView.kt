/*
 * Callbacks for making promoter codes: whether making succeeded, one page of codes with its
 * PageBean and counts, reaching the bottom, and row clicks.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.bean.PageBean
import com.soltevel.yuanmeng.bean.user.PromoterCodeBean
import com.soltevel.yuanmeng.bean.user.PromoterCodeNumBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IMakePromoterCodeView : IBaseView {
    fun makePromoterCodeResult(isSuccess: Boolean)

    fun getPromoterCodeList(data: List<PromoterCodeBean>, pageData: PageBean, count: PromoterCodeNumBean)

    fun isBottom(boolean: Boolean)

    fun onItemClick(position: Int)
}
