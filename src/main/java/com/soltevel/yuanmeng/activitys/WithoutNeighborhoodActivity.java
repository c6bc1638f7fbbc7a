/*
 * A screen for a user who has not joined a neighborhood. It offers a back button and three links,
 * which open the request, explanation and neighborhood screens. onCreate closes it for a
 * logged-out user, binds the views and then sets the title and hides the message icon. The init
 * and refresh hooks are empty, so all setup is in onCreate.
 */
package com.soltevel.yuanmeng.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.utils.UserSession;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ClickTextView;

/**
 * Description:加入小区界面
 */

public class WithoutNeighborhoodActivity extends BaseActivity {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_request)
    ClickTextView tvRequest;
    @BindView(R.id.tv_explain)
    ClickTextView tvExplain;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_show)
    ClickTextView tvShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_without_neighborhood;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish only asks for the activity to close and does not return, so binding and the setup
        // below still run for a logged-out user.
        if (!UserSession.isLogin()) {
            finish();
        }
        // Binding must come before the next two lines, which would otherwise call methods on null
        // fields.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.neighborhood);
        homeMessageIcon.setVisibility(View.GONE);
    }


    /**
     * Returns the activity itself, which onClick uses as the context for each Intent.
     */
    public Activity getActivity() {
        return this;
    }

    @OnClick({R.id.iftv_back, R.id.tv_request, R.id.tv_explain, R.id.tv_show})
    public void onClick(View view) {
        // Chooses the action by view id; the four cases match the ids in @OnClick, and any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.tv_request:
                //发出请求
                startActivity(new Intent(getActivity(), RequestNeighborhoodActivity.class));
                break;
            case R.id.tv_explain:
                //跳转到展示介绍的Activity
                startActivity(new Intent(getActivity(), NeighborhoodExplainActivity.class));
                break;
            case R.id.tv_show:
                //跳转到展示小区的Activity
                startActivity(new Intent(getActivity(), NeighborhoodActivity.class));
                break;
        }
    }
}
