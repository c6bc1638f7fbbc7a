/*
 * Shows the logged-in user's withdrawal history as a paged list. pageIndex is shared state:
 * pull-to-refresh resets it to 1, scrolling to the very bottom increments it, and both then call
 * loadData. Each successful page is appended to withdrawList, which backs the adapter, after page
 * 1 first clears it. A failed load steps pageIndex back so the same page is requested again next
 * time. The list and the empty view swap visibility depending on whether any rows are held.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.WithdrawHistoryBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class WithDrawHistoryActivity extends BaseDistributionActivity implements View.OnClickListener {


    private ListView listView;
    private CommonAdapter<WithdrawHistoryBean> adapter;
    private List<WithdrawHistoryBean> withdrawList = new ArrayList<>();
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View emptyHint;
    /**
     * Page number sent with each request; page 1 means a fresh list.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_history;
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitleText(R.string.withdraw_history);
        if (!LoginUtils.isLoggedIn()) {
            // finish() does not return, so the view lookups below still run for this instance.
            finish();
        }
        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshLayout);

        emptyView = findViewById(R.id.emptyView);
        emptyHint = findViewById(R.id.tv_empty_hint);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        setupRefreshAndLoadMore();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            // Built once and given withdrawList; later loads only change that list and call
            // notifyDataSetChanged.
            adapter = new CommonAdapter<WithdrawHistoryBean>(getApplicationContext(), R.layout.item_lv_with_draw_history, withdrawList) {

                @Override
                protected void convert(ViewHolder holder, WithdrawHistoryBean withdrawHistoryBean, int i) {
                    bindItem(holder, withdrawHistoryBean, i);
                }

                protected void bindItem(ViewHolder holder, WithdrawHistoryBean bean, int i) {
                    holder.setText(R.id.tv_date, bean.getTime());
                    holder.setText(R.id.tv_withdraw_no, bean.getWithdraw_no());
                    holder.setText(R.id.tv_amount_no, bean.getWithdraw_amount());
                    String status = "";
                    // Status codes map to text: "0" processing, "1" transferred, "2" voided. Any
                    // other code leaves the field empty.
                    switch (bean.getStatus()) {
                        case "0":
                            status = "正在处理";
                            break;
                        case "1":
                            status = "已转账";
                            break;
                        case "2":
                            status = "作废";
                            break;
                    }
                    holder.setText(R.id.tv_level_no, status);
                }
            };
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        ApiRequest.getWithdrawHistory(pageIndex,new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Stops the refresh spinner first, so it ends on every successful reply, including
                // an empty page.
                refreshLayout.stopRefresh();
                // Page 1 replaces the list, while later pages append. A refresh after several
                // pages therefore drops all earlier rows and keeps only the new ones.
                if (pageIndex == 1) {
                    withdrawList.clear();
                }
                List<WithdrawHistoryBean> list = (List<WithdrawHistoryBean>) data;
                // A page of fewer than 10 rows, for example 7, is taken as the last one and
                // announced to the user.
                if (list.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < list.size(); i++) {
                    WithdrawHistoryBean bean = list.get(i);
                    withdrawList.add(bean);
                }
                // Visibility follows the total rows held, not the page just received, so an empty
                // later page keeps the existing rows shown.
                if (withdrawList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyHint.setVisibility(View.INVISIBLE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int status, Object msg) {
                refreshLayout.stopRefresh();
                // Undoes the increment made by the scroll listener so that the next scroll retries
                // the same page; the page number is never lowered below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }

    /**
     * Inside the anonymous callbacks, this refers to the callback, so this helper supplies the
     * Activity for Toast.
     */
    private Activity getActivity() {
        return this;
    }

    private void setupRefreshAndLoadMore() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // The layout's own load-more is switched off, and its onLoadMore is empty; paging is
        // driven by the scroll listener below instead.
        refreshLayout.setCanLoadMore(false);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滑动且已滑到列表底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads the next page only when scrolling has stopped, the last row of
                    // withdrawList is visible, and that row's bottom edge sits exactly at the
                    // list's inner bottom. For example, with 10 rows, position 9 must be visible
                    // and fully in view. The child-count check keeps getChildAt from being called
                    // on an empty list.
                    if (listView.getLastVisiblePosition() == withdrawList.size() - 1) {
                        if (listView.getChildCount() > 0 && listView.getChildAt(listView.getChildCount() - 1).getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                            pageIndex++;
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }
}
