/*
 * Shows a district's withdrawal records in a vertical RecyclerView, one server page at a time.
 * onCreate binds the views, takes the district id from the "id" extra, wires the adapter to the
 * beans list and loads page 1. When the adapter reports the list end through isBottom, page is
 * advanced and loadPage fetches it. The totalPage value returned by each response limits further
 * paging.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.DistrictWithdrawBean;
import com.soltevel.yuanmeng.bean.DistrictWithdrawInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.util.IntentUtil;
import com.soltevel.yuanmeng.views.adapters.DisWithdrawRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

/**
 * 区县提现记录页面
 *
 * District withdrawal records page
 */

public class DistrictWithdrawActivity extends BaseActivity implements BottomReachedListener {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    /**
     * Passed to the adapter when it is built. Fetched rows are handed over through refreshData or
     * addMoreData, not added here.
     */
    private ArrayList<DistrictWithdrawBean> beans = new ArrayList<>();
    private DisWithdrawRcvAdapter adapter;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    /**
     * Empty unless the intent supplies an "id" extra.
     */
    private String districtId = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_district;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Remains 0 until a response sets it, so bottom events before the first reply start no
     * request.
     */
    private int totalPages = 0;
    private int page = 1;

    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound here, before the lines below use them.
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText(R.string.ne_recode3);
        districtId = IntentUtil.getStringExtraOrDefault(getIntent(), "id",districtId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        adapter = new DisWithdrawRcvAdapter(beans, this, this);
        rv.setAdapter(adapter);
        loadPage(districtId,page);
    }
    /**
     * A first page replaces whatever the adapter shows, and any other page appends to it. Each
     * success refreshes totalPages from the response. The page parameter hides the field, hence
     * the qualified field access on failure.
     */
    public void loadPage(String districtId,int page){
        String pageStr =  page + "";
        if(page == 1){
            ApiRequest.getDistrictWithdrawRecord(districtId, pageStr, new BaseCallBack() {
                @Override
                public void success(@NonNull Object obj) {
                    DistrictWithdrawInfo districtWithdrawInfo = (DistrictWithdrawInfo) obj;
                    ArrayList<DistrictWithdrawBean> beans = districtWithdrawInfo.getList();
                    totalPages = districtWithdrawInfo.getTotalPage();
                    adapter.refreshData(beans);
                }

                @Override
                public void failed(int code, @NonNull Object obj) {

                }
            });

        }else{
            ApiRequest.getDistrictWithdrawRecord(districtId, pageStr, new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    DistrictWithdrawInfo districtWithdrawInfo = (DistrictWithdrawInfo) obj;
                    ArrayList<DistrictWithdrawBean> beans = districtWithdrawInfo.getList();
                    totalPages = districtWithdrawInfo.getTotalPage();

                    adapter.addMoreData(beans);
                }

                @Override
                public void failed(int code, Object obj) {
                    // Reverts the increment from isBottom so that the next bottom event retries
                    // this page.
                    DistrictWithdrawActivity.this.page--;
                }
            });
        }
    }

    @Override
    public void isBottom(boolean bottom) {
        if(bottom){
            // For example, with totalPages 2, page moves from 1 to 2 once. After that, page <
            // totalPages is false and no more requests go out.
            if(page < totalPages){
                page ++;
                loadPage(districtId,page);
            }
        }
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }
}
