/*
 * Lets the user pick a payment method for a community application, a promoter signup, a balance
 * recharge or an order, then starts that payment. readExtras reads the intent extras and sets
 * payType, then loadPayTypes fetches the allowed methods from the server and turns each row into a
 * local list entry with its own icon, name and color. Tapping a row calls startPay, which sends
 * the matching server request and reads the `senddata` reply. The tapped row's id picks the client
 * that pays next: Alipay on a worker thread, WeChat, UnionPay, or the in-app balance with an
 * optional password dialog. The Alipay handler, onActivityResult and payWithBalance each use
 * payType to choose the screen shown after a successful payment.
 */
package com.soltevel.yuanmeng.activitys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.soltevel.basiclib.activitys.BaseActivity;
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
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付
 */

public class OnlinePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes are compared with the id of the tapped row, which is stored in selectedType.
     * Because the ids come from the server rows, the codes must match what the server sends, or no
     * branch in startPay's reply handling will act.
     */
    private final static String PAY_WECHAT = "7";//微信支付
    private final static String PAY_ALIPAY = "16";//支付宝支付
    private final static String PAY_UNIONPAY = "21";//银联
    private final static String PAY_RESERVED = "22";
    private final static String PAY_INFO = "4";//支付密码验证
    private final static String PAY_BALANCE = "33";//余额支付
    /**
     * This is the `what` tag on the message that the Alipay worker thread posts to handler. It
     * lets handleMessage tell that message apart from any other.
     */
    private static final int MSG_PAY_RESULT = 1;

    private TextView priceView;
    private CommonAdapter<PayTypeInfo.PaytypelistBean> adapter;

    /**
     * Backs the list adapter, and the click listener indexes it by row position. The rows on
     * screen and this list must therefore stay in the same order, which loadPayTypes keeps by
     * clearing the list and refilling it before notifying the adapter.
     */
    List<PayTypeInfo.PaytypelistBean> payTypes = new ArrayList<>();
    private ListView typeListView;
    /**
     * Read unchecked from the extras, shown as the amount on screen, and sent as the recharge
     * amount to payRecharge.
     */
    private String price;
    /**
     * Set only when the "id" extra is non-empty, so it stays null otherwise. It is used by the
     * order request and, for communities only, by the district request.
     */
    private String orderId;
    /**
     * Set only from a non-empty "recharge" extra and passed through to payOrder, where it may be
     * null.
     */
    private String rechargeValue;
    /**
     * The id of the row tapped most recently. The reply callbacks in startPay read this field
     * instead of their own parameter.
     */
    private String selectedType;
    private String flag;
    /**
     * Holds one of "district", "promoter", "recharge" or "order", set once in readExtras. It picks
     * the request that startPay sends and the screen shown after a successful payment.
     */
    private String payType;
    private String packageName;
    private String recommend;
    private IconFontTextView backButton;
    /**
     * Placed before the price in the amount label. For example, a price of "58.00" shows as
     * ￥58.00.
     */
    private final String currencySymbol = "￥";
    private TextView titleView;
    private IconFontTextView homeButton;

    /**
     * In the shown code this is only ever assigned the empty string, just before a balance payment
     * that needs no password.
     */
    private String payPassword = "";
    /**
     * These strings are compared with the class name of each server row in loadPayTypes to decide
     * how that row is shown. Rows whose name matches none of them are dropped.
     */
    private final String silverType = "silver";//余额支付
    private final String wechatType = "wxpayapp";//微信支付
    private final String alipayType = "alipayapp";//支付宝支付
    private final String balanceType = "balance";//余额支付
    private final String unionpayType = "unionpayapp";//银联支付
    private final String huabiType = "huabipayapp";//华币支付
    /**
     * These are resource ids for icon-font glyphs and icon colors. balanceIcon points to the same
     * glyph resource as unionpayIcon.
     */
    private final int wechatIcon = R.string.icon_wechat_pay;//微信图标
    private final int wechatColor = R.color.colorIconGreen;//微信支付图标颜色
    private final int alipayIcon = R.string.icon_alipay;//支付宝图标
    private final int alipayColor = R.color.colorIconYellow;//支付宝图标颜色
    private final int unionpayIcon = R.string.icon_unipay;//银联图标
    private final int blueColor = R.color.colorIconBlue;//蓝色
    private final int balanceIcon = R.string.icon_unipay;//余额支付图标
    private final int unionpayColor = R.color.colorIconPurple;//银联图标颜色
    private final int huabiIcon = R.string.icon_hua_bi_s;//华币支付图标
    private final int brightRedColor = R.color.colorIconBrightRed;//华币支付图标颜色


    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_pay;
    }

    /**
     * Looks up the title bar and list views and hides the home button. The adapter is attached
     * here, so the list exists before loadPayTypes fills it.
     */
    @Override
    protected void initViews() {
        homeButton = (IconFontTextView) findViewById(R.id.iftv_home);
        homeButton.setVisibility(View.GONE);//隐藏首页按钮
        titleView = (TextView) findViewById(R.id.app_main_title);
        titleView.setText("在线支付");
        typeListView = (ListView) findViewById(R.id.lv_type);
        backButton = (IconFontTextView) findViewById(R.id.iftv_back_arrow);

        priceView = (TextView) findViewById(R.id.tv_paymoney);
        // Must come after typeListView is found, because initAdapter attaches the adapter to it.
        initAdapter();


    }

    @Override
    protected void initEvent() {
        // The back arrow is the only view that onClick handles.
        backButton.setOnClickListener(this);
        bindItemClick();

    }

    /**
     * A tap on a row starts payment with that row's server id. Both branches make the same call
     * and differ only in the text they log.
     */
    private void bindItemClick() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择支付类型的开关
                if (getIntent().getBooleanExtra("byCash", false) == false) {
                    DebugUtils.printLogger("onItemClick", "byCash:false " + position);
                    // The position maps straight into payTypes, which has the same order as the
                    // adapter rows.
                    startPay(payTypes.get(position).getId());
                } else {
                    DebugUtils.printLogger("onItemClick", "byCash:true " + position);
                    startPay(payTypes.get(position).getId());
                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is given the payTypes list itself. loadPayTypes changes that list in place
        // and then calls notifyDataSetChanged, so the adapter sees the new rows without being
        // rebuilt.
        adapter = new CommonAdapter<PayTypeInfo.PaytypelistBean>(getApplicationContext(), R.layout.item_pay_type, payTypes) {

            @Override
            protected void convert(com.soltevel.yuanmeng.views.adapters.ViewHolder holder, PayTypeInfo.PaytypelistBean bean, int position) {

                bindItem(holder, bean, position);

            }

            protected void bindItem(com.soltevel.yuanmeng.views.adapters.ViewHolder holder, PayTypeInfo.PaytypelistBean bean, int position) {

                // The icon is a string resource id for a glyph, and the color is a color resource
                // id that ContextCompat turns into an actual color. Both were set on the bean in
                // loadPayTypes.
                holder.setText(R.id.iftv_icon, bean.getIcon());//图标
                ((IconFontTextView) holder.getView(R.id.iftv_icon)).setTextColor(ContextCompat.getColor(OnlinePayActivity.this.getApplicationContext(), bean.getIcon_color()));//图标颜色
                // The name comes from the fixed Chinese labels set in loadPayTypes, but the
                // description is the server's text.
                holder.setText(R.id.app_main_title, bean.getPay_name());
                holder.setText(R.id.tv_describe, bean.getDescription());
            }
        };
        typeListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Reading the extras is the only loading step. It also sends the pay-type request, so the
        // list fills once that reply arrives.
        readExtras();

    }

    /**
     * 读取额外参数
     */
    private void readExtras() {
        //得到传递过来的bundle
        Bundle bundle = getIntent().getExtras();
        //判断Id有值添加
        if (!TextUtils.isEmpty(bundle.getString("id"))) {
            // An empty or missing "id" leaves orderId null. The null is then passed on to
            // payOrder, or to payDistrict for a community.
            orderId = bundle.getString("id");

        }
        //判断充值额有值添加
        if (!TextUtils.isEmpty(bundle.getString("recharge"))) {
            // A missing or empty "recharge" leaves rechargeValue null, and payOrder receives that
            // null.
            rechargeValue = bundle.getString("recharge");

        }
        //价格
        price = bundle.getString("price");

        //支付的物品
        flag = bundle.getString("flag");
        // After this step flag is never null, because a missing extra becomes an empty string.
        if (flag == null) {
            flag = "";
        }

        // The checks run in order of priority: "district" first, then "promoter", then the byCash
        // flag, which means recharge, and otherwise order. A "district" payType extra therefore
        // wins even when byCash is true.
        if (getIntent().getStringExtra("payType") != null && "district".equals(getIntent().getStringExtra("payType"))) {
            //社区
            payType = "district";
        } else if (getIntent().getStringExtra("payType") != null && "promoter".equals(getIntent().getStringExtra("payType"))) {
            //推广员
            payType = "promoter";
        } else if (getIntent().getBooleanExtra("byCash", false)) {
            //余额
            payType = "recharge";
        } else {
            //订单
            payType = "order";
        }

        //推广员按社区类型请求支付方式
        String type;

        // Promoters ask the server for the community list of methods. payType itself stays
        // "promoter", so startPay and the success screens still treat the payment as a promoter
        // payment.
        if (payType.equals("promoter")) {
            type = "district";
        } else {
            type = payType;
        }

        // The request runs asynchronously, so the list stays empty until the success callback
        // fills it.
        loadPayTypes(type);

        // Concatenates the raw string. A missing "price" extra would show as ￥null.
        priceView.setText(currencySymbol + price);


    }

    /**
     * 请求支付方式
     */
    public void loadPayTypes(String type) {

        // Asks the server for the methods allowed for this kind of payment. The reply is cast to
        // PayTypeInfo, and each row is copied into a new bean. The copy keeps the server's id and
        // description but uses a local icon, color and name. The ids later decide which branch
        // startPay takes.
        ApiRequest.getPayTypes(type, new BaseCallBack() {
            @Override
            public void success(Object response) {

                PayTypeInfo payTypeInfo = (PayTypeInfo) response;
                //清空数据list
                payTypes.clear();
                // The "goods", "integral" and default cases map each class name in exactly the
                // same way, so the resulting list does not depend on which case runs.
                switch (type) {
                    //如果等于物品就显示这些值
                    case "goods":
                        for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                            PayTypeInfo.PaytypelistBean paytypelistBean = payTypeInfo.getPaytypelist().get(i);
                            PayTypeInfo.PaytypelistBean paytypelistBean1 = new PayTypeInfo.PaytypelistBean();
                            // This inner switch has no default. Class names that are not listed,
                            // and the huabi class name, add nothing. For example, server rows
                            // [wxpayapp, huabipayapp, balance] produce two rows: WeChat (green)
                            // and balance (blue).
                            switch (paytypelistBean.getClass_name()) {
                                case wechatType://微信支付
                                    paytypelistBean1.setIcon(wechatIcon);
                                    paytypelistBean1.setPay_name("微信支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(wechatColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case alipayType://支付宝支付
                                    paytypelistBean1.setIcon(alipayIcon);
                                    paytypelistBean1.setPay_name("支付宝支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(alipayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case unionpayType://银联
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("银联支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(unionpayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case balanceType://余额支付
                                    paytypelistBean1.setIcon(balanceIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                // The silver class name is shown with the same label and color as
                                // balance, so the user sees two identical-looking rows if the
                                // server sends both.
                                case silverType: // 余额支付
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case huabiType: //华币支付
                                    break;
                            }

                        }

                        break;
                    case "integral": // 积分
                        for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                            PayTypeInfo.PaytypelistBean paytypelistBean = payTypeInfo.getPaytypelist().get(i);
                            PayTypeInfo.PaytypelistBean paytypelistBean1 = new PayTypeInfo.PaytypelistBean();
                            switch (paytypelistBean.getClass_name()) {
                                case wechatType://微信支付
                                    paytypelistBean1.setIcon(wechatIcon);
                                    paytypelistBean1.setPay_name("微信支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(wechatColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case alipayType://支付宝支付
                                    paytypelistBean1.setIcon(alipayIcon);
                                    paytypelistBean1.setPay_name("支付宝支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(alipayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case unionpayType://银联
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("银联支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(unionpayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case balanceType://余额支付
                                    paytypelistBean1.setIcon(balanceIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case silverType: // 余额支付
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case huabiType: //华币支付
                                    break;
                            }

                        }

                        break;
                    default:
                        for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                            PayTypeInfo.PaytypelistBean paytypelistBean = payTypeInfo.getPaytypelist().get(i);
                            PayTypeInfo.PaytypelistBean paytypelistBean1 = new PayTypeInfo.PaytypelistBean();
                            switch (paytypelistBean.getClass_name()) {
                                case wechatType://微信支付
                                    paytypelistBean1.setIcon(wechatIcon);
                                    paytypelistBean1.setPay_name("微信支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(wechatColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case alipayType://支付宝支付
                                    paytypelistBean1.setIcon(alipayIcon);
                                    paytypelistBean1.setPay_name("支付宝支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(alipayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case unionpayType://银联
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("银联支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(unionpayColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case balanceType://余额支付
                                    paytypelistBean1.setIcon(balanceIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case silverType: // 余额支付
                                    paytypelistBean1.setIcon(unionpayIcon);
                                    paytypelistBean1.setPay_name("余额支付");
                                    paytypelistBean1.setDescription(paytypelistBean.getDescription());
                                    paytypelistBean1.setId(paytypelistBean.getId());
                                    paytypelistBean1.setIcon_color(blueColor);
                                    payTypes.add(paytypelistBean1);
                                    break;
                                case huabiType: //华币支付
                                    break;
                            }

                        }
                        break;
                }
                // Runs only after the whole list has been rebuilt, so the adapter never draws a
                // half-filled list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errCode, Object errMsg) {
                // Shows the server's message followed by the numeric error code. The list stays as
                // it was, which on first load means empty.
                Toast.makeText(OnlinePayActivity.this, errMsg + "errCode:" + errCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns this activity. The UnionPay calls and dialogs in the district branch use it as their
     * context.
     */
    public Activity getActivity() {
        return this;

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled. It closes the screen without starting or cancelling any
        // payment.
        switch (v.getId()) {
            //返回按钮
            case R.id.iftv_back_arrow:
                finish();
                break;

        }
    }

    /**
     * Stores the tapped id in the field, then sends the request that matches payType. Each reply
     * is parsed as JSON. Its optional `senddata` object carries the data the chosen client needs,
     * and selectedType picks which client is used.
     */
    private void startPay(String selectedType) {
        //得到选择的支付方式
        this.selectedType = selectedType;
        DebugUtils.printLogger("listType", payType + " " + selectedType);
        // A "district" payType and a "promoter" payType share one request. Recharge and order each
        // have their own request, and only the order reply handles direct balance payment with
        // PAY_BALANCE.
        switch (payType) {

            //如果是社区
            case "district":
            //如果是推广员
            case "promoter":
                // These extras are read here rather than in readExtras, because only the community
                // and promoter request uses them.
                String gift = getIntent().getStringExtra("gift");
                String addressId = getIntent().getStringExtra("address_id");
                String reference = getIntent().getStringExtra("reference");
                String invitor_role = getIntent().getStringExtra("invitor_role");

                // The first argument is the district application's id, an empty string for a
                // promoter. The other values come straight from the intent and are null when their
                // extras were not set.
                ApiRequest.payDistrict("district".equals(payType) ? orderId : "", selectedType, gift, addressId, reference, invitor_role, new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        // A reply without `senddata`, or with a null one, leaves senddata null.
                        // The Alipay and WeChat branches check for that and then do nothing.
                        JSONObject jsonObject;
                        JSONObject senddata = null;
                        try {
                            jsonObject = new JSONObject(response.toString());
                            if (!jsonObject.isNull("senddata")) {
                                senddata = jsonObject.getJSONObject("senddata");
                            }

                            // Reads the field rather than the parameter. If the user taps another
                            // row before this reply arrives, the newer id decides the branch.
                            switch (OnlinePayActivity.this.selectedType) {

                                //支付宝支付
                                case PAY_ALIPAY:
                                    // If `builddata` is missing, no payment starts and no message
                                    // is shown.
                                    if (senddata != null && senddata.has("builddata")) {
                                        String build = senddata.getString("builddata");
                                        payAlipay(build);
                                    }
                                    break;
                                //银联支付
                                case PAY_UNIONPAY:
                                    if (UPPayAssistEx.checkInstalled(OnlinePayActivity.this.getApplicationContext())) {
                                        // The UnionPay transaction number is read from the top
                                        // level of the reply, not from senddata. A missing key
                                        // throws JSONException, which the catch at the end of the
                                        // callback handles.
                                        String tn = jsonObject.getString("tn");
                                        // UnionPay reports its result back through
                                        // onActivityResult as the "pay_result" extra.
                                        UPPayAssistEx.startPay(OnlinePayActivity.this.getActivity(), null, null, tn, "00");
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OnlinePayActivity.this.getActivity());
                                        builder.setTitle("提示");
                                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                        // The negative button carries the confirm label and
                                        // installs the UnionPay plugin. The positive button
                                        // carries the cancel label and only closes the dialog.
                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UPPayAssistEx.installUPPayPlugin(OnlinePayActivity.this.getActivity());
                                                dialog.dismiss();
                                            }
                                        });

                                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                    break;
                                //微信支付
                                case PAY_WECHAT:
                                    //传生成的订单号给微信

                                    if (senddata != null && senddata.has("prepayid")) {
                                        // Gson fills WeChatPayInfo from the senddata JSON. A reply
                                        // without `prepayid` does nothing.
                                        WeChatPayInfo weChatPayInfo = new Gson().fromJson(senddata.toString(), WeChatPayInfo.class);
                                        payWithWechat(weChatPayInfo);
                                    }

                                    break;
                                case PAY_INFO:
                                    // Balance payment here first checks whether the account needs
                                    // a payment password. verifyPayPassword then makes the actual
                                    // payment.
                                    verifyPayPassword(new Gson().fromJson(senddata.toString(), PayInfo.class));
                                    break;
                                default:
                                    break;

                            }
                        } catch (JSONException e) {
                            // A JSON error is only printed, and the user sees no message. Anything
                            // already started before the error keeps running.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failed(int errCode, Object errMsg) {
                        // A failed request shows only the server's message.
                        Toast.makeText(getApplicationContext(), errMsg.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "recharge":

                //设置名字
                packageName = getIntent().getStringExtra("package_name");
                // recommend is read and stored here but is not sent with the recharge request.
                recommend = getIntent().getStringExtra("recommend");
                String base_rate = getIntent().getStringExtra("base_rate");
                // Sends the price from the extras as the recharge amount, together with the
                // package name and base rate from the intent. Either of those two may be null.
                ApiRequest.payRecharge(selectedType, price, packageName, base_rate, new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject;
                        JSONObject senddata = null;
                        try {
                            jsonObject = new JSONObject(response.toString());
                            if (!jsonObject.isNull("senddata")) {
                                senddata = jsonObject.getJSONObject("senddata");
                            }
                            switch (OnlinePayActivity.this.selectedType) {
                                //支付宝支付
                                case PAY_ALIPAY:
                                    if (senddata != null && senddata.has("builddata")) {
                                        String build = senddata.getString("builddata");
                                        payAlipay(build);
                                    }
                                    break;
                                //银联支付
                                case PAY_UNIONPAY:
                                    if (UPPayAssistEx.checkInstalled(OnlinePayActivity.this.getApplicationContext())) {
                                        String tn = jsonObject.getString("tn");
                                        UPPayAssistEx.startPay(OnlinePayActivity.this, null, null, tn, "00");

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OnlinePayActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UPPayAssistEx.installUPPayPlugin(OnlinePayActivity.this);
                                                dialog.dismiss();
                                            }
                                        });

                                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }

                                    break;
                                //微信支付
                                case PAY_WECHAT:
                                    //传生成的订单号给微信
                                    if (senddata != null && senddata.has("prepayid")) {
                                        // Logged only when the reply has a prepay id, just before
                                        // WeChat is opened.
                                        DebugUtils.printLogger("WeChatPay", "OK");
                                        WeChatPayInfo weChatPayInfo = new Gson().fromJson(senddata.toString(), WeChatPayInfo.class);
                                        payWithWechat(weChatPayInfo);
                                    }
                                    break;
                                case PAY_INFO:
                                    PayInfo payInfo = new Gson().fromJson(senddata.toString(), PayInfo.class);
                                    verifyPayPassword(payInfo);
                                    break;
                                default:
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void failed(int errCode, Object errMsg) {
                        Toast.makeText(getApplicationContext(), errMsg.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "order":

                // Pays an existing order by its id. rechargeValue is passed along and is null when
                // the extra was missing.
                ApiRequest.payOrder(orderId, selectedType, rechargeValue, new BaseCallBack() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject;
                        JSONObject senddata = null;
                        try {
                            jsonObject = new JSONObject(response.toString());
                            if (!jsonObject.isNull("senddata")) {
                                senddata = jsonObject.getJSONObject("senddata");
                            }
                            switch (OnlinePayActivity.this.selectedType) {

                                //支付宝支付
                                case PAY_ALIPAY:
                                    // Logs the Alipay code before the builddata check, so the log
                                    // appears even when no payment starts.
                                    DebugUtils.printLogger("OnlinePayActivity", "16");
                                    if (senddata != null && senddata.has("builddata")) {
                                        String build = senddata.getString("builddata");
                                        payAlipay(build);
                                    }
                                    break;
                                //银联支付
                                case PAY_UNIONPAY:
                                    if (UPPayAssistEx.checkInstalled(OnlinePayActivity.this.getApplicationContext())) {
                                        String tn = jsonObject.getString("tn");
                                        UPPayAssistEx.startPay(OnlinePayActivity.this, null, null, tn, "00");

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OnlinePayActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                UPPayAssistEx.installUPPayPlugin(OnlinePayActivity.this);
                                                dialog.dismiss();
                                            }
                                        });

                                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }

                                    break;
                                //微信支付
                                case PAY_WECHAT:
                                    //传生成的订单号给微信
                                    if (senddata != null && senddata.has("prepayid")) {
                                        WeChatPayInfo weChatPayInfo = new Gson().fromJson(senddata.toString(), WeChatPayInfo.class);
                                        payWithWechat(weChatPayInfo);
                                    }

                                    break;
                                // Direct balance payment is available only when paying an order.
                                // The five signed fields in senddata are passed unchanged to
                                // paySilver, and a missing key throws JSONException.
                                case PAY_BALANCE:
                                    String attach = senddata.getString("attach");
                                    String totalFee = senddata.getString("total_fee");
                                    String orderNo = senddata.getString("order_no");
                                    String returnUrl = senddata.getString("return_url");
                                    String sign = senddata.getString("sign");
                                    // The flag is read from the top level of the reply. "1" asks
                                    // for the password in a dialog; any other value pays right
                                    // away with an empty password.
                                    if ("1".equals(jsonObject.getString("use_password"))) {
                                        new PasswordDialogBuilder(OnlinePayActivity.this)
                                                .setOnCancel(new Function0() {
                                                    @Override
                                                    public Object invoke() {
                                                        // Cancelling the dialog only shows a toast, and no
                                                        // payment request is sent.
                                                        return showCancelToast();
                                                    }

                                                    public Unit showCancelToast() {
                                                        DebugUtils.showToast(getBaseContext(), "余额支付取消");
                                                        return null;
                                                    }
                                                })
                                                .setOnForgetPassword(new Function1<DialogInterface, Unit>() {
                                                    @Override
                                                    public Unit invoke(DialogInterface dialogInterface) {
                                                        // Closes the password dialog before opening the
                                                        // reset screen, so the user comes back to this
                                                        // payment screen rather than to the dialog.
                                                        dialogInterface.dismiss();
                                                        // 跳转到忘记支付密码页面
                                                        Intent intent = new Intent(OnlinePayActivity.this, ResetPayPasswordActivity.class);
                                                        startActivity(intent);
                                                        return null;
                                                    }
                                                })
                                                .setOnConfirm(new Function1<String, Unit>() {
                                                    @Override
                                                    public Unit invoke(String password) {
                                                        // The typed password goes to paySilver together with
                                                        // the signed order fields. On success the payment
                                                        // success screen opens, but this screen stays open
                                                        // underneath.
                                                        ApiRequest.paySilver(attach, totalFee, orderNo, returnUrl, sign, password, new BaseCallBack() {
                                                            @Override
                                                            public void success(@NonNull Object response) {
                                                                Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                                                                startActivity(intent);
                                                            }

                                                            @Override
                                                            public void failed(int errCode, @NonNull Object errMsg) {
                                                                Toast.makeText(OnlinePayActivity.this, errMsg + "", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                        return null;
                                                    }
                                                })
                                                .show();
                                    } else {
                                        // Pays without a password. As in the dialog path, success
                                        // opens the success screen without closing this one.
                                        ApiRequest.paySilver(attach, totalFee, orderNo, returnUrl, sign, "", new BaseCallBack() {
                                            @Override
                                            public void success(Object response) {
                                                Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void failed(int errCode, Object errMsg) {
                                                Toast.makeText(OnlinePayActivity.this, errMsg + "", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    break;
                                case PAY_INFO:
                                    PayInfo payInfo = new Gson().fromJson(senddata.toString(), PayInfo.class);
                                    verifyPayPassword(payInfo);
                                    break;
                                default:
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failed(int errCode, Object errMsg) {
                        Toast.makeText(getApplicationContext(), errMsg.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;

        }


    }

    /**
     * 微信支付
     */
    private void payWithWechat(WeChatPayInfo weChatPayInfo) {
        // Registers the server-supplied app id with the WeChat API and sends a pay request built
        // from the reply fields. This method does not handle the payment result.
        String appid = weChatPayInfo.getAppid();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(OnlinePayActivity.this, null);
        msgApi.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = weChatPayInfo.getPartnerid();
        req.prepayId = weChatPayInfo.getPrepayid();
        req.packageValue = weChatPayInfo.getPackageX();
        req.nonceStr = weChatPayInfo.getNoncestr();
        // The request needs the timestamp as a string, so it is converted by appending an empty
        // string.
        req.timeStamp = weChatPayInfo.getTimestamp() + "";
        req.sign = weChatPayInfo.getSign();
        msgApi.sendReq(req);

    }

    /**
     * 支付宝支付
     */
    private void payAlipay(String pay) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //构造PayTask对象
                //调用支付接口，获取支付结果
                String ali_pay = pay;
                DebugUtils.printLogger("pay", pay);
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread. Its result map is then sent as a message to handler, which runs it on
                // the main thread.
                Map<String, String> result = new PayTask(OnlinePayActivity.this).payV2(ali_pay, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        //在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // A new thread is started on every call. Nothing here stops a second payment while one is
        // still running.
        payThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored with no message.
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // UnionPay's "pay_result" is matched without regard to case. Any value other than success,
        // fail or cancel is ignored silently.
        if (str.equalsIgnoreCase("success")) {
            if ("recharge".equals(payType)) {
                //余额
                Intent intent = new Intent(this, IntegralSilverDetailsActivity.class);
                startActivity(intent);
            } else if ("district".equals(payType)) {
                //社区
                Intent intent = new Intent(this, NeighborhoodListActivity.class);
                startActivity(intent);
            } else if ("promoter".equals(payType)) {
                //推广员

                Intent intent = new Intent(this, MyPromoterActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PaySuccessActivity.class);
                startActivity(intent);
            }
            // Only the success path closes this screen. After a failure or a cancel the user stays
            // here and can pick another method.
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(getApplicationContext(), "支付失败！", Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(getApplicationContext(), "您取消了支付！", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // The map is null only if payV2 returned null. In that case nothing happens
                    // and no toast is shown.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    if (result != null) {
                        String resultInfo = "";
                        //循环遍历map，找到对象key
                        for (String key : result.keySet()) {
                            // Finds the "resultStatus" entry by scanning the keys. If it is
                            // missing, resultInfo stays empty and the flow shows the failure
                            // toast.
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultInfo = result.get(key);
                            }
                        }
                        //判断返回信息
                        if (TextUtils.equals(resultInfo, "9000")) {
                            // Only the status "9000" reaches this point. The success screen is
                            // chosen by payType, just as in onActivityResult, but this screen is
                            // not closed here.
                            if ("promoter".equals(payType)) {
                                Intent intent = new Intent(OnlinePayActivity.this, MyPromoterActivity.class);
                                startActivity(intent);
                            } else if ("recharge".equals(payType)) {
                                Intent intent = new Intent(OnlinePayActivity.this, IntegralSilverDetailsActivity.class);
                                startActivity(intent);
                            } else if ("district".equals(payType)) {
                                //如果是社区
                                Intent intent = new Intent(OnlinePayActivity.this, NeighborhoodListActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            // Every status other than "9000" counts as failure, and that includes
                            // an empty one.
                            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server whether the account has a payment password turned on. If it does not ("0"),
     * the balance payment is sent at once with an empty password. Otherwise a password dialog
     * collects the password and passes it to payWithBalance. A failed check does nothing at all.
     */
    private void verifyPayPassword(final PayInfo payInfo) {
        ApiRequest.getPayVerifyInfo(new BaseCallBack() {
            @Override
            public void success(Object response) {
                PayVerifyInfo payVerifyInfo = (PayVerifyInfo) response;
                // Only "0" skips the password. Any other value, such as "1", shows the dialog.
                if (payVerifyInfo.getPay_password_open().equals("0")) {
                    // 不需要支付密码
                    payPassword = "";
                    // The order number and total fee come from the senddata object that Gson
                    // parsed in startPay.
                    payWithBalance(payInfo.getOrder_no(), payInfo.getTotal_fee(), payPassword);
                } else {
                    // 需要支付密码
                    new PasswordDialogBuilder(OnlinePayActivity.this)
                            .setOnCancel(new Function0() {
                                @Override
                                public Object invoke() {
                                    return showCancelToast();
                                }

                                public Unit showCancelToast() {
                                    DebugUtils.showToast(getBaseContext(), "余额支付取消");
                                    return null;
                                }
                            })
                            .setOnForgetPassword(new Function1<DialogInterface, Unit>() {
                                @Override
                                public Unit invoke(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    // 跳转到忘记支付密码页面
                                    Intent intent = new Intent(OnlinePayActivity.this, ResetPayPasswordActivity.class);
                                    startActivity(intent);
                                    return null;
                                }
                            })
                            .setOnConfirm(new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String password) {
                                    // The confirm callback receives the typed password, which is
                                    // not stored in a field, and pays with it directly.
                                    payWithBalance(payInfo.getOrder_no(), payInfo.getTotal_fee(), password);
                                    return null;
                                }
                            })
                            .show();
                }
            }

            // A failed check leaves the user on this screen with no message and no dialog.
            @Override
            public void failed(int errCode, Object errMsg) {

            }
        });
    }

    /**
     * Follows the same steps as verifyPayPassword. It checks whether a password is needed, pays at
     * once if not, and otherwise shows the same dialog with the same cancel, forgot-password and
     * confirm actions.
     */
    private void verifyPayPasswordAgain(final PayInfo payInfo) {
        ApiRequest.getPayVerifyInfo(new BaseCallBack() {
            @Override
            public void success(Object response) {
                PayVerifyInfo payVerifyInfo = (PayVerifyInfo) response;
                if (payVerifyInfo.getPay_password_open().equals("0")) {
                    // 不需要支付密码
                    payPassword = "";
                    payWithBalance(payInfo.getOrder_no(), payInfo.getTotal_fee(), payPassword);
                } else {
                    // 需要支付密码
                    new PasswordDialogBuilder(OnlinePayActivity.this)
                            .setOnCancel(new Function0() {
                                @Override
                                public Object invoke() {
                                    return showCancelToast();
                                }

                                public Unit showCancelToast() {
                                    DebugUtils.showToast(getBaseContext(), "余额支付取消");
                                    return null;
                                }
                            })
                            .setOnForgetPassword(new Function1<DialogInterface, Unit>() {
                                @Override
                                public Unit invoke(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    // 跳转到忘记支付密码页面
                                    Intent intent = new Intent(OnlinePayActivity.this, ResetPayPasswordActivity.class);
                                    startActivity(intent);
                                    return null;
                                }
                            })
                            .setOnConfirm(new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String password) {
                                    payWithBalance(payInfo.getOrder_no(), payInfo.getTotal_fee(), password);
                                    return null;
                                }
                            })
                            .show();
                }
            }

            @Override
            public void failed(int errCode, Object errMsg) {

            }
        });
    }

    // 空方法，未被调用
    private void unusedPay(String payTotalFee, String tn, String orderNo) {
    }

    /**
     * Sends the balance payment. On success it opens the screen for the current payType and closes
     * this one. On failure it shows the server's message and keeps this screen open.
     */
    private void payWithBalance(String orderNo, String totalFee, String password) {
        ApiRequest.payBalance(orderNo, totalFee, password, new BaseCallBack() {
            @Override
            public void success(Object response) {
                if ("recharge".equals(payType)) {
                    //余额
                    Intent intent = new Intent(OnlinePayActivity.this, IntegralSilverDetailsActivity.class);
                    startActivity(intent);
                } else if ("district".equals(payType)) {
                    //社区
                    Intent intent = new Intent(OnlinePayActivity.this, NeighborhoodListActivity.class);
                    startActivity(intent);
                } else if ("promoter".equals(payType)) {

                    //推广员
                    Intent intent = new Intent(OnlinePayActivity.this, MyPromoterActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OnlinePayActivity.this, PaySuccessActivity.class);
                    startActivity(intent);
                }
                // Closes this screen after the next screen has been started, so pressing Back does
                // not return to the payment screen.
                finish();
            }

            @Override
            public void failed(int errCode, Object errMsg) {
                // Shows the server's message and does nothing else. The user can tap a method
                // again and start a new attempt.
                Toast.makeText(getApplicationContext(), errMsg.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
