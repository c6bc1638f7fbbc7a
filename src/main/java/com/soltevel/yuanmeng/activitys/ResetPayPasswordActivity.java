/*
 * Changes the payment password and links to a separate screen for resetting or setting it.
 * initViews finds the views, and initEvent, which must follow it, makes this activity their click
 * listener. submit applies the same character filter as the login password screen. It then
 * requires the two new entries to match and to be exactly 6 characters, and sends the unfiltered
 * old password with the first new one. The reset and set rows both open ChangePayPassWordActivity
 * and differ only in the page extra they pass.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 修改支付密码
 */
public class ResetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView backButton, homeIcon;
    private EditText oldPasswordInput, newPasswordInput1, newPasswordInput2;
    /**
     * resetButton and setButton both open ChangePayPassWordActivity; only the extra they pass
     * differs.
     */
    private View affirmButton, resetButton, setButton;
    /**
     * Any character outside ASCII letters, digits, underscore and U+4E00–U+9FA5 is deleted from
     * the new passwords.
     */
    private String invalidCharPattern = "[^a-zA-Z0-9\u4E00-\u9FA5_]";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pay_password;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("支付密码");

        backButton = (IconFontTextView) findViewById(R.id.iftv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.home_message_icon);

        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput1 = (EditText) findViewById(R.id.et_new_pwd1);
        newPasswordInput2 = (EditText) findViewById(R.id.et_new_pwd2);

        affirmButton = findViewById(R.id.btn_affirm);
        resetButton = findViewById(R.id.tv_reset);
        setButton = findViewById(R.id.tv_set);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.home_message_icon:
                Intent intent1 = new Intent();
                intent1.setAction("open.home");
                sendBroadcast(intent1);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_affirm:
                submit();
                break;
            // The integer "page" extra is 2 for the reset row and 1 for the set row below. It is
            // the only thing that tells the two launches apart.
            case R.id.tv_reset:
                Intent intent2 = new Intent(this, ChangePayPassWordActivity.class);
                intent2.putExtra("page",2);
                startActivity(intent2);
                break;
            case R.id.tv_set:
                Intent intent3 = new Intent(this, ChangePayPassWordActivity.class);
                intent3.putExtra("page",1);
                startActivity(intent3);
                break;
        }
    }

    private void submit() {
        String cur_pwd = "" + oldPasswordInput.getText();
        String pwd1 = (newPasswordInput1.getText() + "").replaceAll(invalidCharPattern, "");
        String pwd2 = ("" + newPasswordInput2.getText()).replaceAll(invalidCharPattern, "");
        // Equality is checked after filtering, so "12345!6" and "123456" count as equal. For
        // example, "123456" against "123457" shows the mismatch toast and stops.
        if (!pwd1.equals(pwd2)) {
            Toast.makeText(AppContext.getContext(), "两次输入密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Needs exactly 6 characters after filtering. For example, "12 3456" loses the space,
        // becomes "123456", and passes.
        if (pwd1.length() != 6 || pwd2.length() != 6) {
            Toast.makeText(AppContext.getContext(), "密码位数不对或者字符有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first new password is sent, since the check above has already shown both are
        // equal.
        ApiRequest.changePayPassword(cur_pwd, pwd1, new BaseCallBack() {
            @Override
            public void success(Object obj) {
                Toast.makeText(AppContext.getContext(), "支付密码修改成功！", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. After a failure the inputs stay as they are
                // for another try.
                finish();
            }

            @Override
            public void failed(int code, Object msg) {
                Toast.makeText(AppContext.getContext(),msg.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
