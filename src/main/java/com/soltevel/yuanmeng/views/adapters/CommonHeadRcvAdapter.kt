/*
 * Backs a RecyclerView with a list of T plus an optional header row at position 0 and an optional
 * footer row at the last position. A header or footer exists only while its data is non-null.
 * getItemCount and getItemViewType decide which rows exist, onCreateViewHolder inflates the layout
 * for the view type, and onBindViewHolder passes the view to initHeadView, initFootView or the
 * subclass's initItemView.
 */
package com.soltevel.yuanmeng.views.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class CommonHeadRcvAdapter<T>(private val ItemLayout: Int,//一个item的布局
                                       private val headerLayout: Int = 0,
                                       private val footerLayout: Int = 0) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<T> = emptyList()
    private var headData: Any? = null
    private var footData: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var layout = 0
        if (viewType == HeaderViewType) layout = headerLayout
        else if (viewType == FooterViewType) layout = footerLayout
        else layout = ItemLayout

        // All three view types share the plain ItemViewHolder; only the inflated layout differs.
        val inflater = LayoutInflater.from(parent!!.context).inflate(layout, parent, false)
        return ItemViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ItemViewHolder) {
            var mItemViewType = getItemViewType(position)
            if (mItemViewType == HeaderViewType) {
                headData?.let { initHeadView(holder.itemView, it) }
            } else if (mItemViewType == FooterViewType) {
                footData?.let { initFootView(holder.itemView, it) }
            } else {
                // Shifts past the header row: with a header, adapter position 3 binds list[2].
                val realPosition = if (null != headData) position - 1 else position

                initItemView(holder.itemView, list[realPosition], realPosition)
            }

        }

    }

    override fun getItemCount(): Int {
        // For example 5 items with both header and footer give 7 rows.
        return list.size + (if (headData == null) 0 else 1) + (if (footData == null) 0 else 1)
    }

    override fun getItemViewType(position: Int): Int {
        // The header wins at position 0; the footer test uses itemCount - 1, so an empty list with
        // both header and footer yields the header at 0 and the footer at 1.
        if (position == 0 && headData != null) return HeaderViewType
        else if (position == itemCount - 1 && footData != null) return FooterViewType
        else return ItemViewType
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Swaps in the new list reference and redraws every row.
     */
    fun setData(list: List<T>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setHeadData(data: Any) {
        // Keeps the previous header data when the header layout id is not above 0, so with no
        // header layout the header row never appears.
        headData = if (headerLayout > 0) {
            data;
        } else {
            headData
        }
        notifyDataSetChanged()
    }

    fun setFootData(data: Any) {
        footData = if (footerLayout > 0) data else footData
        notifyDataSetChanged()
    }

    /**
     * 填充headView的内容
     * @param headView adapter初始化时构造的layout
     * @param data 这里类型为Any，实际类型与之前setHeadData传入的值类型一致
     */
    protected open fun initHeadView(headView: View, data: Any) {
    }

    protected open fun initFootView(footView: View, data: Any) {

    }

    protected abstract fun initItemView(itemView: View, data: T, position: Int)

    companion object {
        // View type ids returned by getItemViewType and matched in onCreateViewHolder.
        val HeaderViewType = 0
        val ItemViewType = 1
        val FooterViewType = 2
    }
}
