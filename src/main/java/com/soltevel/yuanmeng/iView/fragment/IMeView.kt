/*
 * Callbacks that UserFragment implements: presenter results and failures keyed by request code,
 * and icon clicks by position.
 */
package com.soltevel.yuanmeng.iView.fragment

interface IMeView {
    fun onSuccess(what: Int, data: Any)

    fun onFailed(errorCode: Int, data: Any, what: Int)

    fun onShopIconClick(position: Int)

    fun onUserIconClick(position: Int)
}
