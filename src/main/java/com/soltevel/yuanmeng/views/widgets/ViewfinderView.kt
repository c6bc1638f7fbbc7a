/*
 * Redraws only when invalidated, since drawViewfinder just invalidates. Each draw dims four
 * non-overlapping bands around a centred square and draws a green line through it.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The scanner's frame over the camera picture: a square in the middle, the rest dimmed. */
class ViewfinderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint()

    fun drawViewfinder() = invalidate()

    override fun onDraw(canvas: Canvas) {
        // Two thirds of the shorter side: a 1080x1920 view gets a 720px square at left 180, top
        // 600.
        val side = Math.min(width, height) * 2 / 3f
        val left = (width - side) / 2
        val top = (height - side) / 2
        paint.color = 0x60000000
        canvas.drawRect(0f, 0f, width.toFloat(), top, paint)
        canvas.drawRect(0f, top + side, width.toFloat(), height.toFloat(), paint)
        canvas.drawRect(0f, top, left, top + side, paint)
        canvas.drawRect(left + side, top, width.toFloat(), top + side, paint)
        paint.color = Color.GREEN
        // A 2px-high line across the middle of the square.
        canvas.drawRect(left, top + side / 2 - 1, left + side, top + side / 2 + 1, paint)
    }
}
