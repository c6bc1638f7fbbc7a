/*
 * Base RecyclerView holder that caches child views by id and leaves binding of one model item,
 * with its position and owning adapter, to subclasses through setUpView.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private View mItemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        mItemView = itemView;
    }

    public View getView(int id) {
        // Each id is resolved with findViewById once and then served from the SparseArray; a
        // stored null counts as a miss on the next call.
        View view = views.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            views.put(id, view);
        }

        return view;
    }

    public abstract void setUpView(T modelData, int position, MultiTypeAdapter adapter);

}
