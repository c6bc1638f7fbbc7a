package com.soltevel.yuanmeng.activitys;

import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.callback.BaseCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Requests made the way the app makes them, waited for: an order to be paid with the balance. */
final class BalanceOrder {
    private BalanceOrder() {
    }

    /** Runs one ApiRequest call and returns its reply, or its failure message prefixed with "failed: ". */
    static String call(Consumer<BaseCallBack> request) {
        AtomicReference<String> reply = new AtomicReference<>();
        request.accept(new BaseCallBack() {
            @Override
            public void success(Object data) {
                reply.set(String.valueOf(data));
            }

            @Override
            public void failed(int code, Object data) {
                reply.set("failed: " + data);
            }
        });
        TestBackend.await(() -> reply.get() != null);
        return reply.get();
    }

    /** Buys one product 101 now, as the goods page's 立即购买 and the order screen do, and returns the pay screen's senddata. */
    static JSONObject unpaid() throws JSONException {
        call(cb -> OkHttpClientManager.doOkHttpPostWithToken("/v1/goods_add").addParam("id", "101").addParam("num", "1").execute(cb));
        String orderId = call(cb -> ApiRequest.submitOrder("1", "1", "goods", "", null, null, "", "", "", "", "0", "", "", null, "", "", cb));
        return new JSONObject(call(cb -> ApiRequest.payOrder(orderId, "4", "", cb))).getJSONObject("senddata");
    }
}
