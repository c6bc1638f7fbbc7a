// Stand-in for AMap navigation SDK's AMapNavi: keeps its listeners and settings; computes and guides no route.
package com.amap.api.navi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int emulatorSpeed;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public void stopNavi() {
    }

    public void destroy() {
        listeners.clear();
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }
}
