/*
 * Shows sales records in a vertical RecyclerView. onCreate binds the views, hides the message
 * icon, sets the title, and attaches a SellRecodeAdapter built over the records list. The list
 * starts empty and nothing in this class adds to it. The back icon closes the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.bean.SellRecodeBean;
import com.soltevel.yuanmeng.views.adapters.SellRecodeAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

/**
 * 销售记录
 */
public class SellRecodeActivity extends BaseActivity {


    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.rv)
    RecyclerView rv;
    SellRecodeAdapter adapter;
    /**
     * Handed to the adapter in onCreate; starts empty and is never filled in this class.
     */
    private ArrayList<SellRecodeBean> records = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_recode;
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
        // Must run before the lines below, which use the bound fields.
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText(R.string.market_recode);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        // Vertical is LinearLayoutManager's default orientation; this line just makes it explicit.
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(ll);
        adapter = new SellRecodeAdapter(records, this);
        rv.setAdapter(adapter);

    }

    /**
     * Takes no View argument, matching the no-argument call made by the generated binder.
     */
    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }
}
