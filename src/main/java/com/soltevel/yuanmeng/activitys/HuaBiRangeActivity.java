/*
 * Shows recharge package gifts as two horizontal lists, normal and VIP, each in its own
 * RecyclerView with a VipRcvAdapter. initViews binds the views through Butter Knife, sets the
 * title and attaches adapters built over the two empty field lists. loadData requests the gifts
 * and passes both lists from the response to the adapters. The adapters must therefore exist
 * before the request's callback runs. Both header icons close the activity.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.GiftBean;
import com.soltevel.yuanmeng.bean.GiftBeanInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.views.adapters.VipRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class HuaBiRangeActivity extends BaseActivity implements View.OnClickListener, BottomReachedListener {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_tip_vip)
    TextView tvTipVip;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    private VipRcvAdapter normalAdapter;
    private VipRcvAdapter vipAdapter;
    private ArrayList<GiftBean> normalList = new ArrayList<>();
    private ArrayList<GiftBean> vipList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hua_bi_range;
    }

    @Override
    protected void initViews() {
        // This must run before tvTitle or either RecyclerView is used, because it fills those
        // fields from the layout.
        ButterKnife.bind(this);
        tvTitle.setText("套餐专区");
        initRecyclerViews();
    }

    @Override
    protected void initEvent() {

    }

    private void initRecyclerViews() {
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        normalAdapter = new VipRcvAdapter(normalList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        rv.setLayoutManager(manager);
        rv.setAdapter(normalAdapter);

        vipAdapter = new VipRcvAdapter(vipList, this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(OrientationHelper.HORIZONTAL);
        rvVip.setLayoutManager(manager1);
        rvVip.setAdapter(vipAdapter);
    }

    @Override
    protected void loadData() {
        ApiRequest.getRechargePackageGifts(new BaseCallBack() {
            @Override
            public void success(Object data) {
                // The cast assumes the response carries a GiftBeanInfo, and any other type throws
                // ClassCastException.
                GiftBeanInfo giftBeanInfo = (GiftBeanInfo) data;
                // The fields are reassigned to the response's lists, so they are no longer the
                // lists the adapters were built with. refreshData is what hands the new lists
                // over.
                normalList = giftBeanInfo.getNormalList();
                vipList = giftBeanInfo.getVipList();
                normalAdapter.refreshData(normalList);
                vipAdapter.refreshData(vipList);
            }

            @Override
            public void failed(int code, Object data) {

            }
        });
    }

    @Override
    public void isBottom(boolean distance) {

    }

    @OnClick({R.id.iftv_back, R.id.home_message_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same finish call, so the message icon acts as a second
            // back button.
            case R.id.iftv_back:
            case R.id.home_message_icon:
                finish();
                break;
        }
    }
}
