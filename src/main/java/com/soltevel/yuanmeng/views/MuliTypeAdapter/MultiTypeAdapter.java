/*
 * Keeps its own list of Visitable items. Each item's type(typeFactory) returns a layout id, which
 * serves as the view type. onCreateViewHolder inflates that id and passes the view to the factory
 * to build the holder. Binding gives the holder its item, its position and this adapter.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over Visitable items: each item names its view type (a layout id) through
 * the factory, which also makes the holder for that layout.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final TypeFactory typeFactory;
    private final List<Visitable> items = new ArrayList<>();

    public MultiTypeAdapter(TypeFactory typeFactory) {
        this.typeFactory = typeFactory;
    }

    /** Replaces the items (page 1). */
    public void refreshData(List<? extends Visitable> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends the items of a later page. */
    public void addMoreData(List<? extends Visitable> list) {
        int start = items.size();
        items.addAll(list);
        // Only the new range is announced, so rows already shown are not rebound; start is the old
        // size.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type(typeFactory);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is inflated directly, so type() must return a valid layout resource.
        return typeFactory.createViewHolder(viewType, LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setUpView(items.get(position), position, this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
