// Stand-in for MPAndroidChart's YAxis: a value axis; with a minimum set, the plot starts there.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public Float axisMinimum;

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }
}
