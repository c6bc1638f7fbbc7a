// Stand-in for MPAndroidChart's AxisBase: an axis's line, grid and label formatter (fields read by LineChart).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    public IAxisValueFormatter valueFormatter;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** The label for value: the formatter's, or the plain number. */
    public String label(float value) {
        // With no formatter this gives String.valueOf, e.g. 5.0, while MPAndroidChart falls back
        // to its default axis formatter.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
