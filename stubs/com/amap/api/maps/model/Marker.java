// Stand-in for AMap 3D map's Marker: a marker on the map with its options, attached object and animation.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final MarkerOptions options;
    private Object object;
    private Animation animation;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    /** Markers of a higher z-index are drawn over the others. */
    public float getZIndex() {
        return options.zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Ignores u and v, unlike the SDK, whose marker places its icon by this anchor.
     */
    public void setAnchor(float u, float v) {
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn here, so the animation ends at once. */
    public boolean startAnimation() {
        return animation != null;
    }
}
