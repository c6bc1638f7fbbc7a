/*
 * Lists the promoter's income records page by page. initViews binds the views and attaches a
 * vertical RecyclerView with an adapter over the records list. loadData requests the page held in
 * currentPage, and isBottom requests further pages while currentPage is below the totalPages
 * reported by the last response. Results reach the adapter through ApiRequest callbacks.
 */
package com.soltevel.yuanmeng.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PromoterIncomeBean_copy;
import com.soltevel.yuanmeng.bean.PromoterIncomeInfo_copy;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BottomReachedListener;
import com.soltevel.yuanmeng.views.adapters.ProIncomeRcvAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;

/**
 * 推广者收益相关activity
 */
public class PromoterIncomeRecodeActivity extends BaseActivity implements BottomReachedListener {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Given to the adapter at construction; this class does not read or change it afterwards.
     */
    private ArrayList<PromoterIncomeBean_copy> records = new ArrayList<>();
    /**
     * Starts at 0, so no extra page is requested until a response has reported the total.
     */
    private int totalPages = 0;
    private int currentPage = 1;
    private ProIncomeRcvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promoter_income_recode;
    }

    @Override
    protected void initViews() {
        // Binding happens here rather than in onCreate, so the view fields stay null until
        // initViews runs.
        ButterKnife.bind(this);
        tvTitle.setText("收益记录");
        homeMessageIcon.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new ProIncomeRcvAdapter(records,this,this);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {
        loadRecords(currentPage);
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    /**
     * The parameter shadows the currentPage field. Every response updates totalPages; page 1 replaces the
     * list and later pages are appended.
     */
    public void loadRecords(int currentPage){
        String pageNo = currentPage+"";
        if (currentPage == 1){
            ApiRequest.getPromoterIncomeRecords(pageNo, new BaseCallBack() {
                @Override
                public void success(Object o) {
                    PromoterIncomeInfo_copy info = (PromoterIncomeInfo_copy) o;
                    ArrayList<PromoterIncomeBean_copy> list = info.getList();
                    totalPages = info.getTotalPage();
                    adapter.refreshData(list);
                }

                // A failed first page is ignored: no message is shown and the list stays as it
                // was.
                @Override
                public void failed(int code, Object data) {

                }
            });
        }else {
            ApiRequest.getPromoterIncomeRecords(pageNo, new BaseCallBack() {
                @Override
                public void success(Object o) {
                    PromoterIncomeInfo_copy info = (PromoterIncomeInfo_copy) o;
                    ArrayList<PromoterIncomeBean_copy> list = info.getList();
                    totalPages = info.getTotalPage();
                    adapter.addMoreData(list);
                }

                @Override
                public void failed(int code, Object data) {
                    // Sets the field to the requested page minus one, undoing isBottom's
                    // increment. For example, a failed page 3 leaves currentPage at 2, and the
                    // next bottom event asks for page 3 again.
                    PromoterIncomeRecodeActivity.this.currentPage = currentPage - 1;
                }
            });
        }

    }

    @Override
    public void isBottom(boolean isBottom) {
        if (isBottom){
            // Example: totalPages 2 allows one extra request, for page 2; after that currentPage
            // equals totalPages and bottom events are ignored.
            if (currentPage<totalPages){
                currentPage++;
                loadRecords(currentPage);
            }
        }
    }
}
