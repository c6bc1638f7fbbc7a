// Stand-in for Umeng share SDK's ShareAction: open() leaves the share waiting for the platform's answer, which the
// platform's callback activity (WBShareCallBackActivity for Sina Weibo) hands to answer(); no network.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private static UMShareListener waiting;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * Text and media are dropped here; Umeng's ShareAction sends them with the share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(Object media) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        waiting = callback;
    }

    /** The platform's answer to the share last opened: code 0 shared, 1 cancelled, anything else failed with error. */
    public static void answer(SHARE_MEDIA platform, int code, String error) {
        UMShareListener listener = waiting;
        waiting = null;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (code == 0) {
            listener.onResult(platform);
        } else if (code == 1) {
            listener.onCancel(platform);
        } else {
            listener.onError(platform, new Throwable(error));
        }
    }
}
