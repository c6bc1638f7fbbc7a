/*
 * Signs a user in either with a phone number and password or through a WeChat, Sina or QQ
 * authorization, then registers the device with JPush and closes. Password login goes through
 * UserApi.login and records the typed account in HistoryStore, which also feeds the phone field's
 * dropdown. Third-party login authorizes with UMShareAPI, tries UserApi.loginByThirdParty, and on
 * error code -1 fetches the platform profile and opens RegisterActivity to bind a phone, keeping
 * openId and accessToken in fields between those asynchronous steps. Every JPush alias and tag
 * request is routed through messageHandler, whose callbacks re-post the request after a minute
 * when JPush reports code 6002.
 */
package com.soltevel.yuanmeng.Activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.common.util.AppContextHolder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TaskScheduler;
import com.soltevel.yuanmeng.data.HistoryStore;
import com.soltevel.yuanmeng.data.UserApi;
import com.soltevel.yuanmeng.callback.ResultCallback;
import com.soltevel.yuanmeng.bean.AutoCompleteInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.utils.UserSession;
import com.soltevel.yuanmeng.jpush.PushHelper;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private IconFontTextView closeIcon;
    private AutoCompleteTextView phoneInput;
    private EditText passwordInput;
    private IconFontTextView passwordToggleIcon;
    private TextView newUserRegisterView;
    private TextView forgetPasswordView;
    private Button loginButton;
    private IconFontTextView wechatIcon;
    private IconFontTextView sinaIcon;
    private IconFontTextView qqIcon;
    private TextView registerView;

    /**
     * Created in initShareApi and used both to start OAuth requests and to receive their activity
     * results in onActivityResult.
     */
    private UMShareAPI shareApi;
    /**
     * False means the password field masks its text; each tap on the eye icon flips it and
     * reapplies the transformation.
     */
    private boolean passwordVisible = false;
    private HistoryStore historyStore;
    // open id
    private String openId;
    // access token
    private String accessToken;

    private AutoCompleteInfo accountInfo;
    private ArrayList<String> accountHistory;
    private AutoCompleteInfo memberInfo;
    private ArrayList<String> memberList;

    /**
     * Log tag shared by both JPush callbacks and the handler.
     */
    private final String logTag = "phone";
    /**
     * The what codes messageHandler switches on; an alias message carries a String in obj and a
     * tags message carries a Set of String.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initViews() {
        registerView = (TextView) findViewById(R.id.tv_register);
        closeIcon = (IconFontTextView) findViewById(R.id.iftv_close);
        phoneInput = (AutoCompleteTextView) findViewById(R.id.et_login_phone);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        passwordToggleIcon = (IconFontTextView) findViewById(R.id.iftv_seen);
        newUserRegisterView = (TextView) findViewById(R.id.tv_new_user_register);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        wechatIcon = (IconFontTextView) findViewById(R.id.iftv_wechat);
        sinaIcon = (IconFontTextView) findViewById(R.id.iftv_sina);
        qqIcon = (IconFontTextView) findViewById(R.id.iftv_qq);
        historyStore = new HistoryStore(AppContextHolder.getContext());
    }

    @Override
    protected void bindListeners() {
        registerView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        passwordToggleIcon.setOnClickListener(this);
        newUserRegisterView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
    }

    @Override
    protected void initShareApi() {
        shareApi = UMShareAPI.get(this);
    }

    /**
     * Fills the phone field's dropdown from the same history query that attemptLogin checks before
     * saving an account.
     */
    @Override
    protected void initPhoneAdapter() {
        List<String> phoneHistory = historyStore.queryHistory(1, 10);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, phoneHistory);
        phoneInput.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_close:
                finish();
                break;
            case R.id.iftv_seen:
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
                break;
            case R.id.tv_register:
                openRegister();
                break;
            case R.id.tv_new_user_register:
                openRegister();
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.tv_forget_password:
                // Password recovery opens RegisterActivity with page 2 via plain startActivity, so
                // its result never reaches onActivityResult and this screen stays open.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("page", 2);
                startActivity(intent);
                break;
            case R.id.iftv_wechat:
                authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iftv_sina:
                authorize(SHARE_MEDIA.SINA);
                break;
            case R.id.iftv_qq:
                authorize(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 of RegisterActivity, started with request code 99 so that a RESULT_OK return closes
     * this screen as well.
     */
    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("page", 1);
        startActivityForResult(intent, 99);
    }

    /**
     * HideReturnsTransformationMethod shows the text as typed; PasswordTransformationMethod masks
     * it.
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 is shared by plain registration and the phone-binding page from
        // userInfoListener; either one finishing with RESULT_OK closes login too.
        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            // Any other request code is handed to UMShareAPI so the listener of a pending OAuth or
            // profile request gets called.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shared by password and third-party login: starts push setup, posts MessageEvent 2 and 5 on
     * the default EventBus, then finishes.
     */
    private void onLoginSuccess() {
        Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
        setupPush();
        EventBus.getDefault().post(new MessageEvent(2));
        EventBus.getDefault().post(new MessageEvent(5));
        finish();
    }

    private void setupPush() {
        // An empty alias is queued before the session alias; the handler runs messages posted this
        // way in order, so the empty one reaches JPush first.
        messageHandler.sendMessage(
                messageHandler.obtainMessage(MSG_SET_ALIAS, ""));
        setJPushAlias();
        // The hasAlias and hasTag markers are written right after queuing, before JPush reports
        // any result.
        AppContextHolder.put("hasAlias", "has");
        setJPushTags();
        AppContextHolder.put("hasTag", "has");
    }

    /**
     * matches() must cover the whole string, so only 11-digit numbers with the listed prefixes
     * pass: 13812345678 is 13 plus nine digits and matches, while 14612345678 fails because 14
     * must be followed by 5 or 7.
     */
    public static boolean isValidPhone(String phone) {
        String regExp = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Checks only the password length locally; the phone text goes to the server as typed, minus
     * surrounding spaces.
     */
    private void attemptLogin() {
        String phone = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        int length = password.length();
        // Length is measured after trimming, so "  abc12 " counts 5 characters and is rejected
        // with a toast, while 6 to 16 characters are sent.
        if (TextUtils.isEmpty(password) || !(length >= 6 && length <= 16)) {
            Toast.makeText(getApplicationContext(), getString(R.string.password_input_correct), Toast.LENGTH_SHORT).show();
        } else {
            // begin here is matched by end in both callback paths, so success and failure each
            // close whatever begin started.
            TaskScheduler.getInstance().begin(this);
            UserApi.login(phone, password, new ResultCallback() {
                @Override
                public void success(Object result) {
                    TaskScheduler.getInstance().end();
                    // Reads the field again at callback time, untrimmed, rather than reusing the
                    // trimmed phone sent to the server.
                    String account = phoneInput.getText() + "";
                    // Saves only when the account is absent from the same ten-entry query the
                    // dropdown uses.
                    if (!historyStore.queryHistory(1, 10).contains(account)) {
                        historyStore.saveHistory(account);
                    }
                    onLoginSuccess();
                }

                @Override
                public void failed(int errorCode, Object reason) {
                    TaskScheduler.getInstance().end();
                    Toast.makeText(getApplicationContext(), reason.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called from authListener with the platform user id and token; success goes straight to
     * onLoginSuccess.
     */
    private void thirdPartyLogin(final SHARE_MEDIA platform, final String userId, final String token) {
        UserApi.loginByThirdParty(UserSession.getPlatform(platform), userId, token, new ResultCallback() {
            @Override
            public void success(Object result) {
                onLoginSuccess();
            }

            @Override
            public void failed(int errorCode, Object reason) {
                // if it's new user, need to be logined by binding phone number
                if (errorCode == -1) {
                    LoginActivity.this.openId = userId;
                    LoginActivity.this.accessToken = token;
                    fetchPlatformInfo(platform);
                } else {
                    Toast.makeText(getApplicationContext(), reason.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * authorize
     */
    private void authorize(final SHARE_MEDIA platform) {
        // Results arrive in authListener via the onActivityResult forwarding above.
        shareApi.doOauthVerify(this, platform, authListener);
    }

    /**
     * delete authorize
     */
    private void deleteAuthorize(final SHARE_MEDIA platform) {
        shareApi.deleteOauth(this, platform, deleteAuthListener);
    }

    /**
     * get info on specific platform
     */
    private void fetchPlatformInfo(final SHARE_MEDIA platform) {
        shareApi.getPlatformInfo(this, platform, userInfoListener);
    }

    /**
     * Picks the user id key by platform: unionid for WeChat, uid for Sina and QQ; any other
     * platform keeps the empty string. The token always comes from access_token.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("auth", data.keySet().toString());
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            String userId = "";
            switch (platform) {
                case WEIXIN:
                    userId = data.get("unionid");
                    break;
                case SINA:
                    userId = data.get("uid");
                    break;
                case QQ:
                    userId = data.get("uid");
                    break;
            }
            String accessToken = data.get("access_token");
            thirdPartyLogin(platform, userId, accessToken);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only reports the outcome of deleteAuthorize in a toast.
     */
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "delete Authorize succeed", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "delete Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "delete Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A null result map does nothing. Otherwise it reads the avatar and nickname for the platform
     * and starts RegisterActivity page 3 with them plus the stored openId, accessToken and
     * platform, using request code 99.
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                String head = "";
                String nickname = "";
                switch (platform) {
                    case WEIXIN:
                        head = data.get("headimgurl");
                        nickname = data.get("nickname");
                        break;
                    case QQ:
                        head = data.get("profile_image_url");
                        nickname = data.get("screen_name");
                        break;
                    case SINA:
                        // Sina nests the profile as a JSON string under result; a JSONException
                        // leaves nickname empty, and head also stays empty if avatar_hd was the
                        // missing key.
                        String resultData = data.get("result");
                        try {
                            JSONObject obj = new JSONObject(resultData);
                            head = obj.getString("avatar_hd");
                            nickname = obj.getString("screen_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("page", 3);
                intent.putExtra("nickname", nickname);
                intent.putExtra("head", head);
                intent.putExtra("openId", LoginActivity.this.openId);
                intent.putExtra("accessToken", LoginActivity.this.accessToken);
                intent.putExtra("platform", UserSession.getPlatform(platform));
                startActivityForResult(intent, 99);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "get fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "get cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Code 0 is success; on 6002 with a network connection the same alias is re-posted after 60000
     * ms, repeating as long as JPush keeps returning 6002. A toast shows the outcome for every
     * code.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s(" + code + ").";
                    if (PushHelper.isConnected(getApplicationContext())) {
                        messageHandler.sendMessageDelayed(
                                messageHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(logTag, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(logTag, logs);
            }
            PushHelper.showToast(logs, getApplicationContext());
        }
    };

    /**
     * Same handling as aliasCallback but for tags: a 6002 timeout re-posts MSG_SET_TAGS with the
     * returned tag set after a minute when connected.
     */
    private final TagAliasCallback tagCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(logTag, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s (" + code + ").";
                    Log.i(logTag, logs);
                    if (PushHelper.isConnected(getApplicationContext())) {
                        messageHandler.sendMessageDelayed(
                                messageHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(logTag, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(logTag, logs);
            }
            PushHelper.showToast(logs, getApplicationContext());
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JPushInterface.requestPermission(LoginActivity.this);
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(logTag, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;
                case MSG_SET_TAGS:
                    Log.d(logTag, "Set tags in handler.");
                    // The cast assumes obj holds a Set of String, which both setJPushTags and
                    // tagCallback supply.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, tagCallback);
                    break;
                default:
                    Log.i(logTag, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * The tag source is a comma-separated string split into tags; "member" gives a single tag. The
     * LinkedHashSet drops duplicates and keeps their order.
     */
    private void setJPushTags() {
        String raw = "member";

        raw = raw.trim();
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        String[] sArray = raw.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid tag cancels the whole request rather than being skipped.
            if (!PushHelper.isValidTagOrAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Posts the session alias only when it is non-empty after trimming and passes the PushHelper
     * check; otherwise nothing is sent.
     */
    private void setJPushAlias() {
        String alias = UserSession.getAlias();

        alias = alias.trim();
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        if (!PushHelper.isValidTagOrAlias(alias)) {
            return;
        }
        messageHandler.sendMessage(messageHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
