/*
 * A Dialog with no title bar whose content and size come from a CommonDialogController. Builder
 * collects the settings in CommonDialogParams and applies them to the new dialog's controller in
 * create.
 */
package com.soltevel.dialoglib.controller

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * 通用 Dialog，由 Builder 设置布局、宽高和可取消性后创建
 */
class CommonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    val controller: CommonDialogController

    init {
        // Must run before any content is set on the window, so it comes first in init, before the
        // controller touches the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The window exists once Dialog's constructor has returned, so the !! holds here.
        controller = CommonDialogController(this, window!!)
    }

    /**
     * 获取布局 View 的回调
     */
    interface GetContextViewCallBack {
        fun getContextView(view: View)
    }

    /**
     * A themeResId of 0 leaves Dialog to use the context's default dialog theme.
     */
    class Builder @JvmOverloads constructor(context: Context, themeResId: Int = 0) {
        private val params = CommonDialogController.CommonDialogParams(context, themeResId)
        /**
         * Kept outside params because create applies it to the dialog directly; true unless
         * changed.
         */
        private var canceledOnTouchOutside = true

        fun setView(view: View) = apply { params.mView = view }

        fun setCancelable(cancelable: Boolean) = apply { params.isCancelable = cancelable }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

        /**
         * Sets only the width; the height is not touched here.
         */
        fun setFullWidth() = apply { params.mWidth = ViewGroup.LayoutParams.MATCH_PARENT }

        fun create(): CommonDialog {
            val dialog = CommonDialog(params.mContext, params.themeResId)
            params.apply(dialog.controller)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // Order matters: Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so
            // setCancelable must come after it to keep params.isCancelable. For example, true then
            // false leaves a dialog that cannot be cancelled at all.
            dialog.setCancelable(params.isCancelable)
            return dialog
        }
    }
}
