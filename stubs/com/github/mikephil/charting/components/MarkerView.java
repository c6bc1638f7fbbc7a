// Stand-in for MPAndroidChart's MarkerView: a layout the chart draws above the point the user taps.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the tapped point before the marker is drawn; a subclass shows its value. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
