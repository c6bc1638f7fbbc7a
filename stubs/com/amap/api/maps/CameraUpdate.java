// Stand-in for AMap 3D map's CameraUpdate: a change to the camera (a new position, a zoom step or a zoom level).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;
    final float zoomBy;
    final Float zoomTo;

    CameraUpdate(CameraPosition position, float zoomBy, Float zoomTo) {
        this.position = position;
        this.zoomBy = zoomBy;
        this.zoomTo = zoomTo;
    }

    CameraPosition applyTo(CameraPosition c) {
        if (position != null) {
            return position;
        }
        float zoom = Math.max(3f, Math.min(19f, zoomTo != null ? zoomTo : c.zoom + zoomBy));
        return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
    }
}
