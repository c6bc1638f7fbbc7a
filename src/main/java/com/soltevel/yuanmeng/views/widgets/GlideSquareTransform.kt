/*
 * Glide bitmap transformation that cuts the centre square of the source and draws it through a
 * bitmap shader with rounded corners. Subclasses only choose the corner fraction.
 */
package com.soltevel.yuanmeng.views.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/** Crops a picture to its middle square, with corners rounded by ptc of its side (0.5 is a circle). */
open class GlideSquareTransform @JvmOverloads constructor(context: Context, private val ptc: Float = 0.2f) : BitmapTransformation(context) {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The shorter side is used and outWidth and outHeight are ignored, so a 200x100 source
        // always yields 100x100.
        val size = Math.min(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888) ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Shifts the source by half the size difference, e.g. (-50, 0) for 200x100, so the drawn
        // square is the source's middle.
        shader.setLocalMatrix(Matrix().apply { setTranslate((size - toTransform.width) / 2f, (size - toTransform.height) / 2f) })
        val radius = size * ptc
        Canvas(result).drawRoundRect(RectF(0f, 0f, size.toFloat(), size.toFloat()), radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
        return result
    }

    /**
     * The corner fraction is part of the cache id, so transforms with different radii are cached
     * apart.
     */
    override fun getId() = javaClass.name + ptc
}
