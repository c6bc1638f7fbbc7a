// Stand-in for AMap 3D map's marker ScaleAnimation: scales from (fromX, fromY) to (toX, toY).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public final float fromX, toX, fromY, toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }
}
