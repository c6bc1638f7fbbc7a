/*
 * Wraps ViewPager's intercept check so that a pointer-index error from a pinch is swallowed
 * instead of crashing.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The pager of the zoomable pictures: a pinch on a PhotoView page can hand ViewPager a pointer it
 * no longer has, which ViewPager throws on; that gesture is then not taken by the pager.
 */
class HackyViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent) = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        // Not intercepting leaves this event with the child page.
        false
    }
}
