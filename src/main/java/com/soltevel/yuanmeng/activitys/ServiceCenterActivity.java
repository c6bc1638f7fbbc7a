/*
 * Customer service hub with a back button, entries for online complaints and after-sales service,
 * and a phone row. initViews finds the views and hands the CALL_PHONE permission to the base
 * class. The base class's granted and denied callbacks then switch only the phone row on or off.
 * Clicking the phone row opens a call dialog with the number currently shown in the tv_tel text
 * view.
 */
package com.soltevel.yuanmeng.activitys;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.PermissionBasesActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.util.DialogHelper;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 客服中心
 */
public class ServiceCenterActivity extends PermissionBasesActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView homeMessageIcon, backButton;
    private View complainView, replacementView;
    private View telView;
    private TextView telText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_servicecenter;
    }

    @Override
    protected void initViews() {
        backButton = (IconFontTextView) findViewById(R.id.iftv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("客服中心");
        homeMessageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        homeMessageIcon.setVisibility(View.GONE);
        complainView = findViewById(R.id.onlinecomplain);
        replacementView = findViewById(R.id.onlinereplacement);
        telView= findViewById(R.id.ll_tel);
        // Its text is the number given to the call dialog when the phone row is clicked.
        telText = (TextView)findViewById(R.id.tv_tel);

        // CALL_PHONE is handed to the base class. If it is refused, permissionsDenied() below
        // disables only the phone row, not the whole screen.
        setPermissions(new String[]{Manifest.permission.CALL_PHONE});
    }


    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        complainView.setOnClickListener(this);
        replacementView.setOnClickListener(this);
        telView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
    }

    /**
     * Only the phone row is disabled; the complaint and after-sales entries stay reachable.
     */
    @Override
    protected void permissionsDenied() {
        telView.setEnabled(false);
    }

    @Override
    protected void permissionsGranted() {
        // Turns the phone row back on, whether or not it was disabled before.
        telView.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            // The complaint and after-sales entries open their screens whatever the permission
            // state.
            case R.id.onlinecomplain:
                Intent intent = new Intent(this, OnlineComplaintActivity.class);
                startActivity(intent);
                break;
            case R.id.onlinereplacement:
                Intent intent11 = new Intent(this, AftermarketActivity.class);
                startActivity(intent11);
                break;
            case R.id.ll_tel:
                // The number is read at click time, so whatever text tv_tel shows is what the
                // dialog receives.
                DialogHelper.showCallDialog(this, telText.getText().toString());
                break;
        }
    }
}
