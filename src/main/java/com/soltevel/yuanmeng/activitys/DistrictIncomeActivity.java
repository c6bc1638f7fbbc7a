/*
 * Shows a district's income records as a vertical, paged list. onCreate binds views, reads the
 * district id from the intent, attaches the adapter and loads page 1. Later pages load when the
 * adapter reports the bottom through isBottom. currentPage and totalPage are the shared paging
 * state: totalPage comes from each response, and currentPage is advanced before a request and
 * rolled back when a later page fails.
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
import com.soltevel.yuanmeng.bean.DistrictIncomeBean;
import com.soltevel.yuanmeng.bean.DistrictIncomeInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.util.IntentUtil;
import com.soltevel.yuanmeng.views.adapters.DisIncomeRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

public class DistrictIncomeActivity extends BaseActivity implements BottomReachedListener{
    @BindView(R.id.iftv_back)IconFontTextView iftvBack;
    @BindView(R.id.tv_title)            IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)   IconFontTextView homeMessageIcon;
    @BindView(R.id.rv) RecyclerView rv;
    private ArrayList<DistrictIncomeBean>incomeList=new ArrayList<>();
    private DisIncomeRcvAdapter adapter;
    private String id="";
    /**
     * Zero until a page answers, which keeps isBottom from requesting anything before the first
     * response.
     */
    private int totalPage=0;
    private int currentPage=1;
    @Override
    protected int getLayoutId() {
    return  R.layout.activity_district;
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
    public void isBottom(boolean isBottom) {
        // With totalPage 3 and currentPage 1, two bottom events load pages 2 and 3; a third does
        // nothing because 3 is not below 3.
        if (isBottom&&currentPage<totalPage){
            currentPage++;
            loadPage(id, currentPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText(R.string.ne_recode2);

        // The current value of id, an empty string, is passed as the fallback for when the intent
        // carries no id.
        id=IntentUtil.getStringExtraOrDefault(getIntent(), "id", id);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The adapter gets this activity twice, once as context and once as the
        // BottomReachedListener that receives isBottom.
        adapter=new DisIncomeRcvAdapter(incomeList,this, this);
        rv.setAdapter(adapter);
        loadPage(id,  currentPage);
    }
    public void loadPage(String id, final int page) {
        String pageStr = page + "";
        // Page 1 replaces the shown data through refreshData, while every other page appends
        // through addMoreData.
        if (page == 1){
            ApiRequest.getDistrictIncomeRecord(id, pageStr, new BaseCallBack() {
                @Override
                public void success(Object response) {
                    DistrictIncomeInfo districtIncomeInfo=((DistrictIncomeInfo) response);
                    ArrayList<DistrictIncomeBean>list= districtIncomeInfo.getList();
                    totalPage = districtIncomeInfo.getTotalPage();
                    adapter.refreshData(list);
                }

                // A failed first page leaves totalPage at zero, so isBottom never requests another
                // page.
                @Override
                public void failed(int resultCode, Object response) {

                }
            });
        }else {
            ApiRequest.getDistrictIncomeRecord(id, pageStr, new BaseCallBack() {
                @Override
                public void success(Object response) {
                    DistrictIncomeInfo districtIncomeInfo=((DistrictIncomeInfo) response);
                    ArrayList<DistrictIncomeBean>list= districtIncomeInfo.getList();
                    totalPage = districtIncomeInfo.getTotalPage();
                    adapter.addMoreData(list);
                }
                @Override
                public void failed(int resultCode, Object response) {
                    // Undoes the increment made in isBottom so the next bottom event asks for the
                    // same page again; for a failed page 2, currentPage goes back to 1.
                    currentPage = page - 1;
                }
            });
        }
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }
}
