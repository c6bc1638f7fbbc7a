/*
 * Routes a scanned code to one of four actions: applying for a district, becoming a promoter,
 * showing goods details, or paying a seller offline.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.iView.IBaseView

interface IScanCodeView : IBaseView {
    fun onApplyForDistrict(districtId: String)

    fun onBecomePromoter(type: String, reference: String)

    fun onGoodsDetails(flag: String, goodsId: String)

    fun onOfflinePay(sellerId: String)
}
