// Stand-in for AMap 3D map's MyLocationStyle: how the own-location dot is shown (nothing is drawn here).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
