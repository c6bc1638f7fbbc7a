/*
 * Puts product 101 into buy now, submits that order and asks to pay it with pay type 4, waiting
 * for each reply. The order id from submitting feeds the pay request, and only the reply's
 * senddata is returned.
 */
package com.soltevel.yuanmeng.activitys;

import com.soltevel.yuanmeng.api.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import static com.soltevel.yuanmeng.TestUser.reply;

/** Requests made the way the app makes them, waited for: an order to be paid with the balance. */
final class BalanceOrder {
    private BalanceOrder() {
    }

    /** Buys one product 101 now, as the goods page's 立即购买 and the order screen do, and returns the pay screen's senddata. */
    static JSONObject unpaid() throws JSONException {
        reply("/v1/goods_add", "id", "101", "num", "1");
        String orderId = reply(cb -> ApiRequest.submitOrder("1", "1", "goods", "", null, null, "", "", "", "", "0", "", "", null, "", "", cb));
        return new JSONObject(reply(cb -> ApiRequest.payOrder(orderId, "4", "", cb))).getJSONObject("senddata");
    }
}
