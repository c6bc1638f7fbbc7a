/*
 * View contract for merchant details: it receives seller info, goods lists tagged with a type
 * code, and item clicks that carry both a type and a position.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.seller.SellerBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IShopsDetailsView : IBaseView {
    fun getMerChantDetails(bean: SellerBean)
    fun getTypeGoods(type: Int, list: List<GoodsBaseInfo>)
    fun onItemClick(type: Int, position: Int)

}
