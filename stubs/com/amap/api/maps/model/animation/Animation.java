// Stand-in for AMap 3D map's marker Animation: takes its interpolator and duration (nothing is drawn here).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public class Animation {
    public void setInterpolator(Interpolator interpolator) {
    }

    public void setDuration(long duration) {
    }
}
