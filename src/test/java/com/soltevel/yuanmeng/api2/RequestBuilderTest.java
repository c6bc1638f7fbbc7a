/*
 * Checks the request builder end to end against a local HTTP server, in three cases. A token route
 * called while logged out is stopped before sending. A non-zero reply code becomes a failure. The
 * signed code, token, extra params and session id all go out, and a zero code hands the data on.
 * The server writes each decoded form into the static form field and answers with whatever reply
 * holds, so each test sets reply before executing and reads form afterwards.
 */
package com.soltevel.yuanmeng.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.c.crypto.Md5Util;
import com.c.device.AppContext;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The request form and the reply envelope, against a plain local HTTP server that records each form
 * (reached by absolute URLs, so yuanmeng.host stays the stand-in backend's).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    static Map<String, String> form;
    static String reply;
    static String host;

    static {
        try {
            // Binding port 0 lets the system pick a free port, and host is then built from the
            // port actually bound.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                Map<String, String> got = new HashMap<>();
                // The \A delimiter makes next() return the whole body at once. Each pair is split
                // at its first '=' only, so a value that contains '=' stays whole.
                for (String kv : new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                    String[] p = kv.split("=", 2);
                    got.put(URLDecoder.decode(p[0], "UTF-8"), URLDecoder.decode(p[1], "UTF-8"));
                }
                form = got;
                byte[] b = reply.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream o = ex.getResponseBody()) { o.write(b); }
            });
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Slot 0 holds the outcome, slot 1 the failure code and slot 2 the data. JUnit makes a new
     * test instance for each test, so every test starts with all three null.
     */
    final Object[] result = new Object[3];
    final BaseCallBack cb = new BaseCallBack() {
        @Override public void success(Object data) { result[0] = "ok"; result[2] = data; }
        @Override public void failed(int code, Object data) { result[0] = "failed"; result[1] = code; result[2] = data; }
    };

    @Before public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        // Clearing form lets a test tell whether its own request reached the server, rather than
        // one recorded earlier.
        form = null;
    }

    @Test public void tokenRouteWhileLoggedOutSendsNothingAndAsksForLogin() throws Exception {
        LoginUtils.setLoggedIn(false);
        OkHttpClientManager.doOkHttpPostWithToken(host + "/v1/badge").execute(cb);
        // The failure code is read without any wait, so the refusal happens during execute, before
        // any request would go out.
        assertEquals(-3, result[1]);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The pause gives a request time to reach the server had one been sent, so form staying
        // null shows none was.
        Thread.sleep(300);
        assertNull(form);
    }

    @Test public void nonZeroCodeIsAFailureWithTheServersMessage() throws Exception {
        reply = "{\"code\":5,\"msg\":\"bad\"}";
        OkHttpClientManager.newBuilder(host + "/v1/index").execute(cb);
        TestBackend.await(() -> result[0] != null);
        assertEquals("failed", result[0]);
        assertEquals(5, result[1]);
        assertEquals("bad", result[2]);
    }

    @Test public void tokenRouteSendsASignedCodeWithTheTokenAndHandsOnTheObjectAsJson() throws Exception {
        LoginUtils.onLoginSuccess("7", "tok", "phone", "138", "pw");
        AppContext.putString("session_id", "s1");
        reply = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"a\":1}}";
        OkHttpClientManager.doOkHttpPostWithToken(host + "/v1/badge").addParam("n", 2).execute(cb);
        TestBackend.await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertEquals("{\"a\":1}", result[2]);
        // The code field is one JSON object carrying the platform, the token and the added params,
        // with the number kept as a number.
        JSONObject code = new JSONObject(form.get("code"));
        assertEquals("android", code.getString("platform"));
        assertEquals("tok", code.getString("token"));
        assertEquals(2, code.getInt("n"));
        // The sign is the MD5 of the code's MD5 followed by the salt string, so any change to the
        // code text changes the sign.
        assertEquals(Md5Util.md5(Md5Util.md5(form.get("code")) + "SIGN_SALT_PLACEHOLDER"), form.get("sign"));
        // session_id travels as its own form field, alongside code and sign.
        assertEquals("s1", form.get("session_id"));
    }
}
