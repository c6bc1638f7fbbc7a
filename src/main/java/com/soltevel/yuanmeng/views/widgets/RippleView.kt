/*
 * One ValueAnimator runs from 0 to 1 every 1.5 seconds and invalidates on each frame; onDraw turns
 * that fraction into a growing radius and a falling alpha. The running flag outlives detach, so
 * the ripple resumes when the view is attached again.
 */
package com.soltevel.yuanmeng.views.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The map screens' loading ripple: start() shows a circle spreading out from the centre and
 * fading, over and over; stop() ends it and hides the view.
 */
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE8383D.toInt() }
    private var fraction = 0f
    private var running = false
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    fun start() {
        visibility = VISIBLE
        running = true
        // Skips the restart while the animation already runs, so repeated start() calls don't snap
        // the ripple back to its centre.
        if (!animator.isStarted) animator.start()
    }

    fun stop() {
        running = false
        animator.cancel()
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running && !animator.isStarted) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        paint.alpha = ((1 - fraction) * 160).toInt()
        // At fraction 0.5 on a 200x100 view the radius is 25px and the alpha 80. At 1 the circle
        // reaches half the shorter side and is fully faded.
        canvas.drawCircle(width / 2f, height / 2f, fraction * Math.min(width, height) / 2f, paint)
    }
}
