/*
 * Base class for fragments. onCreateView inflates the layout id from setViewId, keeps the view in
 * mView, and then calls empty hooks that subclasses override to set up views, listeners and data.
 */
package com.soltevel.basiclib.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * description：Base Fragment. Subclasses override one hook of each pair (setViewId/getLayoutId,
 * initViews/initView, initEvent/initListener, loadData/initData); each runs once, in that order,
 * from onCreateView.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set only in onCreateView; reading it or rootView earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mView: View

    protected val rootView: View
        get() = mView

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. A null inflater fails here with NullPointerException.
        mView = inflater!!.inflate(setViewId(), container, false)
        initViews(mView)
        initView(mView)
        initEvent()
        initListener()
        // initData runs before loadData, and both run after every view and listener hook.
        initData()
        loadData()
        return mView
    }

    protected open fun setViewId(): Int = getLayoutId()

    /**
     * The default 0 is not a layout, so a subclass must override this or setViewId, or inflation
     * fails.
     */
    protected open fun getLayoutId(): Int = 0

    protected open fun initViews(view: View) {}

    protected open fun initView(view: View) {}

    protected open fun initEvent() {}

    protected open fun initListener() {}

    protected open fun initData() {}

    protected open fun loadData() {}
}
