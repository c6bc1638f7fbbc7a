/*
 * A RecyclerView holder base that keeps the Context it was built with, reachable through
 * getHolderContext. It caches child views by id in its own map, separate from the parent's, and
 * subclasses bind each item in setUpView.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseContextViewHolder<T> extends BaseViewHolder<T> {
    private Context context;
    private SparseArray<View> views;
    private View mItemView;

    public BaseContextViewHolder(View itemView, Context context) {
        super(itemView);
        views = new SparseArray<>();
        mItemView = itemView;
        this.context = context;
    }

    public Context getHolderContext() {
        return context;
    }

    @Override
    public View getView(int id) {
        // The id is looked up in this class's cache, and findViewById is called only on a miss. A
        // null result is stored too, but reads back as a miss, so a missing id is searched again
        // on each call.
        View view = views.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            views.put(id, view);
        }

        return view;
    }

    @Override
    public abstract void setUpView(T modelData, int position, MultiTypeAdapter adapter);
}
