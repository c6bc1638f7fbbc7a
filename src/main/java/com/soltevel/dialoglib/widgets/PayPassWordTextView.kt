/*
 * Draws a password entry box made of a rounded outer border, maxCount minus one vertical dividers
 * that split it into equal cells, and one filled dot per entered character, centered in its cell.
 * initialAttrs reads the styled attributes that set paint colors, stroke widths, corner radius,
 * cell count and dot size. onSizeChanged derives the cell geometry that onDraw and drawPsdCircle
 * depend on. Text changes through addChar and backspace, which call setText, so onTextChanged
 * records the length to draw and fires the finish listener when that length equals maxCount.
 */
package com.soltevel.dialoglib.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import com.soltevel.dialoglib.R

/**
 * 支付密码输入框类
 */
class PayPassWordTextView : TextView {
    companion object {
        const val TAG = "PayPassWordTextView"
    }

    private var maxCount = 6//密码长度
    private var itemWidth = 0//线段的长单位
    /**
     * Half of one cell width, so each dot center lands at an odd multiple of this value.
     */
    private var halfItemWidth = 0//黑点与黑点之间单位长度
    private var centerY = 0//高度的中间位置
    private var circleRadius = 0F//黑点半径
    private var textLength = 0//输入框内字符长度

    /**
     * 初始化画笔
     */
    private val drawablePaint = Paint()//画外边框
    private val rectF = RectF()
    private val dividePaint = Paint()
    private val circlePaint = Paint()

    private var borderRadius = 0F//圆角边框

    private var finishListener: ((password: String) -> Unit)? = null//输入框输完后对外监听

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initialAttrs(attrs)
    }

    /**
     * 获取自定义属性
     */
    fun initialAttrs(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.PayPassWordView).apply {

            this@PayPassWordTextView.drawablePaint.apply {
                color = getColor(R.styleable.PayPassWordView_line_color,
                        ContextCompat.getColor(context, R.color.colorLineGray))

                strokeWidth = getDimension(R.styleable.PayPassWordView_line_size, 1F)
            }

            this@PayPassWordTextView.dividePaint.apply {
                color = drawablePaint.color
                // Dividers share the border color but use half its stroke width.
                strokeWidth = drawablePaint.strokeWidth / 2
            }

            circlePaint.apply {
                // The dot color is taken from the text color at the moment the attributes are
                // read.
                color = currentTextColor
            }

            borderRadius = getDimension(R.styleable.PayPassWordView_border_radius, 0F)

            maxCount = getInt(R.styleable.PayPassWordView_password_length, 6)

            // The default diameter is 10dp in pixels, halved to a radius; at density 2 that is
            // 20px, giving a radius of 10.
            circleRadius = getDimension(R.styleable.PayPassWordView_password_size, 10 * context.resources.displayMetrics.density) / 2

            // The typed array is recycled here; the later blocks only set anti-aliasing and paint
            // styles and read nothing from it.
            recycle()

            this@PayPassWordTextView.drawablePaint.apply {
                isAntiAlias = true
                style = Paint.Style.STROKE

            }

            dividePaint.apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }

            circlePaint.apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }
            Log.e(TAG, "$maxEms $maxCount")
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.initialAttrs(attrs)

    }

    /**
     * 控件尺寸改变时
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = h
        width = w
        // Integer division: w=300 and maxCount=6 give itemWidth 50 and halfItemWidth 25, while
        // w=301 leaves the extra pixel past the last divider.
        itemWidth = w / maxCount
        halfItemWidth = w / maxCount / 2
        centerY = h / 2
    }

    /**
     * 绘制外边框和分割线
     */
    override fun onDraw(canvas: Canvas?) {
        rectF.run {
            set(0F, 0F, width.toFloat(), height.toFloat())
        }

        //绘制外边框
        canvas?.drawRoundRect(rectF, borderRadius, borderRadius, drawablePaint)

        //绘制分割线
        for (i in 1 until maxCount) {
            canvas?.run {
                // Divider i sits at x = itemWidth * i and spans the full view height.
                drawLine(itemWidth.toFloat() * i, 0F, itemWidth.toFloat() * i, this@PayPassWordTextView.height.toFloat(), dividePaint)
            }
        }

        //绘制黑点在最上面
        drawPsdCircle(canvas)

    }

    /**
     * 文本被改变时回调
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        textLength = text?.length ?: 0
        // Fires only when the length exactly equals maxCount, so it fires again each time a
        // backspace is followed by a new final character.
        if (textLength == maxCount) finishListener?.invoke(text.toString())
    }

    /**
     * 绘制黑点
     */
    private fun drawPsdCircle(canvas: Canvas?) {
        for (i in 0 until textLength) {
            canvas?.run {
                // With halfItemWidth 25, dot 0 is drawn at x=25 and dot 2 at x=125, the centers of
                // cells 0 and 2.
                drawCircle(((2 * i + 1) * halfItemWidth).toFloat(), centerY.toFloat(), circleRadius, circlePaint)
            }
        }
    }

    fun addChar(char: Any) {
        // Appends the string form of any value, and setText then triggers onTextChanged and a
        // redraw.
        this@PayPassWordTextView.setText(this@PayPassWordTextView.text.toString() + "$char")
    }

    fun backspace(isAll: Boolean = false) {
        val text = this@PayPassWordTextView.text.toString()
        if (isAll) {
            this@PayPassWordTextView.setText("")
        } else if (text.count() > 0) {
            // Removes only the last character; empty text is left unchanged.
            this@PayPassWordTextView.setText(text.subSequence(0, this@PayPassWordTextView.text.count() - 1))
        }
    }

    fun setOnFinishListener(listener: (password: String) -> Unit) {
        finishListener = listener
    }
}
