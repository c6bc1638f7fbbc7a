// Stand-in for zhy flowlayout's TagFlowLayout: a FlowLayout of an adapter's tags; a tap toggles a tag's selection and is reported.
// The layout attribute max_select bounds the selection: 1 makes a tap replace the selected tag, more ignores taps past it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private int maxSelect = -1;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                // Only a literal integer max_select is read, by its bare attribute name, so a
                // resource reference leaves -1; zhy's TagFlowLayout reads it through its styleable
                // attributes.
                maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        reload();
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    void reload() {
        removeAllViews();
        selected.clear();
        for (int k = 0; k < adapter.data.size(); k++) {
            final int position = k;
            View tag = adapter.getView(this, k, adapter.data.get(k));
            if (adapter.presetSelected.contains(k)) {
                selected.add(k);
            }
            tag.setSelected(selected.contains(k));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selected.remove(position)) {
                        if (maxSelect == 1) {
                            for (int p : selected) {
                                getChildAt(p).setSelected(false);
                            }
                            selected.clear();
                        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
                            return;
                        }
                        selected.add(position);
                    }
                    view.setSelected(selected.contains(position));
                    if (onSelectListener != null) {
                        onSelectListener.onSelected(getSelectedList());
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(view, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
