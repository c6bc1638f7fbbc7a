/*
 * View contract that receives shop data and the result of a shop-info change as a type code,
 * success flag and message.
 */
package com.soltevel.yuanmeng.View.user

import com.soltevel.yuanmeng.View.IBaseView
import com.soltevel.yuanmeng.bean.seller.MySellerBean

interface IShopManagerView: IBaseView {

    fun getShopInfo(data: MySellerBean)

    fun changeShopInfoResult(type: Int, boolean: Boolean, msg: String)
}
