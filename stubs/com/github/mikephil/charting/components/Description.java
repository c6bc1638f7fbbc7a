// Stand-in for MPAndroidChart's Description: the text drawn in the chart's lower right corner (none when empty).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Empty by default, so nothing is drawn; MPAndroidChart's default text is "Description Label".
     */
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
