// Stand-in for JPush's JPushInterface: keeps this device's alias and tags and confirms them; no network.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static String alias;
    public static final Set<String> TAGS = new LinkedHashSet<>();

    public static void init(Context context) {
    }

    public static void requestPermission(Context context) {
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }
}
