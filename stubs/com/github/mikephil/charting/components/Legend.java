// Stand-in for MPAndroidChart's Legend: names each labelled data set under the chart, beside a mark in its colour.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public LegendForm form = LegendForm.LINE;

    public enum LegendForm {
        LINE
    }

    /**
     * The form is stored but never read: legend marks are always lines here, while MPAndroidChart
     * draws the chosen form.
     */
    public void setForm(LegendForm form) {
        this.form = form;
    }
}
