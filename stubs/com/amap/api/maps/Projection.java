// Stand-in for AMap 3D map's Projection: screen pixels <-> latitude/longitude for the map's camera (Web Mercator, 256 px tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    private double[] world(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return new double[]{(p.longitude + 180) / 360 * worldSize(),
                (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize()};
    }

    /**
     * This stub ignores the camera's tilt and bearing, unlike AMap, whose projection follows a
     * rotated or tilted map.
     */
    public LatLng fromScreenLocation(Point point) {
        double[] c = world(map.getCameraPosition().target);
        double x = c[0] + point.x - map.view.getWidth() / 2.0;
        double y = c[1] + point.y - map.view.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
        return new LatLng(lat, x / worldSize() * 360 - 180);
    }

    public Point toScreenLocation(LatLng latLng) {
        double[] c = world(map.getCameraPosition().target);
        double[] p = world(latLng);
        return new Point((int) Math.round(p[0] - c[0] + map.view.getWidth() / 2.0),
                (int) Math.round(p[1] - c[1] + map.view.getHeight() / 2.0));
    }
}
