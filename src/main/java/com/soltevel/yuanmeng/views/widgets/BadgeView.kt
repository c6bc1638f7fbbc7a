/*
 * Builds a pill-shaped badge in code and grafts it onto a target's layout. setTargetView places it
 * in a FrameLayout so its TOP|END gravity puts it over the target's corner, and badgeCount then
 * drives its text and visibility.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A red count on the top right corner of a target view, hidden while the count is 0. */
class BadgeView(context: Context) : TextView(context) {
    var badgeCount = 0
        set(count) {
            field = count
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }

    init {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        val padding = (3 * resources.displayMetrics.density).toInt()
        setPadding(padding * 2, 0, padding * 2, 0)
        background = GradientDrawable().apply {
            setColor(Color.RED)
            cornerRadius = padding * 3f
        }
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
        visibility = View.GONE
    }

    /** Shows this badge over target: in target's FrameLayout parent, else in a FrameLayout put in target's place. */
    fun setTargetView(target: View) {
        (parent as? ViewGroup)?.removeView(this)
        // The badge first leaves any old parent, since addView throws for a view that already has
        // one. The target must itself sit in a ViewGroup, or this cast throws.
        val parent = target.parent as ViewGroup
        // A second call on the same target finds the frame made by the first call and just adds
        // the badge there.
        if (parent is FrameLayout) {
            parent.addView(this)
            return
        }
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeView(target)
        val frame = FrameLayout(context)
        // The frame takes the target's slot and layout params, so sibling order and the target's
        // size in the layout stay the same.
        parent.addView(frame, index, params)
        frame.addView(target, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frame.addView(this)
    }
}
