/*
 * View contract that receives merchant info and reports each edit's result as a type code, a
 * success flag and a message.
 */
package com.soltevel.yuanmeng.iView.shop

import com.soltevel.yuanmeng.bean.seller.MySellerBean
import com.soltevel.yuanmeng.iView.IBaseView

interface IShopManagerView : IBaseView {
    //获取商家信息
    fun getShopInfo(data: MySellerBean)

    //修改结果回调
    fun changeShopInfoResult(type: Int, boolean: Boolean, msg: String)
}
