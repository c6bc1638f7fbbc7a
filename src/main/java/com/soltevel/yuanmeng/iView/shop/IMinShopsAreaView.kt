/*
 * View contract that receives nearby merchants as a list of PointSaleBean entries.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.bean.PointSaleBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IMinShopsAreaView : IBaseView {
    //获取附近商家
    fun getMinShopsList(data: List<PointSaleBean>)
}
