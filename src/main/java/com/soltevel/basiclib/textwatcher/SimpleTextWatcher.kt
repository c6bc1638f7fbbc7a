/*
 * No-op TextWatcher for subclasses to extend, overriding only the callbacks they need; it keeps
 * the EditText for them but does not attach itself to it.
 */
package com.soltevel.basiclib.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 空实现的 TextWatcher，子类按需复写
 */
open class SimpleTextWatcher constructor(protected val editText: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
