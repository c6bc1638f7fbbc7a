/*
 * View contract that receives balance data as HuaBiInfo and list item clicks by position.
 */
package com.soltevel.yuanmeng.iView.fragment

import com.soltevel.yuanmeng.bean.HuaBiInfo
import com.soltevel.yuanmeng.iView.IBaseView

interface ICoinView : IBaseView {
    //获取余额
    fun getResultData(data: HuaBiInfo)
    fun onItemClick(position: Int)

}
