// Stand-in for MPAndroidChart's ViewPortHandler: handed to value formatters; this chart has no zoomed view port to describe.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
