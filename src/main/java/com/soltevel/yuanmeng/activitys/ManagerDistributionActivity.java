/*
 * Collects bank, account-name and account-number entries and submits a commission withdrawal for
 * the amount passed in the todayCost extra. The outcome is shown by changing the submit button's
 * text.
 */
package com.soltevel.yuanmeng.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;

public class ManagerDistributionActivity extends BaseDistributionActivity implements View.OnClickListener {

    private EditText bankEdit;
    private EditText accountNameEdit;
    private EditText accountEdit;
    private TextView withdrawText;
    private Button submitButton;

    /**
     * Amount string from the launching intent. It is shown with a yuan suffix and sent unchanged
     * as the withdrawal amount; when the extra is missing, the label reads null元.
     */
    private String todayCost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_distribution;
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitleText(R.string.distribution_manager);
        bankEdit = (EditText) findViewById(R.id.et_bank);
        accountNameEdit = (EditText) findViewById(R.id.et_account_name);
        accountEdit = (EditText) findViewById(R.id.et_account);
        submitButton = (Button) findViewById(R.id.tv_submit);
        todayCost = getIntent().getStringExtra("todayCost");
        withdrawText = (TextView) findViewById(R.id.tv_withdraw);
        withdrawText.setText(todayCost+"元");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                ApiRequest.withdrawCommissionToBank(bankEdit.getText().toString(), accountNameEdit.getText().toString(), accountEdit.getText().toString(), todayCost, new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        // Any non-empty result string counts as success; an empty one leaves the
                        // button text unchanged.
                        if (!"".equals(((String) result))) {
                            submitButton.setText("成功");
                        }
                    }

                    @Override
                    public void failed(int code, Object error) {
                        // A generic failure text is set first and then replaced for three known
                        // codes: 1106 asks the user not to apply twice, 1107 says the amount
                        // exceeds the available commission, and 1005 says it is below the required
                        // minimum.
                        submitButton.setText("失败");
                        if (code == 1106) {
                            submitButton.setText("请勿重复申请");
                        } else if (code == 1107) {
                            submitButton.setText("提现金额大于可用佣金");
                        } else if (code == 1005) {
                            submitButton.setText("提现金额小于规定额度");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
