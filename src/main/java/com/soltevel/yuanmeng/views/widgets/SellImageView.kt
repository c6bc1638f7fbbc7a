/*
 * Keeps the sold-out flag and the chosen alpha apart, so the two setters may be called in either
 * order. onDraw adds the label over the image only while the view is sold out.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

/** A goods picture that, once sold out, is drawn faded (alpha 0-255) with "已售罄" across it. */
class SellImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var sellOut = false
    private var alphaShow = 255
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        textAlign = Paint.Align.CENTER
        // 18sp converted to pixels, so the label follows the user's font scale.
        textSize = 18 * resources.displayMetrics.scaledDensity
    }

    fun setIsSellOut(sellOut: Boolean) {
        this.sellOut = sellOut
        // Clearing the flag restores full opacity but keeps alphaShow for the next time the view
        // is sold out.
        imageAlpha = if (sellOut) alphaShow else 255
    }

    fun setAlphatShow(alpha: Int) {
        alphaShow = alpha
        if (sellOut) imageAlpha = alpha
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sellOut) canvas.drawText("已售罄", width / 2f, height / 2f, paint)
    }
}
