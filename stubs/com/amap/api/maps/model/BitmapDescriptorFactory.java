// Stand-in for AMap 3D map's BitmapDescriptorFactory: makes marker icons from a view or a hue.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor();
    }
}
