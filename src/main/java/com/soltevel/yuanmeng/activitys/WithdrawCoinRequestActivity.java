/*
 * Shows a withdrawal confirmation screen. onCreate binds the views, sets the title, hides the
 * message icon and fills in the bank name, amount and fee from the intent extras. Tapping confirm
 * opens MainActivity and closes this screen, while back only closes it.
 */
package com.soltevel.yuanmeng.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

public class WithdrawCoinRequestActivity extends BaseActivity {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_message)
    TextView tvBankMessage;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount_no)
    TextView tvAmountNo;
    @BindView(R.id.tv_procedure)
    TextView tvProcedure;
    @BindView(R.id.tv_procedure_no)
    TextView tvProcedureNo;
    @BindView(R.id.tv_affirm)
    ClickTextView tvAffirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_coin_request;
    }

    @Override
    protected void initViews() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound fields stay null until this call, so every setText and setVisibility below
        // must come after it.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.withdraw_coin);
        homeMessageIcon.setVisibility(View.GONE);

        // getExtras() is null when the intent carries no extras, so an empty bundle stands in.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Missing keys fall back to an empty string. For example, an intent without an "amount"
        // extra shows just "¥", while "100" shows "¥100".
        tvBankMessage.setText(bundle.getString("name", ""));
        tvAmountNo.setText("¥" + bundle.getString("amount", ""));
        tvProcedureNo.setText("¥" + bundle.getString("withdraw_fee_rate", ""));
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iftv_back, R.id.tv_affirm})
    public void onClick(View view) {
        // The cases match the two ids that get listeners in the binder. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_affirm:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // Calling finish after startActivity takes this screen off the back stack, so
                // pressing back in MainActivity does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {

    }
}
