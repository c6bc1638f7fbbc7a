/*
 * Confirms a payment. initViews posts two MessageEvents, with codes 4 and 5, on the default
 * EventBus. loadData changes the tip text when the intent flag "IsHuabi" is true. Each of the
 * three buttons opens another screen and then finishes this one: back opens MainActivity with
 * extra "open" set to 0, continue shopping broadcasts "open.home" before opening MainActivity, and
 * the order link opens MyOrderActivity.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView homeIcon;
    private TextView continuePay;
    private IconFontTextView backIcon;
    private View backOrderView;
    private TextView payTipsView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.base_header_title);
        titleView.setText("付款成功");
        homeIcon = (IconFontTextView) findViewById(R.id.base_header_icon_home);
        homeIcon.setVisibility(View.GONE);
        continuePay = (TextView) findViewById(R.id.tv_contine_pay);
        payTipsView = (TextView) findViewById(R.id.tv_payTips);
        backIcon = (IconFontTextView) findViewById(R.id.base_header_icon_back);
        backOrderView = findViewById(R.id.tv_backorder);

        // Both events are posted every time initViews runs, so subscribers are told as soon as
        // this screen is set up.
        EventBus.getDefault().post(new MessageEvent(4));
        EventBus.getDefault().post(new MessageEvent(5));
    }

    @Override
    protected void initEvent() {
        continuePay.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backOrderView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The flag defaults to false when the extra is absent, which leaves the layout's own tip
        // text in place.
        boolean IsHuabi = getIntent().getBooleanExtra("IsHuabi",false);
        if (IsHuabi) {
            payTipsView.setText("恭喜，您已完成人民币部分支付，请继续支付华点完成本订单");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_header_icon_back :
                    Intent intent = new Intent(PaySuccessActivity.this, MainActivity.class);
                    // Unlike the continue-shopping button, back passes "open" = 0 as an extra
                    // instead of sending a broadcast.
                    intent.putExtra("open", 0);
                    startActivity(intent);
                    finish();
                break;
            case R.id.tv_contine_pay://继续购物
                Intent intent1 = new Intent();
                // The "open.home" broadcast is sent before MainActivity is started.
                intent1.setAction("open.home");
                sendBroadcast(intent1);

                startActivity(new Intent(PaySuccessActivity.this, MainActivity.class));
                finish();

                break;
            case R.id.tv_backorder://返回我的订单列表
                startActivity(new Intent(PaySuccessActivity.this,MyOrderActivity.class));
                finish();
                break;
            default:
                break;
        }

    }
}
