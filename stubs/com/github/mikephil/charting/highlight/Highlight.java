// Stand-in for MPAndroidChart's Highlight: which point of which data set the user tapped.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    /**
     * No getters here, so the values are only stored; MPAndroidChart's Highlight exposes getX,
     * getY and getDataSetIndex.
     */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
