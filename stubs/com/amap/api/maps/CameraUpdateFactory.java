// Stand-in for AMap 3D map's CameraUpdateFactory: makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Unlike AMap's CameraUpdateFactory, this stub has no newLatLng or zoomBy.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1f, null);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1f, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, 0f, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, 0f, null);
    }
}
