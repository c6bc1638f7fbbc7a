// Stand-in for MPAndroidChart's XAxis: the axis under the chart (its labels go below the plot).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Defaults to BOTTOM and is never read here; MPAndroidChart defaults to TOP and places the
     * labels by it.
     */
    public XAxisPosition position = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
