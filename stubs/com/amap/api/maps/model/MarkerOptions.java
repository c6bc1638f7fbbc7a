// Stand-in for AMap 3D map's MarkerOptions: the position of a marker to add; the icon is taken (nothing is drawn here); the z-index decides which marker a tap reaches.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    float zIndex;

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
