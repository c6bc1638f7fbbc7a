// Stand-in for AMap 3D map's marker Animation: its interpolator and duration.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {
    private Interpolator interpolator;
    private long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
