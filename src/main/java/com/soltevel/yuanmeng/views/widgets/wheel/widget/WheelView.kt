/*
 * Draws the adapter's items as text rows, the current one black in the middle row, and turns
 * vertical drags into currentItem changes. The currentItem setter is the one place that checks an
 * index, redraws and notifies listeners.
 */
package com.soltevel.yuanmeng.views.widgets.wheel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter

/**
 * A vertical picker: shows visibleItems rows of its adapter around the current item, drawn in the
 * middle row; dragging by a row's height moves the current item by one, and each change is told
 * to the changing listeners.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var adapter: ArrayWheelAdapter<*>? = null
    private val listeners = ArrayList<OnWheelChangedListener>()
    private var visibleItems = 5
    var currentItem = 0
        set(index) {
            val count = adapter?.itemsCount ?: 0
            // Out-of-range and unchanged values are dropped. With no adapter the count is 0, so
            // setting currentItem before setViewAdapter has no effect.
            if (index < 0 || index >= count || index == field) return
            val old = field
            field = index
            invalidate()
            for (listener in listeners) listener.onChanged(this, old, index)
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 16 * resources.displayMetrics.scaledDensity; textAlign = Paint.Align.CENTER }
    /**
     * Twice the text size: 16sp at density 2 is 32px text, so rows are 64px and five rows need
     * 320px.
     */
    private val rowHeight get() = (paint.textSize * 2).toInt()
    private var startY = 0f
    private var startItem = 0

    fun setViewAdapter(adapter: ArrayWheelAdapter<*>) {
        this.adapter = adapter
        invalidate()
    }

    fun setVisibleItems(count: Int) {
        visibleItems = count
        // The height depends on the row count, so the view must be measured again.
        requestLayout()
    }

    fun addChangingListener(listener: OnWheelChangedListener) {
        listeners.add(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(rowHeight * visibleItems, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val adapter = adapter ?: return
        // With five rows the current item sits in row 2, with two rows above it. Rows that fall
        // before index 0 or past the end stay blank.
        val middle = visibleItems / 2
        for (row in 0 until visibleItems) {
            val index = currentItem - middle + row
            if (index < 0 || index >= adapter.itemsCount) continue
            paint.color = if (row == middle) Color.BLACK else Color.GRAY
            canvas.drawText(adapter.getItemText(index), width / 2f, rowHeight * (row + 0.65f), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
                startItem = currentItem
            }
            MotionEvent.ACTION_MOVE -> {
                val count = adapter?.itemsCount ?: return true
                // toInt truncates, so a move needs a full row: dragging up 150px over 64px rows
                // moves two items later. A fast drag reports one change, not each step.
                currentItem = (startItem + ((startY - event.y) / rowHeight).toInt()).coerceIn(0, count - 1)
            }
        }
        // Consumes every event, so the wheel keeps the whole gesture.
        return true
    }
}
