/*
 * Lets the user ask for a refund on an order. initViews looks up the views and fills the reason
 * spinner from a fixed list. initEvent routes clicks on the home icon, back button and commit
 * button to onClick, and loadData reads the order id, number and amount from the starting intent.
 * Committing sends the order id, the chosen reason text and the typed note to the server. Success
 * shows a toast and goes home, and failure shows one of two toasts depending on the code.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */

public class RefundApplyActivity extends BaseActivity implements View.OnClickListener {
    // 标题文字
    private TextView titleView;
    // 图标按钮，点击回到首页
    private IconFontTextView homeMessageIcon;
    // 返回按钮
    private View backView;

    /**
     * Read from the intent in loadData and sent with every refund request; it is null if the extra
     * is absent.
     */
    private String orderId;
    private TextView orderNoView;
    private TextView orderMoneyView;
    private NiceSpinner reasonSpinner;
    private EditText contentInput;
    private TextView commitView;
    /**
     * Spinner entries; submitRefund maps the spinner's selected index back into this list, so the
     * two must stay in the same order.
     */
    private List<String> reasons;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("申请退款");
        homeMessageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        backView = findViewById(R.id.iftv_back);
        orderNoView = (TextView) findViewById(R.id.tv_refund_order);
        orderMoneyView = (TextView) findViewById(R.id.tv_refund_order_money);
        reasonSpinner = (NiceSpinner) findViewById(R.id.spn);
        contentInput = (EditText) findViewById(R.id.et_content);
        commitView = (TextView) findViewById(R.id.tv_commit);
        reasons = new ArrayList<>();
        reasons.add("拍错了，重拍");
        reasons.add("无理由");
        reasons.add("我不喜欢了");
        reasons.add("发货太慢了");
        reasons.add("质量问题");
        reasons.add("其他原因");
        reasonSpinner.attachDataSource(reasons);
    }

    @Override
    protected void initEvent() {
        homeMessageIcon.setOnClickListener(this);
        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        // Right-aligns and vertically centres the spinner's text.
        reasonSpinner.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        String orderNo = intent.getStringExtra("order_no");
        // The amount is shown as received, with a yuan sign prefixed and no number formatting.
        String orderMoney = "￥" + intent.getStringExtra("refund_amount");
        orderNoView.setText(orderNo);
        orderMoneyView.setText(orderMoney);
    }

    private void submitRefund() {
        // Sends the reason text, not its index, and sends the note as typed, even when it is
        // empty.
        String reason = reasons.get(reasonSpinner.getSelectedIndex());
        String content = contentInput.getText().toString();
        ApiRequest.submitRefund(orderId, reason, content, new BaseCallBack() {
            @Override
            public void success(Object data) {
                Toast.makeText(getApplicationContext(), "申请退款成功，请等待客服审核", Toast.LENGTH_SHORT).show();
                goHome();
            }

            @Override
            public void failed(int code, Object data) {
                // Code 1114 gets its own message, and every other failure code gets the generic
                // one.
                if (code == 1114) {
                    Toast.makeText(getApplicationContext(), "该订单不能退款或已经提交申请了", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "申请退款失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 回到首页
     */
    private void goHome() {
        // Broadcasts the "open.home" action and then starts MainActivity; this activity is not
        // finished here.
        Intent local = new Intent();
        local.setAction("open.home");
        sendBroadcast(local);
        Intent goOrderIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(goOrderIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_message_icon:
                goHome();
                break;
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_commit:
                submitRefund();
                break;
        }
    }
}
