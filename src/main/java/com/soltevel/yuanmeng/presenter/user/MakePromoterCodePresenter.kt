/*
 * Lists and creates promoter codes through UserDao and forwards results or failures to the view.
 * Listing unpacks a PromoterCodeResultBean into its code entries, its page info and its total
 * count.
 */
package com.soltevel.yuanmeng.presenter.user

import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.bean.user.PromoterCodeResultBean
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.IMakePromoterCodeView

class MakePromoterCodePresenter(private val view: IMakePromoterCodeView) {

    /**
     * 获取促单码列表
     */
    fun getPromoterCodeList(page: Int) {
        UserDao.getPromoterCodeList(page, object : BaseCallBack {
            override fun success(data: Any) {
                // A null list is replaced by a new PromoterCodeList, so the data.list.data and
                // data.list.page reads below do not hit null.
                if ((data as PromoterCodeResultBean).list == null) {
                    data.list = PromoterCodeResultBean.PromoterCodeList()
                }
                view.getPromoterCodeList(data.list.data, data.list.page, data.count)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }

        })
    }

    /**
     * 获取促单码
     */
    fun makePromoterCode() {
        UserDao.makePromoterCode(object : BaseCallBack{
            override fun success(data: Any) {
                // Only a true flag is reported; nothing from the returned data is passed on.
                view.makePromoterCodeResult(true)
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data.toString())
            }
        })
    }
}
