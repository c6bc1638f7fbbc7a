/*
 * Shows the user's points-recharge summary and forwards a typed recharge amount to
 * OnlinePayActivity. When the user is logged in, loadData fetches pay info through ApiRequest and
 * fills three text views; otherwise it shows "--" placeholders. EventBus messages later trigger
 * the same reload or reset. The confirm button checks the amount with isValidAmount before
 * building the payment intent.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.HuaBiInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:积分充值
 */

public class IntegralPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private IconFontTextView backButton;
    private IconFontTextView homeButton;

    /**
     * Set only by a successful getHuaBiInfo call and read by showPayInfo, which therefore must run
     * after a success.
     */
    private HuaBiInfo payInfo;
    private TextView todayAmountText;
    private TextView leftIntegralText;
    private TextView totalCostText;
    private View affirmButton;
    private EditText payNumInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_pay;
    }

    /**
     * 功能介绍: 初始化视图
     */
    @Override
    protected void initViews() {

        backButton= (IconFontTextView) findViewById(R.id.btn_back);
        homeButton= (IconFontTextView) findViewById(R.id.btn_home);
        titleText= (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.points_recharge);
        todayAmountText= (TextView) findViewById(R.id.tv_today_amount);
        leftIntegralText= (TextView) findViewById(R.id.tv_left_integral);
        totalCostText= (TextView) findViewById(R.id.tv_total_cost);
        affirmButton=findViewById(R.id.tv_affirm);
        payNumInput= (EditText) findViewById(R.id.et_pay_num);
    }

    /**
     * 功能介绍: 初始化点击件等事件
     */
    @Override
    protected void initEvent() {

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
    }

    /**
     * 功能介绍: 加载数据
     */
    @Override
    protected void loadData() {

        if(LoginUtils.isLoggedIn()) {
            loadPayInfo();
        } else {
            showEmptyPayInfo();
        }
    }

    /**
     * 加载并显示支付信息
     */
    private void loadPayInfo(){

        ApiRequest.getHuaBiInfo(new BaseCallBack() {
            @Override
            public void success(Object data) {

                payInfo= (HuaBiInfo) data;
                showPayInfo();
            }

            // Failures are ignored, so the three fields keep whatever they last showed, including
            // the placeholders.
            @Override
            public void failed(int code, Object error) {

            }
        });
    }

    private void showPayInfo() {

        // Concatenating with "" makes a String from whatever type the getter returns, so setText
        // cannot treat a number as a resource id.
        todayAmountText.setText(""+payInfo.getOrder().getTodayamount());
        leftIntegralText.setText(payInfo.getCustomer().getBalance());
        totalCostText.setText(""+payInfo.getOrder().getAmount());
    }

    private void showEmptyPayInfo() {

        todayAmountText.setText("--");
        leftIntegralText.setText("--");
        totalCostText.setText("--");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_back:

                finish();
                break;
            case R.id.btn_home:

                Intent intent=new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.tv_affirm:

                //跳转至结算页面
                if(LoginUtils.isLoggedIn()) {
                    Intent sureIntent = new Intent(this, OnlinePayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "integral");

                    // Empty input is checked separately because the pattern also matches the empty
                    // string. Invalid input shows a toast, and the break leaves the switch without
                    // starting payment.
                    if (TextUtils.isEmpty(payNumInput.getText() + "") || !isValidAmount(payNumInput.getText() + "")) {

                        Toast.makeText(this, "请输入正确的充值金额! ", Toast.LENGTH_SHORT).show();
                        break;

                    } else {

                        // The same typed amount is sent as both recharge and price, next to the
                        // flag "integral".
                        bundle.putString("recharge", payNumInput.getText() + "");
                        bundle.putString("price", payNumInput.getText() + "");
                    }
                    sureIntent.putExtras(bundle);
                    startActivity(sureIntent);
                    finish();

                } else {

                    // A logged-out user gets the login screen, and this screen stays open.
                    startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 检测充值金额的有效性
     */
    public static boolean isValidAmount(String amount){

        // Matches an optional plus sign, then digits with an optional fraction, or a bare
        // fraction. "12", "+3.5" and ".5" match; "5.", "-1" and "1e3" do not; the empty string
        // also matches.
        String regex="^[+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$";
        return amount.matches(regex);
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {

        // Tags 0 and 2 reload pay info, tag 3 resets the fields to placeholders, and any other tag
        // is ignored.
        switch (event.tag){

            case 0:

                loadPayInfo();
                break;
            case 2:

                loadPayInfo();
                break;
            case 3:

                showEmptyPayInfo();
                break;
            default:
                break;
        }
    }

    public IntegralPayActivity() {
        // Registration at construction is paired with unregistering in onDestroy, so the bus stops
        // delivering events once the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
