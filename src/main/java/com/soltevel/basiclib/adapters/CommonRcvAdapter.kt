/*
 * Binds each element of a list fixed at construction into a row inflated from a single layout, and
 * passes the row view, element and position to the subclass's initView.
 */
package com.soltevel.basiclib.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class CommonRcvAdapter<T>(
        private val layoutId: Int,
        private val data: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * onCreateViewHolder creates only ItemViewHolder instances, so this cast matches every holder
     * it receives.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as ItemViewHolder
        initView(viewHolder.itemView, data[position], position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    protected abstract fun initView(itemView: View, bean: T, position: Int)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
