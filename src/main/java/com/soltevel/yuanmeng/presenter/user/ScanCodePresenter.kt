/*
 * Interprets a scanned code string for the scan screen and routes it to one view callback.
 * handleResult first rejects null or strings lacking all five keywords, then splits on "/" and
 * picks the action from segments counted from the end, passing chosen segments as arguments. Every
 * unmatched or malformed case ends in view.failed(-1, "").
 */
package com.soltevel.yuanmeng.presenter.user

import android.content.Context
import android.content.pm.PackageManager
import com.soltevel.yuanmeng.iView.user.IScanCodeView

/**
 * 二维码扫描Presenter
 */

class ScanCodePresenter(private val view: IScanCodeView) {

    companion object {

        /**
         * 声明请求码 （向视图层提供）
         */
        val HandleResult: Int = 1001

    }

    /**
     * 检查硬件支持
     */
    fun checkCameraHardWare(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)


    /**
     * 处理扫码结果
     */
    fun handleResult(resultString: String?) {
        // contains matches anywhere in the string, so passing this check does not fix where the
        // keyword sits; the segment checks below still decide.
        if (resultString == null || (!resultString.contains("apply_for_district") && !resultString.contains("becomepromoter") && !resultString.contains("product") && !resultString.contains("ucenter") && !resultString.contains("invite"))) {
            view.failed(-1, "")
        } else {
            val list = resultString.split("/")
            val size = list.size

            //处理结果
            try {
                if (list[size - 3] == "apply_for_district") {
                    //申请大区
                    view.onApplyForDistrict(list[size - 1])
                } else if (list[size - 3] == "becomepromoter" || list[size - 1] == "promoter") {

                    // Nine segments select the newer layout, e.g. "a/b/c/d/e/f/id/x/promoter"
                    // takes id from third-from-last; any other count uses the last segment with
                    // type "shop".
                    if (list.size != 9) {
                        //推广接口
                        view.onBecomePromoter("shop", list[size - 1])
                    } else {
                        //新推广接口
                        view.onBecomePromoter("promoter", list[size - 3])
                    }
                } else {
                    // A string with too few segments gives a negative index here or above, and the
                    // resulting IndexOutOfBoundsException is turned into a failure by the catch.
                    if (list[size - 5] == "product") {
                        //查看商品
                        view.onGoodsDetails(list[size - 1], list[size - 3])
                    } else if (list[size - 4] == "ucenter") {
                        //查看用户信息
                        view.onOfflinePay(list[size - 1])
                    } else if (list[size - 3].startsWith("invite")) {
                        //邀请
                        view.onBecomePromoter("promoter", list[size - 1])
                    } else {
                        view.failed(-1, "")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                view.failed(-1, "")
            }
        }
    }

}
