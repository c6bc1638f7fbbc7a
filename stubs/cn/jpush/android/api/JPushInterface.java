// Stand-in for JPush's JPushInterface: starts nothing and asks for nothing; no network.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /**
     * Does nothing here, whereas JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void requestPermission(Context context) {
    }
}
