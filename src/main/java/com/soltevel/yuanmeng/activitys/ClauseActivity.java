/*
 * Shows the terms-of-service screen. onCreate calls super.onCreate, binds the annotated views with
 * ButterKnife, sets the title and hides the message icon. A click on the back icon finishes the
 * activity.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 服务条款
 */

public class ClauseActivity extends BaseActivity {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_clause)
    TextView tvClause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clause;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are null until this call, so it must come before the setText and
        // setVisibility calls below.
        ButterKnife.bind(this);
        tvTitle.setText("服务条款");
        homeMessageIcon.setVisibility(View.GONE);
    }


    /**
     * ButterKnife routes clicks on the back icon here.
     */
    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }
}
