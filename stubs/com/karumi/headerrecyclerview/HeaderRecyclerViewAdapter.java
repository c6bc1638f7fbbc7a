// Stand-in for Karumi HeaderRecyclerView's adapter: a RecyclerView.Adapter with one header row (once set) above the item rows.
package com.karumi.headerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private H header;
    private List<T> items = new ArrayList<>();

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    /** Takes an adapter position, as the bind methods get it. */
    public T getItem(int position) {
        return items.get(position - (header != null ? 1 : 0));
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    boolean isHeaderPosition(int position) {
        return header != null && position == 0;
    }

    @Override
    public int getItemCount() {
        // Header plus items only: the F type gets no footer row here, while Karumi's adapter
        // counts and shows a footer once one is set.
        return items.size() + (header != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);
}
