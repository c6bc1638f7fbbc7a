// Stand-in for AMap navigation SDK's AMapNavi: takes its listeners and settings; computes and guides no route.
package com.amap.api.navi;

import android.content.Context;

public class AMapNavi {
    private static AMapNavi instance;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
    }

    public void setEmulatorNaviSpeed(int speed) {
    }

    public void stopNavi() {
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
