/*
 * Base screen that gives subclasses a back button, a title and a home button, and fixes the
 * orientation to portrait. onCreate sets the layout from getLayoutId, then runs initViews,
 * initListeners, initEvent, initData and loadData in that order, so each hook can rely on the ones
 * before it. A subclass that overrides initViews must call super, or initListeners finds null
 * views.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

/**
 * 带返回、标题和首页按钮的基础Activity
 */
public abstract class BaseDistributionActivity extends FragmentActivity implements View.OnClickListener {
    private IconFontTextView backView;
    private TextView titleView;
    private IconFontTextView homeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
        initListeners();
        initEvent();
        initData();
        loadData();
    }

    /**
     * The layout must contain iftv_back, tv_title and iftv_home; a missing one leaves its field
     * null and initListeners throws.
     */
    protected void initViews() {
        backView = (IconFontTextView) findViewById(R.id.iftv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        homeView = (IconFontTextView) findViewById(R.id.iftv_home);

        // Home stays hidden unless a subclass calls setHomeVisible(true).
        setHomeVisible(false);// 默认隐藏“首页”
    }

    protected void initListeners() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
    }

    /**
     * Empty hook for subclass listeners; it runs after the shared ones are set.
     */
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                /** 返回 **/
                finish();
                break;
            case R.id.iftv_home:
                /** 回到首页 **/
                sendBroadcast(new Intent("open.home"));
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void loadData();

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setHomeVisible(boolean visible) {
        homeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
