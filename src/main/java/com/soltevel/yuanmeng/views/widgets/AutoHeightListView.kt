/*
 * Ignores the height the parent offers and measures against a huge AT_MOST limit, so every row is
 * laid out and counted.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.ListView

/** A ListView as tall as all its rows, for lists placed inside a scrolling page. */
class AutoHeightListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifted right by two so the size fits in the 30 size bits a MeasureSpec leaves beside
        // its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
