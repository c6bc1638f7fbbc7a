/*
 * Base view contract that reports a failure with an error code, a payload of any type and a
 * handling flag that defaults to zero.
 */
package com.soltevel.yuanmeng.View

interface INewBaseView {
    fun failed(errorCode: Int, data: Any, handleSign: Int = 0)
}
