/*
 * Lets the user set or reset a six-digit numeric payment password after confirming a phone number
 * with an SMS code. initViews reads the page mode from the launching intent, builds the
 * phone-entry view, starts the SMS SDK and picks the country from the carrier's operator code. The
 * next-step button asks the SDK for a code, and the SDK's event handler forwards each result
 * through a Handler to handleMessage. On success, handleMessage hides the phone view and shows the
 * code-and-password view. The verify button checks both inputs and sends them through ApiRequest,
 * and the viewState field decides what the back button does.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.basiclib.textwatcher.MobileTextWatcher;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.Utils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置/重置支付密码
 */
public class ChangePayPassWordActivity extends BaseActivity implements
        Handler.Callback, View.OnClickListener {
    /**
     * Value of the "page" intent extra, and also the value used when that extra is absent; it
     * selects the title and the submitSetPassword path.
     */
    public static final int PAGE_SET_PASSWORD = 1;
    /**
     * Reset mode; it selects the reset title and the submitResetPassword path.
     */
    public static final int PAGE_RESET_PASSWORD = 2;
    /**
     * In this mode initViews copies the nickname, head, openId, accessToken and platform extras
     * into fields.
     */
    public static final int PAGE_THIRD_PARTY = 3;
    /**
     * Passed to SMSSDK.initSDK together with appSecret in initSms.
     */
    private final String appKey = "YOUR_SMSSDK_APP_KEY";
    private final String appSecret = "YOUR_SMSSDK_APP_SECRET";
    /**
     * Country id used when the carrier operator code finds no country; it is also the starting
     * countryId that the country dialog opens with.
     */
    private final String defaultCountryId = "42";
    /**
     * 输入的手机号
     */
    private EditText phoneInput = null;
    /**
     * Container that the phone view and the verify view are inflated into and added to.
     */
    private LinearLayout parentLayout;
    private IconFontTextView backButton;
    private View registerView;
    private TextView verifyTipsView = null;
    /**
     * 输入的验证码
     */
    private EditText verifyCodeInput;
    /**
     * 短信倒计时
     */
    private TextView countdownView = null;
    /**
     * Flipped by the eye control and read by updatePasswordVisibility; it starts false, so the
     * password begins masked.
     */
    private boolean passwordVisible = false;
    private View verifyView;
    private View passwordToggle;
    private EditText passwordInput;
    private RelativeLayout phoneCodeLayout;
    private TextView phoneCodeView;
    private TextView titleView;
    /**
     * Which inflated view is in front; handleBack switches on it, and the show methods set it.
     */
    private ViewState viewState = ViewState.RegisterView;
    private int page;
    private TextView loginView;
    /**
     * Id handed to the country dialog and to SMSSDK.getCountry; it is replaced when the user picks
     * a country.
     */
    private String countryId = defaultCountryId;
    /**
     * Dialing code sent with every verification request and with the password API call;
     * showCountry overwrites it.
     */
    private String countryCode = "86";
    /**
     * Number formatted by Utils.formatPhoneNum when next step is pressed; resends and the verify
     * tips reuse it.
     */
    private String phone;
    private String verifyCode;
    private String password;
    private String nickname;
    private String head;
    private String openId;
    private String accessToken;
    private String platform;
    /**
     * One 60-second countdown ticking once a second. It starts when the verify view is first built
     * and on each resend, and the countdown view stays disabled meanwhile so no new code can be
     * requested.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownView != null) {
                // Dividing by 1000 gives whole seconds, so 45,300 ms left shows 45; the formatted
                // text goes through Html.fromHtml so that markup in the resource renders.
                String text = getString(
                        R.string.register_verify_countdown, millisUntilFinished / 1000 + "");
                countdownView.setText(Html.fromHtml(text));
            }
        }

        @Override
        public void onFinish() {
            if (countdownView != null) {
                String finishText = getString(
                        R.string.register_resend_verify_code);
                countdownView.setText(finishText);
                // Re-enabling lets a click on the countdown view reach onClick again and request a
                // new code.
                countdownView.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pay_password;
    }

    @Override
    protected void initViews() {
        parentLayout = findViewById(R.id.ll_register_parent);
        backButton = findViewById(R.id.iftv_back);
        titleView = findViewById(R.id.tv_register_title);
        loginView = findViewById(R.id.tv_login);

        Intent intent = getIntent();
        // A missing extra falls back to 1, the set-password mode.
        page = intent.getIntExtra("page", 1);
        if (page == PAGE_THIRD_PARTY) {
            nickname = intent.getStringExtra("nickname");
            head = intent.getStringExtra("head");
            openId = intent.getStringExtra("openId");
            accessToken = intent.getStringExtra("accessToken");
            platform = intent.getStringExtra("platform");
        }
        // showRegisterView must run before showCountry, because it finds phoneCodeView, which
        // showCountry writes to.
        showRegisterView();
        initSms();
        showCountry(getDefaultCountry());
    }

    @Override
    protected void initEvent() {
        loginView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    protected void loadData() {

    }


    @Override
    public void onDestroy() {
        // 销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // One listener serves views from the activity layout and both inflated layouts; an id only
        // arrives once its layout has been inflated and its listener set.
        switch (v.getId()) {
            case R.id.btn_register_success:
                finishWithSuccess();
                break;
            case R.id.btn_next_step:
                // The formatted number is kept in phone so that the resend case and the verify
                // tips use the same value.
                phone = Utils.formatPhoneNum(phoneInput.getText().toString());
                DebugUtils.printLogger("getVerificationCode", countryCode + " " + phone);
                // The loading indicator is dismissed in handleMessage when the SDK replies,
                // whether or not the request succeeded.
                ShoppingCart.getInstance().showLoading(this);
                // The result arrives asynchronously through the event handler registered in
                // initSms.
                SMSSDK.getVerificationCode(countryCode, phone);
                break;
            case R.id.tv_code_countdown:
                // The view stays disabled until the timer's onFinish, so repeated clicks cannot
                // fire overlapping requests.
                countdownView.setEnabled(false);
                countDownTimer.start();
                SMSSDK.getVerificationCode(countryCode, phone);
                break;
            case R.id.btn_register_verify:

                verifyCode = verifyCodeInput.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.verify_empty),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed text is stored in password before validation, because the submit
                    // methods read it from that field.
                    String p = passwordInput.getText().toString().trim();
                    password = p;
                    int length = p.length();

                    // Exactly six characters are accepted. The length filter caps entry at 6 and
                    // the input type limits it to digits, so in practice only shorter entries are
                    // rejected here.
                    if (TextUtils.isEmpty(p) || length != 6) {
                        Toast.makeText(getApplicationContext(),
                                "密码长度不可少于6位", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The mode read in initViews picks which submit method runs.
                        if (page == PAGE_SET_PASSWORD) {
                            submitSetPassword();
                        } else if (page == PAGE_RESET_PASSWORD) {
                            submitResetPassword();
                        }
                    }
                }
                break;
            case R.id.rl_phone_code:
                // 使用国家代码页面
                CountryCodeDialog countryDialog = new CountryCodeDialog();

                // The dialog opens on the current id. Its callback returns a map whose "id" entry
                // is looked up with SMSSDK.getCountry and then shown.
                countryDialog.setCountryId(countryId);
                countryDialog.show(getApplicationContext(), null);
                countryDialog.setCallBack(new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        HashMap<String, Object> country = (HashMap<String, Object>) response;
                        countryId = (String) country.get("id");
                        String[] c = SMSSDK.getCountry(countryId);
                        showCountry(c);
                    }

                    @Override
                    public void failed(int code, Object e) {

                    }
                });
                break;
            case R.id.iftv_back:
                handleBack();
                break;
            case R.id.tv_veiw_password:
                // Each tap flips the flag, so two taps return to the masked state.
                passwordVisible = !passwordVisible;
                updatePasswordVisibility();
                break;
            case R.id.tv_login:
                finishWithCancel();
                break;
        }
    }

    /**
     * HideReturnsTransformationMethod shows the characters as typed, while
     * PasswordTransformationMethod masks them.
     */
    private void updatePasswordVisibility() {
        if (passwordVisible) {
            // 显示密码
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * As used here, the array holds the display name at index 0 and the dialing code at index 1. A
     * null array, which occurs when neither lookup finds a country, leaves the previous code in
     * place.
     */
    private void showCountry(String[] country) {
        if (country == null) {
            return;
        }
        countryCode = country[1];
        // For example, an array whose index 1 is "86" shows its name followed by "(+86)".
        phoneCodeView.setText(country[0] + "(+" + countryCode + ")");
    }

    /**
     * 判断手机号格式是否正确
     */
    public static boolean isValidPhone(String phone) {
        // Matches whole 11-digit numbers that start with 13, 14, 15, 17 or 18, with the third
        // digit limited to the listed ones; 13 followed by any nine digits passes, while 14
        // followed by a 6 fails.
        String regex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[01678]\\d{8}";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    /**
     * 根据运营商信息获取默认国家，找不到时使用默认国家编号
     */
    private String[] getDefaultCountry() {
        // The operator string holds the country code followed by the network code, and the whole
        // string is passed to getCountryByMCC.
        String mcc = getCarrierMcc();
        String[] country = null;
        if (!TextUtils.isEmpty(mcc)) {
            country = SMSSDK.getCountryByMCC(mcc);
        }

        // Covers both an empty operator string and a code the SDK does not recognise.
        if (country == null) {
            Log.w("SMSSDK", "no country found by MCC: " + mcc);
            country = SMSSDK.getCountry(defaultCountryId);
        }

        return country;
    }

    /**
     * Prefers the registered network's operator string and falls back to the SIM's when that is
     * empty; the result can still be empty.
     */
    private String getCarrierMcc() {
        TelephonyManager mTelephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = mTelephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }

        return mTelephonyManager.getSimOperator();
    }

    /**
     * The toast appears only in set mode; the activity finishes in every mode.
     */
    private void finishWithSuccess() {
        Intent intent = new Intent();
        if (page == PAGE_SET_PASSWORD) {
            Toast.makeText(getApplicationContext(), "设置支付密码成功！", Toast.LENGTH_SHORT).show();
            // On the reset page no result is set before finishing.
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * Reached from back on the phone view and from the login link.
     */
    private void finishWithCancel() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Sends the password, code and dialing code. On success it dismisses the loading indicator and
     * finishes; on failure the activity stays open so the user can edit the input and retry.
     */
    private void submitSetPassword() {
        ShoppingCart.getInstance().showLoading(this);
        ShoppingCart.getInstance().showLoading(ChangePayPassWordActivity.this);
        ApiRequest.resetPayPassword(password, verifyCode, countryCode, new BaseCallBack() {
            @Override
            public void success(Object response) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(getApplicationContext(), "支付密码设置成功！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failed(int code, Object e) {
                ShoppingCart.getInstance().dismissLoading();
                // The toast shows the error object's string form as it is.
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request and handling as submitSetPassword; only the success toast text differs.
     */
    private void submitResetPassword() {
        ShoppingCart.getInstance().showLoading(this);
        ApiRequest.resetPayPassword(password, verifyCode, countryCode, new BaseCallBack() {
            @Override
            public void success(Object response) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(getApplicationContext(), "支付密码重置成功！", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failed(int code, Object e) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back steps out one view at a time: from the code view it returns to the phone view, and from
     * the phone view it leaves the screen.
     */
    private void handleBack() {
        switch (viewState) {
            case RegisterView:
                finishWithCancel();
                break;
            case VerifyView:
                // The verify view is removed and its reference cleared, so the next successful
                // code request inflates it afresh, binds its fields again and restarts the
                // countdown.
                parentLayout.removeView(verifyView);
                verifyView = null;
                showRegisterView();
                break;
            case SuccessView:
                finishWithSuccess();
                break;
        }
    }

    /**
     * Must run before any code request, because the SDK reports results only to registered
     * handlers; onDestroy unregisters them.
     */
    private void initSms() {
        // 启动短信验证sdk
        SMSSDK.initSDK(this, appKey, appSecret);
        // Each SDK event is wrapped in a Message for this Handler, which runs it on the thread
        // that created the Handler, here the one running initViews, so handleMessage can touch
        // views.
        final Handler handler = new Handler(this);
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        // 注册监听器
        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * 短信验证服务回调信息
     */
    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        System.out.println(msg);
        // Every SDK reply ends the loading indicator shown by the next-step click.
        ShoppingCart.getInstance().dismissLoading();
        if (result == SMSSDK.RESULT_COMPLETE) {
            // Only a completed get-code event moves on to the code view; completed events of other
            // kinds change nothing on screen.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
                registerView.setVisibility(View.GONE);
                showVerifyView();
            }
        } else {
            ((Throwable) data).printStackTrace();
            try {
                // On failure, the error message is parsed as JSON and its "detail" field is shown.
                // A message that is not JSON or has no "detail" field only logs the JSONException.
                JSONObject obj = new JSONObject(((Throwable) data).getMessage());
                Toast.makeText(getApplicationContext(), obj.getString("detail"),
                        Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler run its own handleMessage too, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Inflates the phone view once; later calls only make it visible again, so its fields and
     * listeners are bound a single time.
     */
    private void showRegisterView() {
        viewState = ViewState.RegisterView;
        if (registerView == null) {
            registerView = getLayoutInflater().inflate(R.layout.view_register,
                    null);
            parentLayout.addView(registerView);
            Button nextStepButton = registerView
                    .findViewById(R.id.btn_next_step);
            phoneInput = registerView.findViewById(R.id.et_register_phone);
            // 显示国家或地区的布局和点击事件
            phoneCodeLayout = registerView.findViewById(R.id.rl_phone_code);
            // 显示国家或地区
            phoneCodeView = registerView.findViewById(R.id.tv_phone_code);

            // 按钮点击事件
            nextStepButton.setOnClickListener(this);
            // 点击事件
            phoneCodeLayout.setOnClickListener(this);
        } else {
            registerView.setVisibility(View.VISIBLE);
        }
        // Third-party mode leaves the title as the layout sets it.
        if (page == PAGE_SET_PASSWORD) {
            titleView.setText("设置支付密码");
        } else if (page == PAGE_RESET_PASSWORD) {
            titleView.setText("重置支付密码");
        }
        // 设置文本改变监听
        phoneInput.addTextChangedListener(new MobileTextWatcher(phoneInput) {});
    }


    /**
     * 显示验证码和支付密码输入页面
     */
    private void showVerifyView() {
        // 短信验证页面
        viewState = ViewState.VerifyView;
        // Built only on first show. handleBack clears verifyView, so coming back through the phone
        // view rebuilds it.
        if (verifyView == null) {
            verifyView = getLayoutInflater().inflate(R.layout.view_register_verify,
                    null);
            parentLayout.addView(verifyView);

            Button verfiyButton = verifyView
                    .findViewById(R.id.btn_register_verify);
            verifyCodeInput = verifyView.findViewById(R.id.et_verify_code);
            verifyTipsView = verifyView.findViewById(R.id.tv_verify_tips);
            countdownView = verifyView.findViewById(R.id.tv_code_countdown);
            TextView passwordTip = verifyView.findViewById(R.id.tv_password_tip);
            passwordInput = verifyView.findViewById(R.id.et_register_password);
            passwordToggle = verifyView.findViewById(R.id.tv_veiw_password);

            /**设置输入框类型为数字密码输入**/
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            /** 设置密码输入框的最大长度**/
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            /** 密码输入框的默认状态为隐藏状态 **/
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordTip.setText("密码长度6位，仅支持数字");
            countdownView.setOnClickListener(this);
            verfiyButton.setOnClickListener(this);
            passwordToggle.setOnClickListener(this);
            // The tips are set only at inflation, so they show the number captured by the click
            // that requested the code.
            String phone = getString(R.string.verify_phone_tips) + this.phone;
            verifyTipsView.setText(phone);
            // Starts disabled because a code has just been sent; the timer's onFinish enables it
            // again after 60 seconds.
            countdownView.setEnabled(false);
            countDownTimer.start();
        } else {
            verifyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values that handleBack switches on.
     */
    private enum ViewState {
        RegisterView, VerifyView, SuccessView
    }
}
