/*
 * Formats a phone number typed into an EditText as groups of 3, 4 and 4 characters separated by
 * spaces, as in 189 XXXX XXXX. The watcher rewrites the same field it watches, so each setText
 * call inside onTextChanged fires onTextChanged again with the whole new text as its count, and
 * that pass goes through the count > 1 branch. afterTextChanged then moves the cursor to the end
 * of the text.
 */
package com.soltevel.basiclib.textwatcher

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.soltevel.basiclib.helpers.printTagLogger

/**
 * 手机号码 格式 189 XXXX XXXX
 */
abstract class MobileTextWatcher constructor(private val etPhone: EditText) : TextWatcher {

    companion object {
        private val TAG: String = "MobileTextWatcher"
    }

    /**
     * Puts the cursor after the last character whenever the edited text and the field's current
     * text have the same length.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length == etPhone.text.length) {
            etPhone.setSelection(s.length)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        p0?.let {
            printTagLogger("start:$p1 before:$p2 count:$p3", TAG)

            val length = p0.length

            // A count of 0 means characters were only removed; at length 4 or 9 only the first 3
            // or 8 characters are kept, so deleting the 4 from "189 4" leaves "189 ", which
            // becomes "189".
            if (p3 == 0) {      // 删除操作
                when (length) {
                    4 -> etPhone.setText(p0.subSequence(0, 3))
                    9 -> etPhone.setText(p0.subSequence(0, 8))
                }
            } else if (p3 == 1) { // 单个插入操作
                // One typed character at length 4 or 9 gets a space inserted before index 3 or 8:
                // "1894" becomes "189 4" and "189 12345" becomes "189 1234 5".
                when (length) {
                    4 -> {
                        val oldPart = (p0.subSequence(0, 3)).toString()
                        val newPart = (p0.subSequence(3, length)).toString()
                        val text = "$oldPart $newPart"
                        etPhone.setText(text)
                    }
                    9 -> {
                        val oldPart = (p0.subSequence(0, 8)).toString()
                        val newPart = (p0.subSequence(8, length)).toString()
                        val text = "$oldPart $newPart"
                        etPhone.setText(text)
                    }
                }
            } else if (p3 > 1) {  // 粘贴操作
                // Space-free pasted text of 4 to 7 characters is split after the third: "1891234"
                // becomes "189 1234"; text under 4 characters is not changed.
                if (4 <= length && 7 >= length) {      // length = 4-7
                    if (p0.contains(" ").not()) {
                        val oldPart = (p0.subSequence(0, 3)).toString()
                        val newPart = (p0.subSequence(3, length)).toString()
                        val text = "$oldPart $newPart"
                        etPhone.setText(text)
                    }
                } else if (length == 8) {        // length = 8
                    if (p0.contains(" ").not()) {
                        val oldPart1 = (p0.subSequence(0, 3)).toString()
                        val oldPart2 = (p0.subSequence(3, 7)).toString()
                        val newPart = (p0.subSequence(7, length)).toString()
                        val text = "$oldPart1 $oldPart2 $newPart"
                        etPhone.setText(text)
                    }
                } else if (length in 9..13) {      // length = 9 - 13
                    if (p0.contains(" ").not()) {
                        val oldPart1 = (p0.subSequence(0, 3)).toString()
                        val oldPart2 = (p0.subSequence(3, 7)).toString()
                        val newPart = (p0.subSequence(7, length)).toString()
                        val text = "$oldPart1 $oldPart2 $newPart"
                        etPhone.setText(text)
                    } else {
                        // Text that already has spaces needs one at index 8: "189 12345" has '5'
                        // there and becomes "189 1234 5".
                        if (p0[8] != ' ') {        // 第9位不是空格时, 在第8位后补上空格
                            val oldPart1 = (p0.subSequence(0, 8)).toString()
                            val newPart = (p0.subSequence(8, length)).toString()
                            val text = "$oldPart1 $newPart"
                            etPhone.setText(text)
                        }
                    }
                }
            }
        }
    }
}
