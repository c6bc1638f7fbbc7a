// Stand-in for AMap 3D map's MarkerOptions: the position of a marker to add; icon and z-index are taken (nothing is drawn here).
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }
}
