// Stand-in for MPAndroidChart's ILineDataSet: the type LineData holds; LineDataSet is its one implementation.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
