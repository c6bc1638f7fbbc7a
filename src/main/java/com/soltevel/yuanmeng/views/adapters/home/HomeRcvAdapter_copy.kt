/*
 * Adapts the home feed to karumi's HeaderRecyclerViewAdapter with a HomeHeaderInfo header,
 * GoodsBaseInfo items and the HomeFooterInfo footer type. Items inflate item_recomments_goods_copy
 * into ContentViewHolder_copy, and the header inflates view_header_home_copy into
 * HeaderViewHolder_copy. Each item bind tells iBottom whether the last row was reached.
 */
package com.soltevel.yuanmeng.views.adapters.home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter
import com.soltevel.yuanmeng.R
import com.soltevel.yuanmeng.i.IBottom
import com.soltevel.yuanmeng.bean.GoodsBaseInfo
import com.soltevel.yuanmeng.bean.HomeFooterInfo
import com.soltevel.yuanmeng.bean.HomeHeaderInfo

class HomeRcvAdapter_copy(private val context: Context, private val iBottom: IBottom) :
        HeaderRecyclerViewAdapter
        <RecyclerView.ViewHolder, HomeHeaderInfo, GoodsBaseInfo, HomeFooterInfo>() {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContentViewHolder_copy(context, LayoutInflater.from(parent.context).inflate(R.layout
        .item_recomments_goods_copy, parent, false))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateItemViewHolder always builds ContentViewHolder_copy.
        var item = getItem(position)
        (holder as ContentViewHolder_copy).render(item)
        when {
            // Runs on every item bind. It passes true only when the bound position equals
            // itemCount - 1, for example position 9 of 10 rows. A later bind of any earlier row
            // passes false again.
            position == itemCount - 1 -> iBottom.isBottom(true)
            else -> iBottom.isBottom(false)
        }

    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder_copy(context, LayoutInflater.from(parent!!.context).inflate(R.layout
        .view_header_home_copy, parent, false))
    }

    // The holder cast matches onCreateHeaderViewHolder, which always returns
    // HeaderViewHolder_copy.
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as HeaderViewHolder_copy).render(getHeader())
    }

}
