/*
 * Lists the user's commission log page by page, with pull-to-refresh and loading the next page
 * when the list is scrolled fully to its end. It extends BaseDistributionActivity and calls the
 * parent's initViews and initEvent first. initData creates the adapter over records once and
 * attaches it. loadData requests the page held in pageNo, clears records on page 1, appends the
 * reply, switches between the list and the empty views, and notifies the adapter. Refresh resets
 * pageNo to 1, reaching the end raises it, and a failure steps it back.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.LogDistributionBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class DistributionHistoryActivity extends BaseDistributionActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * Looked up with the same id as listView, so both fields point to one ListView.
     */
    private ListView recordListView;
    private CommonAdapter<LogDistributionBean> adapter;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View emptyTipView;
    private TextView emptyText;

    private List<LogDistributionBean> records = new ArrayList<>();
    /**
     * Page passed to getCommissionLog; set to 1 by refresh, raised by the scroll listener and
     * lowered on failure.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_distribution_history;
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitleText(R.string.distribution_record);
        // finish() does not return from this method, so the lookups below still run when nobody is
        // logged in.
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }

        listView = (ListView) findViewById(R.id.listView);
        recordListView = (ListView) findViewById(R.id.listView);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.srl_swipelayout_points_log);
        emptyView = findViewById(R.id.ll_no_data);
        emptyTipView =findViewById(R.id.tv_tip);
        emptyText = (TextView) findViewById(R.id.tv_d_no);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        initRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created once over the records list, so later changes to records show only
        // after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommonAdapter<LogDistributionBean>(getApplicationContext(), R.layout.item_lv_distribution_history, records) {
                protected void bindItem(ViewHolder helper, LogDistributionBean item, int position) {
                    helper.setText(R.id.tv_time, item.getTime());
                    // Type "1" is described as buying goods; any other type, including null, is
                    // described as a balance recharge.
                    String type = "1".equals(item.getType()) ? "购买了商品" : "充值了余额";
                    helper.setText(R.id.tv_type, "您的推广用户" + item.getNickname() + type);
                    helper.setText(R.id.tv_amount_no, "￥" + item.getCommission_amount());
                    helper.setText(R.id.tv_level_no, item.getCommission_level());
                    String notes = "";
                    // Statuses 0 to 3 map to fixed notes; any other value leaves notes empty, and
                    // a null status throws because a switch on a null String does.
                    switch (item.getStatus()) {
                        case "0":
                            notes = "等待记入可提取";
                            break;
                        case "1":
                            notes = "该笔佣金已计入可提取";
                            break;
                        case "2":
                            notes = "该笔佣金已提取";
                            break;
                        case "3":
                            notes = "用户退款，佣金撤销";
                            break;
                    }
                    helper.setText(R.id.tv_d_no, notes);
                }
                @Override
                protected void convert(ViewHolder helper, LogDistributionBean item, int position) {
                    bindItem(helper,item,position);
                }
            };
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        ApiRequest.getCommissionLog(pageNo, new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                if (pageNo == 1) {
                    //如果是第一页，需要先清空现有的数据
                    records.clear();
                }

                List<LogDistributionBean> logList = (List<LogDistributionBean>) data;
                // Ten is treated as a full page: a reply of 7 entries shows the all-loaded toast
                // but still appends them.
                if (logList.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < logList.size(); i++) {
                    LogDistributionBean log = logList.get(i);
                    records.add(log);
                }
                // Checks the accumulated records rather than this reply, so an empty later page
                // keeps the list showing earlier entries.
                if (records.size() > 0) {
                    //有数据则显示listview
                    recordListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyTipView.setVisibility(View.INVISIBLE);
                } else {
                    //没有数据，显示emptyview
                    recordListView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyTipView.setVisibility(View.VISIBLE);
                }
                // Runs after every change to records so the adapter redraws from the updated list.
                adapter.notifyDataSetChanged();
            }

            // A failure stops the refresh indicator and steps pageNo back so the same page is
            // requested again.
            @Override
            public void failed(int status, Object data) {
                refreshLayout.stopRefresh();
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * Gives the anonymous callback a way to refer to this activity as the toast context.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    /**
     * 初始化刷新状态
     */
    private void initRefresh() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and loadData then clears records before
                // appending.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // The layout's own load-more is turned off; the scroll listener below pages instead.
        refreshLayout.setCanLoadMore(false);

        recordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All conditions must hold: scrolling has stopped, the last visible position is
                // the last record, and the last child's bottom sits exactly at the list's inner
                // bottom edge. With 10 records, position 9 fully in view raises pageNo to 2. No
                // page size is checked, so scrolling to the end again after a short page still
                // sends a request.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && recordListView.getLastVisiblePosition() == records.size() - 1 &&
                        recordListView.getChildCount() > 0 && recordListView.getChildAt(recordListView.getChildCount() - 1).getBottom() == recordListView.getBottom() - recordListView.getPaddingBottom()) {
                    //滑动到listview的末尾的时候，加载下一页数据
                    pageNo++;
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
