/*
 * Rewrites each edit of an amount field to a valid money string. Because replace fires this
 * watcher again on the mended text, rewrites chain until no rule applies: typing ".123" becomes
 * "0.123" and then "0.12".
 */
package com.soltevel.yuanmeng.views.textwatcher

import android.text.Editable
import android.widget.EditText
import com.soltevel.basiclib.textwatcher.SimpleTextWatcher

/**
 * Keeps a money amount typed into editText well formed, as the pay screens do: a leading "." gets
 * a 0 before it, a leading 0 may be followed only by ".", and at most two decimals stay. It mends
 * the text in place, so a subclass reads the mended text after super.afterTextChanged.
 */
open class AmountTextWatcher(editText: EditText) : SimpleTextWatcher(editText) {
    override fun afterTextChanged(s: Editable?) {
        val input = s?.toString() ?: return
        val dot = input.indexOf('.')
        val mended = when {
            dot == 0 -> "0$input"
            dot > 0 && input.length - dot > 3 -> input.substring(0, dot + 3)
            // Reached only when there is no dot, or there are at most two decimals after it. So
            // "01.5" also falls here and becomes "0".
            input.length > 1 && input[0] == '0' && input[1] != '.' -> input.substring(0, 1)
            else -> return
        }
        s.replace(0, s.length, mended)
    }
}
