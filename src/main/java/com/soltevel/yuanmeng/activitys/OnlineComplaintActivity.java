/*
 * A complaint form: the user picks a complaint type, enters content and a phone number, and
 * submits. initViews looks up the views and fills the spinner with three types. initEvent wires
 * the back and submit clicks and adds a watcher on the content field, which toggles commitEnabled
 * and the button background. onClick submits only while commitEnabled is true, and a successful
 * submit shows a toast and closes the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.spinner.NiceSpinner;

import java.util.ArrayList;

public class OnlineComplaintActivity extends BaseActivity implements View.OnClickListener{


    private View backView;
    private TextView titleView;
    private IconFontTextView messageIcon;
    private TextView commitView;
    private NiceSpinner typeSpinner;

    private EditText phoneEdit;
    private EditText contentEdit;
    /**
     * Starts true, so submitting works before any typing, even with empty content; only the
     * content watcher changes it.
     */
    private boolean commitEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_complaint;
    }

    @Override
    protected void initViews() {
        if (!LoginUtils.isLoggedIn()){
            // With no logged-in user, opens the login screen and finishes this one.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("在线投诉");

        messageIcon = (IconFontTextView) findViewById(R.id.homeMessageIcon);
        messageIcon.setVisibility(View.GONE);

        backView = findViewById(R.id.ifTvBack);

        typeSpinner = (NiceSpinner) findViewById(R.id.spn);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        contentEdit = (EditText) findViewById( R.id.et_content);
        commitView = (TextView) findViewById(R.id.tv_commit);
        ArrayList<String> timeOptions = new ArrayList<>();
        timeOptions.add("商品投诉");
        timeOptions.add("物流投诉");
        timeOptions.add("其他");
        typeSpinner.attachDataSource(timeOptions);
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        addContentWatcher();
        initExtra();
    }

    private void initExtra() {
    }

    private void addContentWatcher() {
        contentEdit.addTextChangedListener(  new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content enables submitting and switches to the active background;
                // clearing the field disables it and restores the plain background.
                if (!TextUtils.isEmpty(s)) {
                    commitView.setBackgroundDrawable( ContextCompat.getDrawable(getApplicationContext(), R.drawable.commit_btn_shape_input));
                    commitEnabled = true;
                } else {
                    commitEnabled = false;
                    commitView.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.commit_btn_shape));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ifTvBack:
                finish();
                break;
            case R.id.tv_commit:
                if(commitEnabled) {
                    submitComplaint();
                }
                break;
        }
    }

    private void submitComplaint() {
        // The type code is the spinner index plus one, as a string: index 0 sends "1" and index 2
        // sends "3". Content and phone are sent exactly as typed.
        ApiRequest.submitFeedback("" + (typeSpinner.getSelectedIndex() + 1), contentEdit.getText().toString(), phoneEdit.getText().toString(), new BaseCallBack() {
            @Override
            public void success(Object response) {
                Toast.makeText(getApplicationContext(),"投诉成功！",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failed(int code, Object error) {
                // The error object is shown through string concatenation, so a null error displays
                // "null".
                Toast.makeText(getApplicationContext(),""+error,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
