/*
 * Lets the user confirm payment for a district: it shows the district name and price from the
 * launching intent, fetches the pay types for the district usage and lists them in a drop-down
 * under the pay type row. Choosing an item stores its id and names it in tvPayType. The confirm
 * view opens OnlinePayActivity with the district id and price. payAlipay runs Alipay on a worker
 * thread and posts the result to a Handler, which opens PaySuccessActivity or shows a failure
 * toast. payWeChat sends a WeChat pay request built from a pay record.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PayTypeInfo;
import com.soltevel.yuanmeng.bean.WeChatPayInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DistrictPayActivity extends BaseActivity {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.if_tv)
    IconFontTextView ifTv;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.if_tv2)
    IconFontTextView ifTv2;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;

    @BindView(R.id.lv_pay_type)
    ListView lvPayType;
    /**
     * Shared by the request callback that rebuilds it, the adapter that shows it and the item
     * click listener that reads it by position, so positions agree across all three.
     */
    List<PayTypeInfo.PaytypelistBean> payTypes = new ArrayList<>();
    private CommonAdapter<PayTypeInfo.PaytypelistBean> payTypeAdapter;
    private String districtId;
    private String districtName;
    private String spareText;
    /**
     * Mirrors whether lvPayType is shown; the pay type row toggles it and picking an item resets
     * it.
     */
    private boolean typeListVisible;
    private String selectedPayId = "16";
    private String reserveText;
    private String backupText;
    /**
     * Values matched against each pay type's getClass_name() in requestPayTypes.
     */
    private final String wechatClassName = "wxpayapp";
    private final String alipayClassName = "alipayapp";
    private final String balanceClassName = "balance";
    private final String unionpayClassName = "unionpayapp";
    //微信图标
    private final int wechatIconRes = R.string.icon_wechat_pay;
    //微信颜色
    private final int wechatColorRes = R.color.colorIconGreen;
    //支付宝图标
    private final int alipayIconRes = R.string.icon_alipay;
    //支付宝颜色
    private final int alipayColorRes = R.color.colorIconYellow;
    //银联图标
    private final int unionpayIconRes = R.string.icon_unipay;
    //银联颜色
    private final int unionpayColorRes = R.color.colorIconBlue;
    //暂无图标
    private final int spareIconRes = R.string.icon_unipay;
    //暂无颜色
    private final int spareColorRes = R.color.colorIconPurple;
    private static final String PAY_TYPE_15 = "15";
    private static final String PAY_TYPE_14 = "14";
    private static final String PAY_TYPE_16 = "16";
    private static final String PAY_TYPE_21 = "21";
    private static final String PAY_TYPE_22 = "22";
    private final String currencySymbol = "\uffe5";
    private String extraText = "";
    private static final int MSG_PAY_RESULT = 1;
    /**
     * The no-argument Handler attaches to the looper of the thread that creates the activity, the
     * main thread, so handleMessage can start activities and show toasts on behalf of the worker
     * thread in payAlipay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    String resultStatus = "";
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // A null map neither opens the success screen nor shows a toast.
                    if (resultMap != null) {
                        // Scans every key for resultStatus; if it is absent, resultStatus stays
                        // empty and the failure branch runs.
                        for (String key : resultMap.keySet()) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultStatus = resultMap.get(key);
                            }
                        }
                        // Only a status of exactly 9000 opens the success screen; any other value,
                        // empty included, shows the failure toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                            intent.putExtra("IsHuabi", true);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_district_pay;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    public Activity getActivity() {
        return DistrictPayActivity.this;
    }

    public void loadPayTypes() {
        requestPayTypes();
    }

    public void requestPayTypes() {
        final String usage = "district";
        ApiRequest.getPayTypes(usage, new BaseCallBack() {
            @Override
            public void success(Object response) {
                PayTypeInfo payTypeInfo = ((PayTypeInfo) response);
                // The list is cleared first, so each response replaces the rows instead of
                // appending to them.
                payTypes.clear();
                // Each returned entry is copied into a new bean whose icon, color and name are
                // local values, keeping only the description and id from the response.
                for (int i = 0; i < payTypeInfo.getPaytypelist().size(); i++) {
                    PayTypeInfo.PaytypelistBean payTypelist = payTypeInfo.getPaytypelist().get(i);
                    PayTypeInfo.PaytypelistBean type = new PayTypeInfo.PaytypelistBean();
                    String className = payTypelist.getClass_name();
                    // Entries whose class name matches none of the three cases, balance among
                    // them, get no row.
                    switch (className) {
                        case wechatClassName:
                            type.setIcon(wechatIconRes);
                            type.setPay_name("微信支付");
                            type.setDescription(payTypelist.getDescription());
                            type.setId(payTypelist.getId());
                            type.setIcon_color(wechatColorRes);
                            payTypes.add(type);
                            break;
                        case alipayClassName:
                            type.setIcon(alipayIconRes);
                            type.setPay_name("支付宝支付");
                            type.setDescription(payTypelist.getDescription());
                            type.setId(payTypelist.getId());
                            type.setIcon_color(alipayColorRes);
                            payTypes.add(type);
                            break;
                        case unionpayClassName:
                            type.setIcon(unionpayIconRes);
                            type.setPay_name("银联支付");
                            type.setDescription(payTypelist.getDescription());
                            type.setId(payTypelist.getId());
                            type.setIcon_color(unionpayColorRes);
                            payTypes.add(type);
                            break;
                    }
                }
                // payTypeAdapter must be set before this callback runs; onCreate sets it in
                // setupPayTypeAdapter after starting the request.
                payTypeAdapter.notifyDataSetChanged();
                // The height is recomputed after every rebuild because the row count may have
                // changed.
                adjustListViewHeight();
            }

            @Override
            public void failed(int resultCode, Object response) {

            }
        });
    }

    private void setupPayTypeAdapter() {
        payTypeAdapter = new CommonAdapter<PayTypeInfo.PaytypelistBean>(getApplicationContext(), R.layout.item_pay_type, payTypes) {
            @Override
            protected void convert(ViewHolder holder, PayTypeInfo.PaytypelistBean payTypeBean, int position) {
                // Icon and color are the resource ids stored in requestPayTypes; the color id is
                // resolved to a color value before being applied.
                holder.setText(R.id.iftv_icon, payTypeBean.getIcon());
                IconFontTextView icon = holder.getView(R.id.iftv_icon);
                icon.setTextColor(ContextCompat.getColor(getApplicationContext(), payTypeBean.getIcon_color()));
                holder.setText(R.id.tv_title, payTypeBean.getPay_name());
                holder.setText(R.id.tv_describe, payTypeBean.getDescription());
            }
        };
        lvPayType.setAdapter(payTypeAdapter);
    }

    /**
     * Sets lvPayType's height to the sum of its rows plus the dividers between them so every row
     * fits. Example: three rows measured at 60 px with a 2 px divider give 180 + 2 × 2 = 184 px.
     */
    public void adjustListViewHeight() {
        int totalHeight = 0;
        int cnt = payTypeAdapter.getCount();
        for (int i = 0; i < cnt; i++) {
            View listItem = payTypeAdapter.getView(i, null, lvPayType);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural size.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = lvPayType.getLayoutParams();
        params.height = totalHeight
                + (lvPayType.getDividerHeight() * (payTypeAdapter.getCount() - 1));
        lvPayType.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // districtId stays null when the id extra is missing or empty, and submitPay forwards
        // whatever it holds.
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            districtId = intent.getStringExtra("id");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("name"))) {
            districtName = intent.getStringExtra("name");
            etName.setText(districtName);
        } else {
            etName.setText("");
        }
        // The colon, symbol and price are appended to whatever text tv_amount already holds from
        // the layout.
        tvAmount.append("：" + currencySymbol + intent.getStringExtra("price"));
        tvTitle.setText("专区支付");
        homeMessageIcon.setVisibility(View.GONE);
        loadPayTypes();
        bindItemClickListener();
        setupPayTypeAdapter();
    }

    private void bindItemClickListener() {
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes payTypes directly, since the adapter was built over that same
                // list.
                tvPayType.setText(payTypes.get(i).getPay_name());
                selectedPayId = payTypes.get(i).getId();
                // Hiding the list and clearing typeListVisible keeps the flag in step, so the next
                // tap on the pay type row shows the list again.
                lvPayType.setVisibility(View.GONE);
                typeListVisible = false;
            }
        });
    }

    @OnClick({R.id.iftv_back, R.id.rl_pay_type, R.id.tv_affirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.rl_pay_type:
                // typeListVisible starts false, so the first tap shows the list and the second
                // hides it.
                if (!typeListVisible) {
                    lvPayType.setVisibility(View.VISIBLE);
                    typeListVisible = true;
                } else {
                    lvPayType.setVisibility(View.GONE);
                    typeListVisible = false;
                }
                break;
            case R.id.tv_affirm:
                submitPay(selectedPayId);
                break;
        }
    }

    /**
     * The fee is paid on the online pay screen, which offers every pay type of the district list,
     * the balance included, and pays this application (its id) through /v1/pay_district.
     */
    public void submitPay(String selectedPayId) {
        // The fixed payType value district is sent along with the district id and the price read
        // again from the launching intent.
        Intent intent = new Intent(this, OnlinePayActivity.class);
        intent.putExtra("payType", "district");
        intent.putExtra("id", districtId);
        intent.putExtra("price", getIntent().getStringExtra("price"));
        startActivity(intent);
    }

    private void payAlipay(final String orderInfo) {
        //调用支付宝支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread
                // and hands its result map back through handler.
                PayTask aliPay = new PayTask(getActivity());
                Map<String, String> results = aliPay.payV2(orderInfo,
                        true);
                //支付成功,则进入 支付成功页面

                Message message = new Message();
                message.what = MSG_PAY_RESULT;
                message.obj = results;
                // sendMessage queues the result map under MSG_PAY_RESULT for handleMessage on the
                // main thread.
                handler.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payWeChat(WeChatPayInfo weChatPayInfo) {
        String appID = weChatPayInfo.getAppid();
        // The app id from the pay record is registered before sendReq and also goes into the
        // request itself.
        IWXAPI api = WXAPIFactory.createWXAPI(DistrictPayActivity.this, null);
        api.registerApp(appID);
        PayReq req = new PayReq();
        req.appId = appID;
        req.partnerId = weChatPayInfo.getPartnerid();
        req.prepayId = weChatPayInfo.getPrepayid();
        req.packageValue = weChatPayInfo.getPackageX();
        req.nonceStr = weChatPayInfo.getNoncestr();
        // The timestamp is concatenated with an empty string because PayReq holds it as text.
        req.timeStamp = weChatPayInfo.getTimestamp() + "";
        req.sign = weChatPayInfo.getSign();
        api.sendReq(req);

    }
}
