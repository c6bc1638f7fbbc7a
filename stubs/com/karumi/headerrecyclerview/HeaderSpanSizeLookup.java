// Stand-in for Karumi HeaderRecyclerView's span lookup: in a grid the header row takes every column, items one each.
package com.karumi.headerrecyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderRecyclerViewAdapter adapter;
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderRecyclerViewAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
