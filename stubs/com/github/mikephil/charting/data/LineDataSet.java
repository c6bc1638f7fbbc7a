// Stand-in for MPAndroidChart's LineDataSet: one line's points and how LineChart draws them (fields read by the chart).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public final List<Entry> entries;
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public float lineWidth = 1f;
    public int circleColor = Color.rgb(140, 234, 255);
    public float circleRadius = 4f;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public int circleColorHole = Color.WHITE;
    public int valueTextColor = Color.BLACK;
    public IValueFormatter valueFormatter;
    public boolean highlightEnabled = true;
    public int highLightColor = Color.rgb(255, 187, 115);
    public float highlightLineWidth = 0.5f;

    public LineDataSet(List<Entry> entries, String label) {
        // A null list is kept as is here, while MPAndroidChart's DataSet replaces null with an
        // empty list.
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setCircleColorHole(int circleColorHole) {
        this.circleColorHole = circleColorHole;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setHighlightLineWidth(float highlightLineWidth) {
        this.highlightLineWidth = highlightLineWidth;
    }
}
