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
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** What the map, red-packet and shop-payment tests do as a user: log in as a seeded user, read the balance, type the pay password, read list rows. */
public final class TestUser {
    private TestUser() {
    }

    /** Logs the seeded user with this phone in (password 123456) through the login screen. */
    public static void login(String phone) {
        LoginUtils.setLoggedIn(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(LoginUtils::isLoggedIn);
    }

    /** The logged-in user's balance as /v1/userinfo gives it. */
    public static BigDecimal balance() throws Exception {
        String[] reply = new String[1];
        OkHttpClientManager.doOkHttpPostWithToken("/v1/userinfo").execute(new BaseCallBack() {
            @Override
            public void success(Object data) {
                reply[0] = data.toString();
            }

            @Override
            public void failed(int code, Object data) {
                reply[0] = "";
            }
        });
        TestBackend.await(() -> reply[0] != null);
        return new BigDecimal(new JSONObject(reply[0]).optJSONObject("userinfo").optString("balance"));
    }

    /** Types the seeded pay password into the password dialog showing now. */
    public static void typePayPassword() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup keyboard = dialog.findViewById(com.soltevel.dialoglib.R.id.gl_keyboard);
        for (char key : "123456".toCharArray())
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                Button b = (Button) keyboard.getChildAt(i);
                if (b.getText().toString().equals(String.valueOf(key))) b.performClick();
            }
    }

    /** Lays a list out and gives the text of view id in each row shown. */
    public static List<String> rows(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }
}
