// Stand-in for Umeng share SDK's ShareAction: keeps what is shared and reports it shared to the first platform; no network.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** Everything opened for sharing: text and media. */
    public static final List<Object[]> SHARED = new ArrayList<>();
    private final Activity activity;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(Object media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        SHARED.add(new Object[]{text, media});
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(SHARE_MEDIA.WEIXIN);
                callback.onResult(SHARE_MEDIA.WEIXIN);
            });
        }
    }
}
