// Stand-in for lzy OkHttpUtils: global settings for an OkHttp 3 client that its requests run on.
package com.lzy.okhttputils;

import android.app.Application;

import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;

    /** Nothing to set up here: requests run on the shared OkHttp client. */
    public static void init(Application app) {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    private synchronized OkHttpUtils changed() {
        client = null;
        return this;
    }

    /**
     * Ignored here; the library's debug call turns on logging of requests under this tag.
     */
    public OkHttpUtils debug(String tag) {
        return this;
    }

    public OkHttpUtils setConnectTimeout(int ms) {
        builder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkHttpUtils setReadTimeOut(int ms) {
        builder.readTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkHttpUtils setWriteTimeOut(int ms) {
        builder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    /** Responses are not cached here, so cache settings change nothing. */
    public OkHttpUtils setCacheMode(CacheMode mode) {
        return this;
    }

    public OkHttpUtils setCacheTime(long time) {
        return this;
    }

    public OkHttpUtils setCookieStore(CookieJar cookieStore) {
        builder.cookieJar(cookieStore);
        return changed();
    }
}
