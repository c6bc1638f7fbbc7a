/*
 * Wraps an AlertDialog.Builder behind chainable setters that return this wrapper, and lets callers
 * attach View click listeners to the dialog buttons.
 */
package com.soltevel.yuanmeng.views.widgets

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/** A dialog around a given view (e.g. the area wheels) with a confirm and a cancel button. */
class AddressAlertDialog(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun builder() = this

    fun setView(view: View) = apply { builder.setView(view) }

    fun setPositiveButton(text: String, listener: View.OnClickListener?) = apply { builder.setPositiveButton(text, clicks(listener)) }

    fun setNegativeButton(text: String, listener: View.OnClickListener?) = apply { builder.setNegativeButton(text, clicks(listener)) }

    /**
     * Passes the pressed Button, looked up by which, to the View listener, so one listener type
     * serves both buttons. A null listener leaves only the dialog's own dismissal.
     */
    private fun clicks(listener: View.OnClickListener?) =
            DialogInterface.OnClickListener { dialog, which -> listener?.onClick((dialog as AlertDialog).getButton(which)) }

    /**
     * Each call builds and shows a new dialog from the same builder.
     */
    fun show() {
        builder.show()
    }
}
