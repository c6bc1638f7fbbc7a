// Stand-in for Umeng share SDK's UMShareAPI: third-party sign-in answered on this device (a stable id per platform, a fresh token per authorisation); no network.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final SharedPreferences prefs;

    private UMShareAPI(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_share_stub", Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /**
     * The result is ignored here; Umeng's UMShareAPI needs it to finish a sign-in or share that
     * was handled in another app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String uid = prefs.getString("uid_" + platform, null);
        if (uid == null) {
            uid = platform.name().toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid_" + platform, uid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        prefs.edit().putString("token_" + platform, token).apply();
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("unionid", uid);
        data.put("openid", uid);
        data.put("access_token", token);
        data.put("accessToken", token);
        reply(platform, 0, listener, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        prefs.edit().remove("token_" + platform).apply();
        reply(platform, 1, listener, new HashMap<>());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (!prefs.contains("token_" + platform)) {
            doOauthVerify(activity, platform, null);
        }
        String uid = prefs.getString("uid_" + platform, "");
        // The name is fixed per platform and every picture field is empty here, whereas Umeng
        // fills these from the user's real profile on that platform.
        String name = platform.name().toLowerCase() + "_user";
        String head = "";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("nickname", name);
        data.put("screen_name", name);
        data.put("name", name);
        data.put("headimgurl", head);
        data.put("profile_image_url", head);
        data.put("avatar_hd", head);
        data.put("result", "{\"screen_name\":\"" + name + "\",\"avatar_hd\":\"" + head + "\"}");
        reply(platform, 2, listener, data);
    }

    private static void reply(SHARE_MEDIA platform, int action, UMAuthListener listener, Map<String, String> data) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(platform);
                listener.onComplete(platform, action, data);
            });
        }
    }
}
