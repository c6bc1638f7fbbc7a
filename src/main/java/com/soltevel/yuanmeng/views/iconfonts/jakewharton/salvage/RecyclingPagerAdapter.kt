/*
 * Subclasses supply getView and the PagerAdapter's getCount. destroyItem removes a page and keeps
 * its view in scrap. instantiateItem passes the most recently scrapped view to getView, so getView
 * must fully rebind a reused view for any position. The object returned for each page is the view
 * itself, which isViewFromObject checks by identity.
 */
package com.soltevel.yuanmeng.views.iconfonts.jakewharton.salvage

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * A PagerAdapter whose pages come from getView, like a list adapter's rows: a page that leaves the
 * pager is kept and handed back to getView as the view to reuse.
 */
abstract class RecyclingPagerAdapter : PagerAdapter() {
    private val scrap = ArrayList<View>()

    abstract fun getView(position: Int, convertView: View?, container: ViewGroup): View

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(position, if (scrap.isEmpty()) null else scrap.removeAt(scrap.size - 1), container)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        scrap.add(item)
    }

    override fun isViewFromObject(view: View, item: Any) = view === item
}
