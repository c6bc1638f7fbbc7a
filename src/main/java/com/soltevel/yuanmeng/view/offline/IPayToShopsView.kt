/*
 * Marker view contract that adds no methods beyond those it inherits from IBaseView.
 */
package com.soltevel.yuanmeng.View.offline

import com.soltevel.yuanmeng.View.IBaseView

interface IPayToShopsView: IBaseView {
}
