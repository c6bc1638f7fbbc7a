/*
 * Lets the user pick Alipay or pay in store, styled as a single-choice group. payOptions holds
 * both option views, and each tap restyles the tapped view as selected and every other one as
 * unselected. Confirm and back both just finish the screen, and no choice is kept or returned.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式与是否配送的页面
 */

public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private IconFontTextView homeIcon;
    private View backIcon;
    private TextView alipayView, comepayView;
    private View confirmView;
    /**
     * updateSelection walks this whole list, so every option view must be added here for the
     * others to be deselected when one is tapped.
     */
    private List<TextView> payOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.base_header_title);
        titleView.setText("选择支付配送方式");
        homeIcon = (IconFontTextView) findViewById(R.id.base_header_icon_home);
        homeIcon.setVisibility(View.GONE);
        backIcon = findViewById(R.id.base_header_icon_back);

        alipayView = (TextView) findViewById(R.id.alipay);
        comepayView = (TextView) findViewById(R.id.comepay);

        payOptions.add(alipayView);
        payOptions.add(comepayView);

        confirmView = findViewById(R.id.tv_confirm);


    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        comepayView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 选择方式
     */
    private void selectOption(TextView tv) {
        // The selected style is a light red text colour with the delivery_way_shape background.
        // deselectOption restores black text and the unselected shape.
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightRed));
        tv.setBackgroundResource(R.drawable.delivery_way_shape);
    }

    /**
     * 取消选择
     */
    private void deselectOption(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        tv.setBackgroundResource(R.drawable.delivery_way_shape_unselect);
    }

    /**
     * 更新选择列表的选择项
     */
    private void updateSelection(List<TextView> options, TextView newSelection) {
        // Example: tapping comepay with options [alipay, comepay] deselects alipay at i=0 and
        // selects comepay at i=1. Tapping the same option again reapplies the same styles.
        for (int i = 0; i < options.size(); i++) {
            // Views do not override equals, so this compares identity with the tapped view.
            if (options.get(i).equals(newSelection)) {
                selectOption(newSelection);
            } else {
                deselectOption(options.get(i));
            }
        }
    }

    @Override
    protected void loadData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_header_icon_back:
                finish();
                break;

            case R.id.alipay://支付宝
                // The cast holds because only alipayView and comepayView are registered under
                // these ids.
                updateSelection(payOptions, (TextView) v);
                break;
            case R.id.comepay://到店支付
                updateSelection(payOptions, (TextView) v);
                break;

            // Confirm finishes the screen without passing the choice on.
            case R.id.tv_confirm://确定
                finish();
                break;

        }
    }
}
