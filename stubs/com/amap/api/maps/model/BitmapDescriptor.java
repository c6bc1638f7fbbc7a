// Stand-in for AMap 3D map's BitmapDescriptor: a marker icon (nothing is drawn here).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
