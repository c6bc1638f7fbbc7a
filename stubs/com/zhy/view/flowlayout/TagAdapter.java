// Stand-in for zhy flowlayout's TagAdapter: gives a TagFlowLayout one view per item and the tags selected at first.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    final List<T> data;
    final Set<Integer> presetSelected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tags at these positions start out selected; the layout shows them again. */
    public void setSelectedList(int... positions) {
        presetSelected.clear();
        for (int position : positions) {
            presetSelected.add(position);
        }
        notifyDataChanged();
    }

    /** Rebuilds the layout's tags from the (possibly changed) list; the selection goes back to the preset one. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.reload();
        }
    }
}
