/*
 * Gives every item the same offsets, chosen by the side code.
 */
package com.soltevel.yuanmeng.views.widgets

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Puts space pixels beside each item: on one side (1 left, 2 top, 3 right, 4 bottom; right when
 * not given), or on all four sides.
 */
class SpacesItemDecoration @JvmOverloads constructor(private val space: Int, private val side: Int = 3) : RecyclerView.ItemDecoration() {
    /**
     * allSides true maps to side 0, which on() treats as matching every side.
     */
    constructor(space: Int, allSides: Boolean) : this(space, if (allSides) 0 else 3)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        fun on(s: Int) = if (side == 0 || side == s) space else 0
        // E.g. space 8 and side 2 give offsets (0, 8, 0, 0). A side code outside 0 to 4 gives no
        // space at all.
        outRect.set(on(1), on(2), on(3), on(4))
    }
}
