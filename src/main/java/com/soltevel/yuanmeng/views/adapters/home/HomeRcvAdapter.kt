/*
 * Home-page adapter built on HeaderRecyclerViewAdapter, which keeps the header and item data and
 * supplies getItem and header. Goods rows are shown with ContentViewHolder and the header with
 * HeaderViewHolder. Each item bind also tells the BottomReachedListener whether the last position
 * was just bound.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.callback.BottomReachedListener
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.HomeFooterInfo
import com.soltevel.yuanmeng.bean.HomeHeaderInfo

class HomeRcvAdapter(private val context: Context,
                     private val iBottom: BottomReachedListener) : HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, HomeHeaderInfo, GoodsBaseInfo, HomeFooterInfo>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recomments_goods_copy, parent, false)
        return ContentViewHolder(context, view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val data = getItem(i)

        (holder as ContentViewHolder).render(data)

        // The flag follows the row bound most recently: if itemCount is 10, binding i = 9 sends
        // true, and scrolling back to bind i = 3 sends false.
        if (i == itemCount - 1) {
            iBottom.isBottom(true)
        } else {
            iBottom.isBottom(false)
        }
    }

    override fun onCreateHeaderViewHolder(group: ViewGroup?, i: Int): RecyclerView.ViewHolder {
        // group!! throws if the parent is null.
        val view = LayoutInflater.from(group!!.context).inflate(R.layout.view_header_home_copy, group, false)
        return HeaderViewHolder(context, view)
    }

    /**
     * The cast assumes this holder came from onCreateHeaderViewHolder; header is the header data
     * kept by the base adapter.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, i: Int) {
        (holder as HeaderViewHolder).render(header)
    }
}
