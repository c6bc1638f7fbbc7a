/*
 * Changes the login password. initViews looks up the title, navigation, three password inputs and
 * confirm button. initEvent sets this activity as their click listener, so it must run after
 * initViews has filled those fields. submit strips disallowed characters from both new passwords,
 * requires each to be 6 to 16 characters, and sends the old password as typed along with both new
 * ones. On success the user is marked as logged out and the screen closes.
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
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.util.ToastUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView backButton, homeIcon;
    private EditText oldPasswordInput, newPasswordInput1, newPasswordInput2;
    private View affirmButton;
    /**
     * Matches any character that is not an ASCII letter, digit, underscore or a CJK ideograph in
     * U+4E00–U+9FA5. Such characters are deleted from the new passwords, not rejected.
     */
    private String invalidCharPattern = "[^a-zA-Z0-9\u4E00-\u9FA5_]";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("修改密码");

        backButton = (IconFontTextView) findViewById(R.id.iftv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.home_message_icon);

        oldPasswordInput = (EditText) findViewById(R.id.et_old_password);
        newPasswordInput1 = (EditText) findViewById(R.id.et_new_pwd1);
        newPasswordInput2 = (EditText) findViewById(R.id.et_new_pwd2);

        affirmButton = findViewById(R.id.btn_affirm);
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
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
            // Sends an "open.home" broadcast, then starts MainActivity.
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
        }
    }

    private void submit() {
        // The current password is not filtered, so it reaches the server exactly as typed.
        String cur_pwd = "" + oldPasswordInput.getText();
        // Filtering happens before the length check. For example, "abc!def" becomes "abcdef",
        // which is 6 characters and passes, and the "!" is dropped without notice.
        String pwd1 = (newPasswordInput1.getText() + "").replaceAll(invalidCharPattern, "");
        String pwd2 = ("" + newPasswordInput2.getText()).replaceAll(invalidCharPattern, "");
        // Both lengths must be within 6–16 inclusive. The two new passwords are not compared here;
        // both are sent to the server.
        if (pwd1.length() < 6 || pwd1.length() > 16 || pwd2.length() < 6 || pwd2.length() > 16) {
            Toast.makeText(AppContext.getContext(), "密码位数不对或者字符有误!", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiRequest.resetLoginPassword(cur_pwd, pwd1, pwd2, new BaseCallBack() {
            @Override
            public void success(Object obj) {
                Toast.makeText(AppContext.getContext(), "修改密码成功！", Toast.LENGTH_SHORT).show();
                // After a successful change, the login state is set to false before the screen
                // closes.
                LoginUtils.setLoggedIn(false);
                finish();
            }

            @Override
            public void failed(int code, Object msg) {
                // msg.toString() needs a non-null msg.
                ToastUtils.showToast(getBaseContext(), msg.toString());
            }
        });
    }
}
