/*
 * Shows an order's payment screen and carries the payment through the chosen channel. The amounts,
 * order id, flags and account come from the launching Intent's extras. The channel list is fetched
 * from the server into `payTypes`, which backs a dropdown `ListView`. On submit, an editable huabi
 * account is checked first, and then `startPay` asks the server for payment data and hands it to
 * the Alipay SDK, the WeChat SDK, the UnionPay plugin or a password-checked balance call.
 * `initViews` must run before `initListeners` and `initData`, which use the found views, and
 * `createPayTypeAdapter` must run before any `loadPayTypes` callback, which notifies and measures
 * the adapter.
 */
package com.soltevel.yuanmeng.activitys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.dialoglib.PasswordDialogBuilder;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PayInfo;
import com.soltevel.yuanmeng.bean.PayTypeInfo;
import com.soltevel.yuanmeng.bean.PayVerifyInfo;
import com.soltevel.yuanmeng.bean.WeChatPayInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the selected channel id, the order data from the extras and the dropdown state in fields
 * shared by the click handlers and the asynchronous callbacks.
 */
public class HuaBiPayActivity extends BaseDistributionActivity implements View.OnClickListener {

    /**
     * Channel ids compared with `selectedPayType` in `startPay`: "16" sends `builddata` to the
     * Alipay SDK, "4" goes through the pay-password check to `payBalance`, "7" goes to WeChat and
     * "21" to UnionPay.
     */
    private static final String BUILD_PAY_TYPE = "16";
    private static final String ALIPAY_PAY_TYPE = "4";
    private static final String WECHAT_PAY_TYPE = "7";
    private static final String UNIONPAY_PAY_TYPE = "21";
    private static final String OTHER_PAY_TYPE = "22";
    //选定的支付方式ID；
    private String selectedPayType = "7";//微信支付
    /**
     * Order id from the "id" extra; it is sent to `payHuaBi` and `payOrder`, and a successful
     * account check must echo it back.
     */
    private String payOrderId;
    /**
     * Taken from the "recharge" extra only when that is non-empty, otherwise it stays null; it is
     * passed unchanged to `payOrder`.
     */
    private String rechargeFlag;
    /**
     * Kept as the raw extra string; `showPayInfo` parses it as a double to work out the tip's
     * difference.
     */
    private String price;
    private TextView huabiAmountText;//花币金额；
    private TextView rmbAmountText;//其他支付金额；
    private TextView payTypeText;//支付方式；
    private TextView payNumText;
    private Button submitButton;
    private EditText huabiAccountInput;//花币账号
    private RelativeLayout payTypeLayout;//选择支付方式子布局；
    private TextView marketText;//商家花币账号；
    private TextView tipText;//混合支付提示语；

    /**
     * Shared backing list: the adapter renders it, and the row click handler indexes it by
     * position, so both always see the same entries.
     */
    List<PayTypeInfo.PaytypelistBean> payTypes = new ArrayList<>();
    private CommonAdapter<PayTypeInfo.PaytypelistBean> payTypeAdapter;
    private ListView payTypeListView;
    /**
     * Mirrors whether `payTypeListView` is visible, so the pay-type row click can toggle it.
     */
    private boolean payTypeListShown;
    /**
     * Either "goods" or "integral" picks a mapping branch in `loadPayTypes`; any other value
     * leaves the list empty.
     */
    private String payFlag;

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitleText(R.string.hua_bi_pay);
        super.setHomeVisible(true);

        // Every view is looked up here, because the listener setup and the adapter creation that
        // follow dereference these fields.
        payTypeLayout = (RelativeLayout) findViewById(R.id.rl_pay_type);
        payTypeListView = (ListView) findViewById(R.id.lv_pay_type);
        payNumText = (TextView) findViewById(R.id.tv_pay_num);
        rmbAmountText = (TextView) findViewById(R.id.tv_pay_rmb);
        huabiAmountText = (TextView) findViewById(R.id.tv_pay_hb);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        submitButton = (Button) findViewById(R.id.btn_submit);
        huabiAccountInput = (EditText) findViewById(R.id.et_huabi_account);
        marketText = (TextView) findViewById(R.id.tv_pay_market);
        tipText = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        payTypeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setupPayTypeClickListener();
    }

    private void setupPayTypeClickListener() {
        // A row click copies that entry's name into the label and its server id into
        // `selectedPayType`, then collapses the list.
        payTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes `payTypes` directly, which works because the adapter was
                // built over this same list.
                payTypeText.setText(payTypes.get(position).getPay_name());
                selectedPayType = payTypes.get(position).getId();
                payTypeListView.setVisibility(View.GONE);
                payTypeListShown = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hua_bi_pay;
    }

    @Override
    protected void initData() {
        createPayTypeAdapter();
    }

    private void createPayTypeAdapter() {
        // The adapter wraps `payTypes` by reference, so clearing and refilling that list and then
        // calling `notifyDataSetChanged` updates the rows.
        payTypeAdapter = new CommonAdapter<PayTypeInfo.PaytypelistBean>(getApplicationContext(), R.layout.item_pay_type, payTypes) {
            @Override
            protected void convert(ViewHolder holder, PayTypeInfo.PaytypelistBean item, int position) {
                bindPayType(holder, item, position);
            }

            protected void bindPayType(ViewHolder holder, PayTypeInfo.PaytypelistBean item, int position) {
                // The icon value is a string resource holding an icon-font glyph, and its colour
                // is a colour resource resolved through `ContextCompat`.
                holder.setText(R.id.iftv_icon, item.getIcon());
                ((IconFontTextView) holder.getView(R.id.iftv_icon)).setTextColor(ContextCompat.getColor(getApplicationContext(), item.getIcon_color()));
                holder.setText(R.id.tv_pay_name, item.getPay_name());
                holder.setText(R.id.tv_describe, item.getDescription());
            }
        };
        payTypeListView.setAdapter(payTypeAdapter);
    }

    public void adjustListViewHeight() {
        // Sizes the list to exactly fit its rows by inflating and measuring each one and then
        // adding the dividers between them, for example 3 rows of 120px with a 2px divider give
        // 360 + 2*2 = 364px.
        int totalHeight = 0;
        int adapterCount = payTypeAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View item = payTypeAdapter.getView(i, null, payTypeListView);
            // Both measure specs are 0, which is UNSPECIFIED mode, so each row reports its natural
            // height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = payTypeListView.getLayoutParams();
        layoutParams.height = totalHeight + payTypeListView.getDividerHeight() * (payTypeAdapter.getCount() - 1);
        payTypeListView.setLayoutParams(layoutParams);
    }

    @Override
    protected void loadData() {
        showPayInfo();
    }

    /**
     * 显示支付信息
     */
    public void showPayInfo() {
        // `getExtras` is dereferenced at once, so the launching Intent must carry extras.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The id is overwritten only by a non-empty extra; otherwise `payOrderId` keeps its
        // previous value.
        if (!TextUtils.isEmpty(bundle.getString("id"))) {
            payOrderId = bundle.getString("id");
        }
        if (!TextUtils.isEmpty(bundle.getString("recharge"))) {
            rechargeFlag = bundle.getString("recharge");
        }
        price = bundle.getString("price");
        payFlag = bundle.getString("flag");//goods 商品，integral 积分；
        // Starts the asynchronous pay-type fetch before the labels are filled; the list is
        // populated later in its callback.
        loadPayTypes(payFlag);
        // Concatenating with "" turns a missing extra into the text "null" instead of throwing.
        payNumText.setText(price + "");
        rmbAmountText.setText(bundle.getString("otherpay_amount") + "");
        huabiAmountText.setText(bundle.getString("huabi_amount") + "");
        if (!TextUtils.isEmpty(bundle.getString("shop_huabi_account"))) {
            marketText.setText(bundle.getString("shop_huabi_account"));
        }
        // Any value other than "" fills the account field and locks it, and an absent extra also
        // takes this branch because null never equals "". A locked field makes `onClick` skip the
        // account check.
        if (!"".equals(bundle.getString("huabi_account"))) {
            huabiAccountInput.setText(bundle.getString("huabi_account"));
            huabiAccountInput.setEnabled(false);
        } else {
            huabiAccountInput.setEnabled(true);
        }
        if (!"".equals(bundle.getString("is_new"))) {
            // "0" hides the mixed-payment tip, and any other value shows it with two amounts
            // highlighted.
            if ("0".equals(bundle.getString("is_new"))) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setVisibility(View.VISIBLE);
                // The portion not paid by the other channel, for example price "100" and
                // otherpay_amount "30" give 70.0, which `String.valueOf` renders as "70.0".
                double difference = Double.parseDouble(price) - Double.parseDouble(bundle.getString("otherpay_amount"));
                // With no arguments, `String.format` returns the resource template unchanged.
                String tipOne = String.format(getResources().getString(R.string.hua_bi_tip));
                String tipTwo = String.format(getResources().getString(R.string.hua_bi_tip2));
                String tipThree = String.format(getResources().getString(R.string.hua_bi_tip3));
                String tipStr = tipOne + bundle.getString("huabi_amount") + tipTwo + String.valueOf(difference) + tipThree;
                //局部，字体；
                int startFlag = tipOne.length();
                // Offsets of the two inserted amounts in `tipStr`: with tipOne of length 5,
                // huabi_amount "70" and tipTwo of length 4, the first span is 5..7 and the second,
                // over "70.0", is 11..15.
                int endFlag = tipOne.length() + bundle.getString("huabi_amount").length();
                int startFlag2 = tipOne.length() + bundle.getString("huabi_amount").length() + tipTwo.length();
                int endFlag2 = tipOne.length() + bundle.getString("huabi_amount").length() + tipTwo.length() + String.valueOf(difference).length();
                SpannableStringBuilder style = new SpannableStringBuilder(tipStr);
                // Only colours the two ranges red; the EXCLUSIVE_INCLUSIVE flag would matter only
                // if text were inserted later.
                style.setSpan(new ForegroundColorSpan(Color.RED), startFlag, endFlag, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.RED), startFlag2, endFlag2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tipText.setText(style);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, and then this switch handles the two views this
        // activity registered.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit: {
                // An enabled field means the user typed the account, so it is validated against
                // the order before paying.
                if (huabiAccountInput.isEnabled()) {
                    if (!TextUtils.isEmpty(huabiAccountInput.getText().toString())) {
                        //判断当前花币账号是否有效；
                        ApiRequest.payHuaBi(payOrderId, huabiAccountInput.getText().toString(), new BaseCallBack() {
                            @Override
                            public void success(Object obj) {
                                if (payOrderId.equals(obj.toString())) {
                                    //处理下一步操作；
                                    startPay(selectedPayType);
                                }
                            }

                            @Override
                            public void failed(int req, Object obj) {

                            }
                        });
                    } else {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The account came locked from the extras, so payment starts without
                    // validation.
                    startPay(selectedPayType);
                }
            }
            break;
            case R.id.rl_pay_type: {
                // Toggles the dropdown and keeps the flag in step with its visibility.
                if (!payTypeListShown) {
                    payTypeListView.setVisibility(View.VISIBLE);
                    payTypeListShown = true;
                } else {
                    payTypeListView.setVisibility(View.GONE);
                    payTypeListShown = false;
                }
            }
            break;
        }
    }

    //处理花币账号支付成功后的支付问题；
    public void startPay(final String payWay) {
        // Stores the channel, because the response callback below switches on the field rather
        // than on the argument.
        selectedPayType = payWay;
        // Asks the server for the channel's payment data for this order, passing the recharge flag
        // as it came from the extras.
        ApiRequest.payOrder(payOrderId, selectedPayType, rechargeFlag, new BaseCallBack() {
            @Override
            public void success(Object obj) {
                try {
                    JSONObject response = new JSONObject(obj.toString());
                    // A response without "senddata" ends the flow silently.
                    if (response.isNull("senddata")) {
                    } else {
                        JSONObject jsonObject = response.getJSONObject("senddata");
                        // A "ZERO_ORDER" return code means nothing is left to pay through a
                        // channel, so the success screen opens and this activity finishes.
                        if (jsonObject.has("return_code")&&jsonObject.getString("return_code").equals("ZERO_ORDER")) {
                            Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                            intent.putExtra("IsHuabi", true);
                            startActivity(intent);
                            finish();
                        } else {
                            switch (selectedPayType) {
                                case BUILD_PAY_TYPE: {
                                    if (jsonObject.has("builddata")) {
                                        // The `builddata` string is passed as-is to the Alipay SDK
                                        // as its order info.
                                        String payInfo = jsonObject.getString("builddata");
                                        payWithAlipay(payInfo);
                                    }
                                    break;
                                }
                                case ALIPAY_PAY_TYPE: {
                                    // This branch reads `total_fee` and `order_no` from senddata
                                    // and pays by balance after the password step. A missing key
                                    // throws a `JSONException`, which the catch below logs.
                                    Gson gson = new Gson();
                                    PayInfo payInfo = new PayInfo();
                                    payInfo.setTotal_fee(jsonObject.getString("total_fee"));
                                    payInfo.setOrder_no(jsonObject.getString("order_no"));
                                    checkPayPasswordThenPay(payInfo);
                                    break;
                                }
                                case WECHAT_PAY_TYPE: {
                                    // Only a response with `prepayid` is deserialised whole into
                                    // `WeChatPayInfo` and sent to WeChat.
                                    if (jsonObject.has("prepayid")) {
                                        Gson gson = new Gson();
                                        WeChatPayInfo payInfo = gson.fromJson(jsonObject.toString(), WeChatPayInfo.class);
                                        payWithWeChat(payInfo);
                                    }
                                    break;
                                }
                                case UNIONPAY_PAY_TYPE: {
                                    if (UPPayAssistEx.checkInstalled(getApplicationContext())) {
                                        // The transaction number is read from the top-level
                                        // response, not from senddata.
                                        String payInfo = response.getString("tn");
                                        UPPayAssistEx.startPay(HuaBiPayActivity.this,
                                                null, null, payInfo, "00");
                                    } else {
                                        // Without the UnionPay plugin, a dialog offers to install
                                        // it: the negative button starts the install and the
                                        // positive button only dismisses.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HuaBiPayActivity.this);
                                        builder.setTitle("");
                                        builder.setMessage("\u5b8c\u6210\u8d2d\u4e70\u9700\u8981\u5b89\u88c5\u94f6\u8054\u652f\u4ed8\u63a7\u4ef6\uff0c\u662f\u5426\u5b89\u88c5\uff1f");
                                        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                UPPayAssistEx.installUPPayPlugin(HuaBiPayActivity.this);
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged, and the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int req, Object obj) {
                // On a server failure, the failure object's text is shown as a toast.
                Toast.makeText(getApplicationContext(), obj.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //支付宝支付；
    private void payWithAlipay(final String payInfo) {
        // `payV2` blocks until the user leaves the Alipay screen, so it runs on a new thread, and
        // its result map returns to the UI thread through `payHandler`.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HuaBiPayActivity.this);
                // The `true` argument asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = PAY_RESULT_MESSAGE;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int PAY_RESULT_MESSAGE = 1;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_MESSAGE:
                    String resultStatus = "";
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    if (result != null) {
                        // Scans the keys for "resultStatus"; a map without it leaves
                        // `resultStatus` empty, which counts as failure.
                        for (String key : result.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = result.get(key);
                            }
                        }
                        // Only the status string "9000" opens the success screen, and unlike the
                        // other success paths this one leaves the activity open.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Intent intent = new Intent(HuaBiPayActivity.this, PaySuccessActivity.class);
                            intent.putExtra("IsHuabi", true);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the empty password used when the server reports the pay password as off.
     */
    private String payPassword = "";

    private void checkPayPasswordThenPay(final PayInfo payInfo) {
        // Fetches whether a pay password is required before the balance payment is submitted.
        ApiRequest.getPayVerifyInfo(new BaseCallBack() {
            @Override
            public void success(Object obj) {
                PayVerifyInfo payVerifyInfo = (PayVerifyInfo) obj;
                // "0" submits at once with an empty password; any other value opens the password
                // dialog.
                if (payVerifyInfo.getPay_password_open().equals("0")) {
                    payPassword = "";
                    submitHuabiPay(payInfo.getOrder_no(), payInfo.getTotal_fee(), payPassword);
                } else {
                    // The dialog's callbacks are Kotlin function types, so each returns `Unit`
                    // (null here). Cancel shows a toast, "forget" dismisses it and opens the reset
                    // screen, and confirm submits with the entered text.
                    new PasswordDialogBuilder(HuaBiPayActivity.this)
                            .setOnCancel(new Function0() {
                                @Override
                                public Object invoke() {
                                    return showCancelTip();
                                }

                                public Unit showCancelTip() {
                                    DebugUtils.showToast(getBaseContext(), "");
                                    return null;
                                }
                            })
                            .setOnForgetPassword(new Function1<DialogInterface, Unit>() {
                                @Override
                                public Unit invoke(DialogInterface data) {
                                    data.dismiss();
                                    Intent intent = new Intent(HuaBiPayActivity.this, ResetPayPasswordActivity.class);
                                    startActivity(intent);
                                    return null;
                                }
                            })
                            .setOnConfirm(new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String data) {
                                    submitHuabiPay(payInfo.getOrder_no(), payInfo.getTotal_fee(), data);
                                    return null;
                                }
                            })
                            .show();
                }
            }

            @Override
            public void failed(int req, Object obj) {

            }
        });
    }

    //微信支付；
    private void payWithWeChat(WeChatPayInfo payInfo) {
        // The API object is created without an app id and then registered with the one from the
        // server before the request is built.
        String appid = payInfo.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayid();
        req.packageValue = payInfo.getPackageX();
        req.nonceStr = payInfo.getNoncestr();
        // The timestamp is turned into a string because `PayReq` holds it as text.
        req.timeStamp = payInfo.getTimestamp() + "";
        req.sign = payInfo.getSign();
        // Hands the request to the WeChat app; no result for it is handled in this class.
        api.sendReq(req);
    }

    private void submitHuabiPay(String orderNo, String totalFee, String payPassword) {
        // Pays from the balance with the order number, fee and password, either empty or typed; on
        // success it opens the success screen and finishes this activity.
        ApiRequest.payBalance(orderNo, totalFee, payPassword, new BaseCallBack() {
            @Override
            public void success(Object obj) {
                Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                intent.putExtra("IsHuabi", true);
                startActivity(intent);
                finish();
            }

            @Override
            public void failed(int req, Object obj) {
                Toast.makeText(getApplicationContext(), obj.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Server `class_name` values that `loadPayTypes` maps to an icon-font glyph and a colour;
     * balance and UnionPay share one glyph but get different colours.
     */
    private final String WECHAT_CLASS_NAME = "wxpayapp";
    private final String ALIPAY_CLASS_NAME = "alipayapp";
    private final String BALANCE_CLASS_NAME = "balance";
    private final String UNIONPAY_CLASS_NAME = "unionpayapp";
    private final int wechatIconRes = R.string.icon_wechat_pay;
    private final int wechatColorRes = R.color.colorIconGreen;
    private final int alipayIconRes = R.string.icon_alipay;
    private final int alipayColorRes = R.color.colorIconYellow;
    private final int balanceIconRes = R.string.icon_unipay;
    private final int balanceColorRes = R.color.colorIconBlue;
    private final int unionpayIconRes = R.string.icon_unipay;
    private final int unionpayColorRes = R.color.colorIconPurple;
    private final String EMPTY_TEXT = "";

    /**
     * 加载支付类型信息
     */
    public void loadPayTypes(final String type) {
        // Always requests the "order" list; `type` only chooses which mapping branch runs.
        ApiRequest.getPayTypes("order", new BaseCallBack() {
            @Override
            public void success(Object obj) {
                PayTypeInfo payTypeInfo = (PayTypeInfo) obj;
                // Clearing first keeps a repeated load from duplicating rows.
                payTypes.clear();
                switch (type) {
                    case "goods":{
                        for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                            PayTypeInfo.PaytypelistBean bean = payTypeInfo.getPaytypelist().get(i);
                            PayTypeInfo.PaytypelistBean pay = new PayTypeInfo.PaytypelistBean();
                            // Entries whose `class_name` matches none of the four constants are
                            // dropped from the list.
                            switch (bean.getClass_name()) {
                                case WECHAT_CLASS_NAME: {
                                    pay.setIcon(wechatIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    // The server id copied here is what a row click stores in
                                    // `selectedPayType` and `startPay` switches on.
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(wechatColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case BALANCE_CLASS_NAME: {
                                    pay.setIcon(balanceIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(balanceColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case ALIPAY_CLASS_NAME: {
                                    pay.setIcon(alipayIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(alipayColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case UNIONPAY_CLASS_NAME: {
                                    pay.setIcon(unionpayIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(unionpayColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case "integral":{
                        // Maps entries exactly as the "goods" branch does.
                        for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                            PayTypeInfo.PaytypelistBean bean = payTypeInfo.getPaytypelist().get(i);
                            PayTypeInfo.PaytypelistBean pay = new PayTypeInfo.PaytypelistBean();
                            switch (bean.getClass_name()) {
                                case WECHAT_CLASS_NAME: {
                                    pay.setIcon(wechatIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(wechatColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case BALANCE_CLASS_NAME: {
                                    pay.setIcon(balanceIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(balanceColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case ALIPAY_CLASS_NAME: {
                                    pay.setIcon(alipayIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(alipayColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                                case UNIONPAY_CLASS_NAME: {
                                    pay.setIcon(unionpayIconRes);
                                    pay.setPay_name(EMPTY_TEXT);
                                    pay.setDescription(bean.getDescription());
                                    pay.setId(bean.getId());
                                    pay.setIcon_color(unionpayColorRes);
                                    payTypes.add(pay);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                // The adapter is notified before the height is recomputed, so the measurement
                // covers the refreshed rows.
                payTypeAdapter.notifyDataSetChanged();
                adjustListViewHeight();
            }

            @Override
            public void failed(int req, Object obj) {

            }
        });
    }
}
