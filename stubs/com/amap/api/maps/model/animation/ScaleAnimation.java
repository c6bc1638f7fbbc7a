// Stand-in for AMap 3D map's marker ScaleAnimation: scales from (fromX, fromY) to (toX, toY) (nothing is drawn here).
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
    }
}
