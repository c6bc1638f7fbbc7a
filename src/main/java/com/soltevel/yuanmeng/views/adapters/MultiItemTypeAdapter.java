/*
 * Delegates are asked in the order they were added, and the index of the first one that accepts an
 * item is its view type, so reordering delegates changes which one binds an item that several
 * accept. The data list is the caller's own object, not a copy, so changes to it need
 * notifyDataSetChanged.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soltevel.yuanmeng.views.adapters.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over datas: each row is bound by the first delegate that accepts its
 * item, with that delegate's layout.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter needs at least one type, and ListView reads this when the adapter is set, so
        // all delegates must be added before then.
        return Math.max(1, delegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(mDatas.get(position), position)) return i;
        }
        // An item that no delegate accepts stops the row with an exception rather than showing it
        // blank.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        // ListView only hands back a convertView of the same view type, so a reused row already
        // has this delegate's layout.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, delegate.getItemViewLayoutId());
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Protected so a subclass can take over binding; it looks the delegate up again.
     */
    protected void convert(ViewHolder holder, T t, int position) {
        delegates.get(getItemViewType(position)).convert(holder, t, position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
