/*
 * Shows a list of T rows, with at most one header row before them and one footer row after them,
 * each inflated from its own layout. A header or footer row exists only once its data has been
 * stored, and the item count, view type and binding all depend on whether that data is null.
 * Subclasses fill rows through initItemView and the optional header and footer hooks, and every
 * setter redraws the whole list.
 */
package com.soltevel.basiclib.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A header or footer layout of 0, the default, makes setHeadData or setFootData drop their data,
 * so that row never appears.
 */
abstract class CommonHeadRcvAdapter<T>(
        private val ItemLayout: Int,
        private val headerLayout: Int = 0,
        private val footerLayout: Int = 0) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val HeaderViewType = 0
        private const val ItemViewType = 1
        private const val FooterViewType = 2
    }

    private var list: List<T> = emptyList()
    private var headData: Any? = null
    private var footData: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val viewLayout = when (viewType) {
            HeaderViewType -> headerLayout
            FooterViewType -> footerLayout
            else -> ItemLayout
        }
        val view = LayoutInflater.from(parent!!.context).inflate(viewLayout, parent, false)
        // One holder class serves all three view types, and binding tells them apart by position.
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                when (getItemViewType(position)) {
                    HeaderViewType -> if (headData != null) initHeadView(holder.itemView, headData!!)
                    FooterViewType -> if (footData != null) initFootView(holder.itemView, footData!!)
                    else -> {
                        // Shift past the header row so the index matches the list
                        var pos = position
                        if (headData != null) {
                            pos--
                        }
                        // With a header and a footer around three items the count is 5: position 0
                        // is the header, position 4 is the footer, and position 2 binds list[1].
                        initItemView(holder.itemView, list[pos], pos)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The header is checked first, so with only a footer and an empty list, the single row
            // at position 0 is the footer.
            position == 0 && headData != null -> HeaderViewType
            position == itemCount - 1 && footData != null -> FooterViewType
            else -> ItemViewType
        }
    }

    override fun getItemCount(): Int {
        var count = list.size
        if (headData != null) {
            count++
        }
        if (footData != null) count++
        return count
    }

    protected open fun initFootView(footView: View, data: Any) {}

    protected open fun initHeadView(headView: View, data: Any) {}

    protected abstract fun initItemView(itemView: View, data: T, position: Int)

    fun setData(list: List<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setHeadData(data: Any) {
        if (headerLayout > 0) {
            headData = data
        }
        notifyDataSetChanged()
    }

    fun setFootData(data: Any) {
        if (footerLayout > 0) {
            footData = data
        }
        notifyDataSetChanged()
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
