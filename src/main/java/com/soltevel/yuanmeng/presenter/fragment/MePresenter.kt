/*
 * Starts four independent requests: district list, promoter check, user info and badge. Each
 * forwards its callback to the shared IMeView through onSuccess or onFailed, tagged with a
 * companion code. The methods share no state, so they can run in any order.
 */
package com.soltevel.yuanmeng.presenter.fragment

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.fragment.IMeView

class MePresenter(private val view: IMeView) {

    /**
     * Request codes handed back to the view, which tells replies apart only by these values, so
     * they must stay distinct.
     */
    companion object {
        val GetDistrictList = 1001
        val IsDistrictPromoter = 1002
        val RequestUserInfo = 1003
        val InitBadge = 1004
    }
    fun getDistrictList() {
        //拿到手机的地区信息
        ApiRequest.getDistrictList(object : BaseCallBack {
            override fun success(data: Any) {
                view.onSuccess(GetDistrictList,data)
            }

            override fun failed(code: Int, data: Any) {
                // The request code comes last here but first in onSuccess.
                view.onFailed(code,data,GetDistrictList)
            }
        })

    }

    fun checkDistrictPromoter(){
        //判断用户是否为城市合伙人区域合伙人
        ApiRequest.checkDistrictPromoter(object : BaseCallBack {
            override fun success(data: Any) {
                view.onSuccess(IsDistrictPromoter,data)
            }

            override fun failed(code: Int, data: Any) {
                view.onFailed(code,data,IsDistrictPromoter)
            }
        })

    }

    fun requestUserInfo(){
        // Unlike the other three, this goes through UserDao and passes false as the second
        // argument.
        UserDao.getUserInfo(object :BaseCallBack{
            override fun success(data: Any) {
                view.onSuccess(RequestUserInfo,data)
            }

            override fun failed(code: Int, data: Any) {
                view.onFailed(code,data,RequestUserInfo)
            }
        },false)
    }

    fun initBadge(){
        ApiRequest.getBadge(object :BaseCallBack{
            override fun success(data: Any) {
                view.onSuccess(InitBadge, data)
            }

            override fun failed(code: Int, data: Any) {
                view.onFailed(code,data,InitBadge)
            }
        })

    }
}
