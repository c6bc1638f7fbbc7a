/*
 * Helpers that act as a user would against the running backend. They log in through LoginActivity,
 * send requests through the app's own request layer and block until a callback fires, read the
 * balance, type into the pay-password keyboard, and read RecyclerView rows. Every waiting step
 * goes through TestBackend.await, so each call either returns or fails after that timeout.
 */
package com.soltevel.yuanmeng;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.api2.RequestBuilder;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** What the tests do as a user: log in as a seeded user, send a request as the app does, read the balance, type the pay password, read list rows. */
public final class TestUser {
    private TestUser() {
    }

    /** Logs the seeded user with this phone in (password 123456) through the login screen. */
    public static void login(String phone) {
        // The logged-in flag is cleared first so the await below waits for this login, instead of
        // returning at once because of an earlier one.
        LoginUtils.setLoggedIn(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(LoginUtils::isLoggedIn);
    }

    /** Sends one request through the app's request layer (an ApiRequest call, or a RequestBuilder's execute) and waits for it: the reply's data, or "failed: " and the failure's message. */
    public static String reply(Consumer<BaseCallBack> request) {
        // The reference stays null until either callback fires. success stores
        // String.valueOf(data), so null data gives "null". A failure gives "failed: " followed by
        // its data, whatever its code.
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

    /** Posts route with the token and the params key, value, ... as the app's API layer does; as reply(request). */
    public static String reply(String route, Object... keyValues) {
        RequestBuilder request = OkHttpClientManager.doOkHttpPostWithToken(route);
        // keyValues must alternate String keys and values, so its length must be even. For example
        // ("id", "701", "num", 1) adds id=701 and num=1.
        for (int i = 0; i < keyValues.length; i += 2) request.addParam((String) keyValues[i], keyValues[i + 1]);
        // execute takes the callback, so the method reference fits Consumer<BaseCallBack>.
        return reply(request::execute);
    }

    /** As reply(request), for a step that must succeed: a failure fails the test. */
    public static String call(Consumer<BaseCallBack> request) {
        return succeeded(reply(request));
    }

    /** As reply(route, keyValues), for a step that must succeed: a failure fails the test. */
    public static String call(String route, Object... keyValues) {
        return succeeded(reply(route, keyValues));
    }

    private static String succeeded(String reply) {
        // Success and failure are told apart only by the "failed: " prefix that reply adds. Any
        // success whose data starts with that text would also count as a failure.
        if (reply.startsWith("failed: ")) throw new AssertionError(reply);
        return reply;
    }

    /** The logged-in user's balance as /v1/userinfo gives it. */
    public static BigDecimal balance() throws Exception {
        // The balance string is parsed into a BigDecimal so tests can subtract amounts and compare
        // them without floating-point error.
        return new BigDecimal(new JSONObject(call("/v1/userinfo")).getJSONObject("userinfo").getString("balance"));
    }

    /** Types a pay password (the seeded one is 123456) into the password dialog showing now. */
    public static void typePayPassword(String password) {
        // The latest dialog Robolectric recorded is used, so the password dialog must be the most
        // recent one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = dialog.findViewById(com.soltevel.dialoglib.R.id.gl_keyboard);
        // Each character becomes one button click. A character with no matching button is skipped
        // without error.
        for (char key : password.toCharArray())
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                Button b = (Button) keyboard.getChildAt(i);
                if (b.getText().toString().equals(String.valueOf(key))) b.performClick();
            }
    }

    /** The text of view id in the row at position of a list, or "" while that row is not there. */
    public static String text(RecyclerView rows, int position, int id) {
        // findViewHolderForAdapterPosition returns null while that row is not laid out. Returning
        // "" then lets callers poll this method.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Lays a list out and gives the text of view id in each row shown. */
    public static List<String> rows(RecyclerView list, int id) {
        // The list is measured and laid out at a fixed 1080 by 20000 px so that every row fitting
        // in that height gets a child view. Rows beyond that height are not returned, and the
        // texts come in child order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
