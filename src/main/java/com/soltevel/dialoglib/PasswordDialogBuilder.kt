/*
 * Builds and shows a payment-password dialog: a full-width CommonDialog holding a
 * PayPassWordTextView and a grid of key buttons. Each key's label decides whether it clears,
 * deletes or adds characters. When the password view reports it is finished, the dialog closes and
 * the password goes to the confirm callback. The chained setters may be called in any order,
 * before or after show.
 */
package com.soltevel.dialoglib

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.soltevel.dialoglib.controller.CommonDialog
import com.soltevel.dialoglib.widgets.PayPassWordTextView

/**
 * 支付密码输入框：数字键盘输入，输满后回调密码；取消、忘记密码各有回调
 */
class PasswordDialogBuilder(private val activity: Activity) {
    /**
     * All three callbacks are optional; a missing one means that event is ignored. The listeners
     * read these fields when the event happens, so a setter called after show still takes effect.
     */
    private var cancelAction: (() -> Unit)? = null
    private var forgotPasswordAction: ((DialogInterface) -> Unit)? = null
    private var passwordConfirmCallback: ((String) -> Unit)? = null

    fun setCancelAction(action: () -> Unit) = apply { cancelAction = action }

    fun setForgotPasswordAction(action: (DialogInterface) -> Unit) = apply { forgotPasswordAction = action }

    fun setPasswordConfirmCallback(callback: (String) -> Unit) = apply { passwordConfirmCallback = callback }

    /**
     * Alias names; each forwards to the matching setter.
     */
    fun setOnCancel(action: () -> Unit) = setCancelAction(action)

    fun setOnForgetPassword(action: (DialogInterface) -> Unit) = setForgotPasswordAction(action)

    fun setOnConfirm(callback: (String) -> Unit) = setPasswordConfirmCallback(callback)

    fun show(): CommonDialog {
        // Inflated with no parent, so the dialog supplies the layout. Each call to show builds a
        // new view and a new dialog.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_password, null)
        // The back key cancels the dialog, but touches outside it do not.
        val dialog = CommonDialog.Builder(activity)
                .setView(view)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setFullWidth()
                .create()
        val password = view.findViewById<PayPassWordTextView>(R.id.ppt_password)
        password.setOnFinishListener {
            // dismiss does not fire the cancel listener, so a finished password never reaches
            // cancelAction.
            dialog.dismiss()
            passwordConfirmCallback?.invoke(it)
        }
        val keyboard = view.findViewById<ViewGroup>(R.id.gl_keyboard)
        // Every child of the keyboard grid must be a Button; any other view makes the cast throw.
        for (i in 0 until keyboard.childCount) {
            val key = keyboard.getChildAt(i) as Button
            key.setOnClickListener {
                // The key's own label picks the action: "清空" calls backspace(true), "删除" calls
                // backspace(), and any other label is passed as text to addChar.
                when (val text = key.text.toString()) {
                    "清空" -> password.backspace(true)
                    "删除" -> password.backspace()
                    else -> password.addChar(text)
                }
            }
        }
        // Runs for the cancel text, for the back key and for any other cancel, since all of them
        // go through dialog.cancel.
        dialog.setOnCancelListener { cancelAction?.invoke() }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.cancel() }
        // Receives the dialog but does not close it; the callback decides whether to dismiss it.
        view.findViewById<View>(R.id.tv_forget_password).setOnClickListener { forgotPasswordAction?.invoke(dialog) }
        dialog.show()
        return dialog
    }
}
