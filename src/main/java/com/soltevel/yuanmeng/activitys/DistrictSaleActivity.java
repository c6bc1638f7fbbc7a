/*
 * Lists one district's sale records vertically and loads more pages as the user scrolls. onCreate
 * binds the views, reads the district id from the "id" intent extra, hands the empty beans list to
 * a new adapter and requests page 1. isBottom, which receives this activity as the adapter's
 * listener, advances page and asks loadPage for the next page. totalPages comes from every
 * response and caps how far isBottom goes.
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
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.DistrictSaleBean;
import com.soltevel.yuanmeng.bean.DistrictSaleInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.util.IntentUtil;
import com.soltevel.yuanmeng.views.adapters.DisSaleRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class DistrictSaleActivity extends BaseActivity implements BottomReachedListener {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    private DisSaleRcvAdapter adapter;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    /**
     * Given to the adapter at construction. Responses reach the adapter through refreshData and
     * addMoreData rather than through this field.
     */
    private ArrayList<DistrictSaleBean> beans = new ArrayList<>();
    /**
     * Stays the empty string when the intent carries no "id" extra.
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
     * Stays 0 until the first response arrives, so isBottom cannot start a request before then.
     */
    private int totalPages = 0;
    private int page = 1;
    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the following lines, which dereference the bound views.
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText(R.string.ne_recode1);
        districtId = IntentUtil.getStringExtraOrDefault(getIntent(), "id",districtId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new DisSaleRcvAdapter(beans, this,this);
        rv.setAdapter(adapter);
        loadPage(districtId,page);
    }
    /**
     * Page 1 replaces the adapter's contents with refreshData, and any later page is appended with
     * addMoreData. Both branches update totalPages. The page parameter shadows the field, so the
     * failure path names the field explicitly.
     */
    public void loadPage(String districtId,int page){
        String pageStr = page + "";
        if(page == 1){
            ApiRequest.getDistrictSaleRecord(districtId, pageStr, new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    DistrictSaleInfo districtSaleInfo = (DistrictSaleInfo) obj;
                    ArrayList<DistrictSaleBean> beans = districtSaleInfo.getList();
                    totalPages = districtSaleInfo.getTotalPage();
                    adapter.refreshData(beans);
                }

                @Override
                public void failed(int code, Object obj) {

                }
            });

        }else{
            ApiRequest.getDistrictSaleRecord(districtId, pageStr, new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    DistrictSaleInfo districtSaleInfo = (DistrictSaleInfo) obj;
                    ArrayList<DistrictSaleBean> beans = districtSaleInfo.getList();
                    totalPages = districtSaleInfo.getTotalPage();
                    adapter.addMoreData(beans);
                }

                @Override
                public void failed(int code, Object obj) {
                    // Undoes the increment made in isBottom, so the next bottom event asks for the
                    // same page again.
                    DistrictSaleActivity.this.page--;
                }
            });
        }
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void isBottom(boolean bottom) {
        if(bottom){
            // With totalPages 3, reaching the bottom on page 1 loads page 2 and then page 3. Once
            // page equals 3, further bottom events do nothing.
            if(page < totalPages){
                page ++;
                loadPage(districtId,page);
            }
        }
    }
}
