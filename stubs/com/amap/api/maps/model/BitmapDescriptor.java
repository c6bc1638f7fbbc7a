// Stand-in for AMap 3D map's BitmapDescriptor: a marker icon, kept as the view or hue it was made from.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    public final View view;
    public final float hue;

    BitmapDescriptor(View view, float hue) {
        this.view = view;
        this.hue = hue;
    }
}
