/*
 * A TextView that owns a ListPopupWindow anchored below itself. A touch-up toggles the popup, and
 * picking an item sets selectedIndex, which updates the text, before both listeners get the same
 * arguments.
 */
package com.soltevel.yuanmeng.views.widgets.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView

/**
 * A drop-down chooser: shows the chosen item's text; a tap opens the list of items below it, and
 * picking one makes it the chosen item and tells the listeners.
 */
class NiceSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var items: List<*> = emptyList<Any>()
    private var onItemClickListener: AdapterView.OnItemClickListener? = null
    private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    private val popup = ListPopupWindow(context).apply {
        anchorView = this@NiceSpinner
        isModal = true
        setOnItemClickListener { parent, view, position, id ->
            selectedIndex = position
            // The assignment above runs the spinner's selectedIndex setter, so the text is new
            // before the popup closes and the listeners run.
            dismiss()
            onItemClickListener?.onItemClick(parent, view, position, id)
            // Called even when the picked item was already the chosen one.
            onItemSelectedListener?.onItemSelected(parent, view, position, id)
        }
    }
    var selectedIndex = 0
        set(index) {
            field = index
            // An index outside items throws. The initial 0 never runs this setter, so the text
            // stays empty until data is attached.
            text = items[index].toString()
        }

    init {
        // Without this a plain TextView would not take the DOWN event, and the UP that opens the
        // popup would never arrive.
        isClickable = true
    }

    fun attachDataSource(items: List<*>) {
        this.items = items
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items))
        // An empty list leaves the old text. Otherwise the first item is shown, even if 0 was
        // already selected.
        if (items.isNotEmpty()) selectedIndex = 0
    }

    fun addOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        onItemSelectedListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled && event.actionMasked == MotionEvent.ACTION_UP) {
            if (popup.isShowing) popup.dismiss() else popup.show()
        }
        return super.onTouchEvent(event)
    }
}
