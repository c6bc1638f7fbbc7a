/*
 * Fragment view contract that is given the position of a clicked item.
 */
package com.soltevel.yuanmeng.View.fragment

import com.soltevel.yuanmeng.View.IBaseView

interface ICoinView: IBaseView {
    fun onItemClick(position: Int)
}
