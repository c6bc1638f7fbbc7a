/*
 * Fills the chart's pop-up marker from a lookup table that the caller supplies, keyed by entry x.
 */
package com.soltevel.yuanmeng.views.widgets;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.soltevel.yuanmeng.R;

import java.util.Map;

/** The chart's marker: shows the value kept in values under the touched entry's x. */
public class CustomMarkerView extends MarkerView {
    private final TextView content;
    private final Map values;

    public CustomMarkerView(Context context, int layoutResource, Map values) {
        super(context, layoutResource);
        // The layout passed in must contain tv_content, or refreshContent fails on a null view.
        content = (TextView) findViewById(R.id.tv_content);
        this.values = values;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // x is truncated and boxed to an Integer, so the keys must be Integers: x 3.7 looks up 3.
        // A missing key shows the text null.
        content.setText(String.valueOf(values.get((int) e.getX())));
        super.refreshContent(e, highlight);
    }
}
