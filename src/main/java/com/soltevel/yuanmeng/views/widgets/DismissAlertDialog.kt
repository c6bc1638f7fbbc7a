/*
 * Thin wrapper over a plain Dialog whose content is the given view; builder() and setView return
 * the wrapper so calls can be chained.
 */
package com.soltevel.yuanmeng.views.widgets

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog showing a given view (the loading views) until cancelDialog. */
class DismissAlertDialog(context: Context) {
    private val dialog = Dialog(context)

    fun builder() = this

    fun setView(view: View) = apply { dialog.setContentView(view) }

    fun show() {
        dialog.show()
    }

    fun cancelDialog() {
        dialog.dismiss()
    }
}
