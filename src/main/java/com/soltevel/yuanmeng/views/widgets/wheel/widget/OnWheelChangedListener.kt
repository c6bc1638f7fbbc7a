/*
 * Called after each real change, with the old and the new index.
 */
package com.soltevel.yuanmeng.views.widgets.wheel.widget

/** Told when a WheelView's current item changes. */
interface OnWheelChangedListener {
    fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
}
