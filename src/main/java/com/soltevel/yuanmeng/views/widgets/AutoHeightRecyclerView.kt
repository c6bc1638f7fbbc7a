/*
 * Replaces the parent's height spec with a huge AT_MOST one, so the layout manager lays out every
 * item and the view takes their full height.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View.MeasureSpec

/** A RecyclerView as tall as all its items, for lists placed inside a list row or scrolling page. */
class AutoHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
