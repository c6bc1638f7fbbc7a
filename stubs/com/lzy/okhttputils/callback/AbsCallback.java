// Stand-in for lzy OkHttpUtils' AbsCallback: parses the OkHttp 3 response, then reports it on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Never called by this stub's PostRequest; the library reports upload progress through it.
     */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
