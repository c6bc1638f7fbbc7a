/*
 * Reads the array in place. getItemText throws outside 0 until itemsCount, so WheelView checks the
 * range first.
 */
package com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters

import android.content.Context

/** The items a WheelView shows: an array, each shown as its toString(). */
class ArrayWheelAdapter<T>(context: Context, private val items: Array<T>) {
    val itemsCount get() = items.size

    fun getItemText(index: Int) = items[index].toString()
}
