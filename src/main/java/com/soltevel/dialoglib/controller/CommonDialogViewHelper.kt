/*
 * Wraps a dialog's content view, either inflated from a layout id with no parent or taken as
 * given, and sets text, images, click listeners and a callback on its children by id. Every edit
 * goes through getView, which weakly caches found children so repeated edits skip the tree search.
 */
package com.soltevel.dialoglib.controller

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.lang.ref.WeakReference

class CommonDialogViewHelper {

    private val mViews = SparseArray<WeakReference<View>>()
    val contentView: View

    constructor(context: Context, layoutId: Int) {
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null)
    }

    constructor(contextView: View) {
        this.contentView = contextView
    }

    /**
     * 获取实例
     */
    fun <T : View> getView(viewId: Int): T? {
        // The cache is used only while the weak reference still holds. Otherwise the tree is
        // searched and the result is cached, and a missing id returns null and caches nothing.
        val view = mViews.get(viewId)?.get() ?: contentView.findViewById<View>(viewId)?.apply {
            mViews.put(viewId, WeakReference(this))
        }
        return view as T?
    }

    /**
     * set text内容
     */
    fun setText(viewId: Int, text: CharSequence) {
        val view = getView<TextView>(viewId)
        view?.text = text
    }

    /**
     * set 图片
     */
    fun setImage(viewId: Int, resId: Int) {
        val view: ImageView? = getView(viewId)
        view?.setImageResource(resId)
    }

    fun handlerViews(callback: CommonDialog.GetContextViewCallBack?) {
        callback?.getContextView(contentView)
    }

    /**
     * 设置点击事件
     */
    fun setOnClickListener(viewId: Int, clickListener: View.OnClickListener?) {
        // A null listener clears the view's click handler.
        val view = getView<View>(viewId)
        view?.setOnClickListener(clickListener)
    }
}
