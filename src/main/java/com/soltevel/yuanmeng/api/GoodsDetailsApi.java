/*
 * Fetches product details over HTTP and hands them to a caller-supplied callback. Each method
 * builds a request with OkHttpClientManager for one endpoint and attaches the product key as a
 * single parameter. It wraps the caller's callback in an inner BaseCallBack that parses the JSON
 * reply through GoodsBeanParser before forwarding the typed result. The first three methods take a
 * Context so they can show ShoppingCart's loading indicator before sending, and they close it on
 * both the success and failure paths. The last two take no Context and never call showLoading.
 */
package com.soltevel.yuanmeng.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.shop.IntegralFlashBuyGoodsDetailsInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.parser.GoodsBeanParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsApi {

    /**
     * The indicator is shown before the request is queued, so every path out of the inner callback
     * must dismiss it; both overrides below do this first.
     */
    public static void fetchGoodsDetails(Context context, String who, final BaseCallBack callBack) {
        ShoppingCart.getInstance().showLoading(context);
        OkHttpClientManager.newBuilder("/v1/product")
                .addParam("id", who)
                .enqueue(new BaseCallBack() {
                    @Override
                    public void success(Object object) {
                        // Dismissing before parsing means the indicator closes even when the reply
                        // is not valid JSON.
                        ShoppingCart.getInstance().dismissLoading();
                        try {
                            // The JSONObject constructor throws JSONException unless the text is a
                            // JSON object; in that case success is never forwarded.
                            JSONObject response = new JSONObject(object.toString());
                            GoodsDetailsInfo info = GoodsBeanParser.parseGoodsDetails(response);
                            callBack.success(info);
                        } catch (JSONException e) {
                            // Only the stack trace is printed here, so callBack receives neither
                            // success nor failed for a malformed reply.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int code, Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        // The failure code and payload are forwarded unchanged, so callers
                        // interpret them the same way as any other OkHttpClientManager failure.
                        callBack.failed(code, object);
                    }
                });
    }

    /**
     * Flash-buy replies are read with the same parser as ordinary goods, so callers receive a
     * GoodsDetailsInfo here too.
     */
    public static void fetchFlashBuyDetails(Context context, String who, final BaseCallBack callBack) {
        ShoppingCart.getInstance().showLoading(context);
        OkHttpClientManager.newBuilder("/v1/flashbuy")
                .addParam("id", who)
                .enqueue(new BaseCallBack() {
                    @Override
                    public void success(Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        try {
                            JSONObject response = new JSONObject(object.toString());
                            GoodsDetailsInfo info = GoodsBeanParser.parseGoodsDetails(response);
                            callBack.success(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int code, Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        callBack.failed(code, object);
                    }
                });
    }

    /**
     * Unlike its siblings, this reads the reply with a dedicated parser into
     * IntegralFlashBuyGoodsDetailsInfo, so callers must cast to that type.
     */
    public static void fetchPointFlashDetails(Context context, String pro_id, final BaseCallBack callBack) {
        ShoppingCart.getInstance().showLoading(context);
        OkHttpClientManager.newBuilder("/v1/pointflash")
                .addParam("id", pro_id)
                .enqueue(new BaseCallBack() {
                    @Override
                    public void success(@NonNull Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        try {
                            JSONObject response = new JSONObject(object.toString());
                            IntegralFlashBuyGoodsDetailsInfo info = GoodsBeanParser.parseIntegralFlashBuyGoodsDetails(response);
                            callBack.success(info);
                        } catch (JSONException je) {
                            je.printStackTrace();
                            // A parse error is reported through the one-argument failed with
                            // DataException, so callers hear back even when the reply is
                            // malformed.
                            callBack.failed(BaseCallBack.CallBackError.DataException);
                        }
                    }

                    @Override
                    public void failed(int code, @NonNull Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        callBack.failed(code, object);
                    }
                });
    }

    /**
     * Without a Context this method never shows the indicator, and its failure path forwards to
     * callBack without touching ShoppingCart.
     */
    public static void fetchPointBuyDetails(String pro_id, final BaseCallBack callBack) {
        OkHttpClientManager.newBuilder("/v1/pointbuy")
                .addParam("id", pro_id)
                .enqueue(new BaseCallBack() {
                    @Override
                    public void success(Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        try {
                            JSONObject response = new JSONObject(object.toString());
                            // The point-buy reply is parsed as ordinary goods details, and a
                            // JSONException is only printed, as in fetchGoodsDetails.
                            GoodsDetailsInfo info = GoodsBeanParser.parseGoodsDetails(response);
                            callBack.success(info);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int code, Object object) {
                        callBack.failed(code, object);
                    }
                });
    }

    /**
     * Sends its key as "pid" where the other endpoints use "id". Like fetchPointBuyDetails, it
     * shows no indicator.
     */
    public static void fetchPackageInfo(String pid, final BaseCallBack callBack) {
        // The package reply is also parsed into GoodsDetailsInfo, so callers handle it exactly
        // like a product detail.
        OkHttpClientManager.newBuilder("/v1/package_info")
                .addParam("pid", pid)
                .enqueue(new BaseCallBack() {
                    @Override
                    public void success(Object object) {
                        ShoppingCart.getInstance().dismissLoading();
                        try {
                            JSONObject response = new JSONObject(object.toString());
                            GoodsDetailsInfo info = GoodsBeanParser.parseGoodsDetails(response);
                            callBack.success(info);
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(int code, Object object) {
                        callBack.failed(code, object);
                    }
                });
    }
}
