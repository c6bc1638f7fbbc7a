/*
 * Shared failure callback that most view interfaces here extend; handleSign defaults to zero when
 * omitted.
 */
package com.soltevel.yuanmeng.iView

interface IBaseView {
    fun failed(errorCode: Int, data: Any, handleSign: Int=0)
}
