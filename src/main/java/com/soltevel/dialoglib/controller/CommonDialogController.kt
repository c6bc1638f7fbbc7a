/*
 * Builds a dialog's content and window from collected settings and then forwards later edits to
 * it. CommonDialogParams stores the layout source, size, gravity, animation, listeners and per-id
 * text, image and click entries. Its apply call turns them into a CommonDialogViewHelper, puts
 * that helper's content view on the dialog and sizes the window. Apply then hands the helper to
 * the controller, and the controller's forwarding methods act on that helper.
 */
package com.soltevel.dialoglib.controller

import android.content.Context
import android.content.DialogInterface
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import java.lang.ref.WeakReference

class CommonDialogController(val dialog: CommonDialog, val window: Window) {
    /**
     * Null until CommonDialogParams.apply passes one in. While it is null, each method below does
     * nothing, and getView and getContentView return null.
     */
    private var viewHelper: CommonDialogViewHelper? = null

    fun setViewHelper(viewHelper: CommonDialogViewHelper) {
        this.viewHelper = viewHelper
    }

    fun getContentView(): View? = viewHelper?.contentView
    fun <T : View> getView(viewId: Int): T? = viewHelper?.getView<T>(viewId)

    /**
     * set text内容
     */
    fun setText(viewId: Int, text: CharSequence) {
        viewHelper?.setText(viewId, text)
    }

    /**
     * set 图片
     */
    fun setImage(viewId: Int, resId: Int) {
        viewHelper?.setImage(viewId, resId)
    }

    fun handlerViews(callback: CommonDialog.GetContextViewCallBack) {
        viewHelper?.handlerViews(callback)
    }

    fun setOnClickListener(viewId: Int, listener: View.OnClickListener) {
        viewHelper?.setOnClickListener(viewId, listener)
    }

    /**
     * 参数类
     */
    class CommonDialogParams(val mContext: Context, var themeResId: Int) {
        var mHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var mWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var mGravity: Int = Gravity.CENTER
        var mAnimation: Int = 0
        var mView: View? = null
        var mLayoutResId: Int = 0

        //事件监听
        var isCancelable: Boolean = true
        var mOnCancelListener: DialogInterface.OnCancelListener? = null
        var mOnDismissListener: DialogInterface.OnDismissListener? = null
        var mOnKeyListener: DialogInterface.OnKeyListener? = null

        /**
         * Held weakly, so a callback with no other strong reference may be gone by the time apply
         * runs, and then no callback is invoked.
         */
        var callBack: WeakReference<CommonDialog.GetContextViewCallBack>? = null

        /**
         * Keyed by view id, so a later entry for the same id replaces the earlier one. The
         * listeners are weak, so a collected one reaches the view as null and clears its click
         * handler.
         */
        var clickMap = SparseArray<WeakReference<View.OnClickListener>>()
        var textMap = SparseArray<CharSequence>()
        var imgMap = SparseIntArray()

        fun apply(mCommon: CommonDialogController) {
            var viewHelper: CommonDialogViewHelper? = null
            if (mLayoutResId != 0) {
                viewHelper = CommonDialogViewHelper(mContext, mLayoutResId)
            }
            // Checked after the layout id, so a supplied view wins when both are set. With neither
            // set, the throw below fires.
            if (mView != null) {
                viewHelper = CommonDialogViewHelper(mView!!)
            }
            viewHelper ?: throw IllegalArgumentException("CommonDialogViewHelper 初始化失败" )
            mCommon.dialog.setContentView(viewHelper.contentView)

            /**
             * 设置图片
             */
            for (i in 0 until imgMap.size()) {
                viewHelper.setImage(imgMap.keyAt(i), imgMap.valueAt(i))
            }

            for (i in 0 until textMap.size()) {
                viewHelper.setText(textMap.keyAt(i), textMap.valueAt(i))
            }

            // Runs after the images and texts are set, so the callback sees the filled view and
            // can override them. Click listeners set afterwards replace any it sets on the same
            // ids.
            viewHelper.handlerViews(callBack?.get())

            for (i in 0 until clickMap.size()) {
                viewHelper.setOnClickListener(clickMap.keyAt(i), clickMap.valueAt(i).get())
            }

            mCommon.setViewHelper(viewHelper)

            val window = mCommon.window
            window.run {
                setGravity(mGravity)
                // Zero means no animation was chosen, so the window keeps its default.
                if (mAnimation!=0){
                    setWindowAnimations(mAnimation)
                }

                // The attributes object is edited and then reassigned, because assigning it is
                // what makes the window apply the new width and height, which default to
                // WRAP_CONTENT.
                window.attributes.let {
                    it.width = mWidth
                    it.height = mHeight
                    attributes = it
                }
            }
        }

    }
}
