// Stand-in for MPAndroidChart's Easing: the easing option the chart animations take (linear only here).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear
    }
}
