/*
 * Lists the signed-in user's orders whose pay status is 1, one page at a time, for the online
 * return and exchange screen. initViews finds the views and builds the row adapter. initEvent then
 * wires clicks and the refresh and scroll listeners, so it depends on listView already being set.
 * loadData, pull-to-refresh, reaching the list's bottom and an EventBus message with tag 7 all
 * send the shared page counter in the same request. The success callback clears orderList on page
 * 1 and appends on later pages, then switches between the list and the empty-state views.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.OrderInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.adapters.WaitPayRcvChangeAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AftermarketActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView backButton;
    private IconFontTextView homeButton;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private CommonAdapter<OrderInfo> adapter;
    private List<OrderInfo> orderList = new ArrayList<>();
    private View emptyView;
    private View emptyHint;
    private View goHomeButton;
    /**
     * 1-based page number sent with each request. Refresh and the tag-7 event reset it to 1, and
     * scrolling to the bottom raises it.
     */
    private int page = 1;
    private final String orderStatus = "all";
    private final String currencySymbol = "¥";

    /**
     * The subscription lasts from construction until onDestroy, so tag-7 events reach this
     * instance for its whole lifetime.
     */
    public AftermarketActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_market;
    }

    @Override
    protected void initViews() {
        // finish() does not return early, so the view lookups and adapter setup below still run
        // before the activity closes.
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("在线退换货");
        backButton = (IconFontTextView) findViewById(R.id.back_button);
        homeButton = (IconFontTextView) findViewById(R.id.home_button);
        listView = (ListView) findViewById(R.id.lv_after_market);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.empty_before_sale);
        listView.setVisibility(View.INVISIBLE);
        emptyHint = findViewById(R.id.tv_empty_hint);
        goHomeButton = findViewById(R.id.btn_go_home);
        initAdapter();
    }

    private void initRefreshLayout() {
        RefreshLoadMoreLayout.Config config = new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear orderList, so a refresh
                // replaces the rows instead of appending to them.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        refreshLayout.init(config);
        // Loading more is driven by the scroll listener below, not by the layout's own load-more
        // callback, which is left empty.
        refreshLayout.setCanLoadMore(false);

        // listView滚动到底部时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果停止滚动，判断是否已经滚动到底部，如果滚到底部则加载更多的数据
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && //表示停止滚动
                        listView.getLastVisiblePosition() == (orderList.size() - 1) && //判断是否已经到了最后一个item位置
                        listView.getChildCount() > 0 && //子VIEW数量大于0
                        (listView.getChildAt(listView.getChildCount() - 1).getBottom() ==
                                listView.getBottom() - listView.getPaddingBottom()) //判断最后一个Item是否完全显示出来
                        ) {
                    // The page counter advances before the response arrives, and failed() steps
                    // it back.
                    page++;
                    loadData();

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);

        homeButton.setOnClickListener(this);
        goHomeButton.setOnClickListener(this);
        initRefreshLayout();
    }


    private void initAdapter() {
        // Each row shows the order number, an item count taken from the size of its imglist, the
        // total with the ¥ prefix, and a nested list of its goods. The confirm-receipt button is
        // hidden on every bind.
        adapter = new CommonAdapter(getApplicationContext(), R.layout.item_after_market_main, orderList) {
            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindItem(viewHolder, (OrderInfo) item, position);
            }

            protected void bindItem(ViewHolder helper, OrderInfo item,
                                    int position) {
                helper.setText(R.id.tv_ordernum, getBaseContext().getResources().getText(R.string.orderNo) + item.getOrder_no());
                helper.setText(R.id.tv_ordernum, getBaseContext().getResources().getText(R.string.orderNo) + item.getOrder_no());
                helper.setText(R.id.tv_goodsnum, "共" + item.getImglist().size() + "件商品");
                helper.setText(R.id.tv_itemprice, currencySymbol + item.getOrder_amount());
                setupGoodsList((AutoHeightRecyclerView) helper.getView(R.id.lv_goods), item);
                // 隐藏确认收货按钮
                helper.getView(R.id.tv_affirmorder).setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * Runs on every row bind, so each bound row gets a new layout manager and a
     * WaitPayRcvChangeAdapter built from that order's imglist and order number.
     */
    private void setupGoodsList(AutoHeightRecyclerView lvGoods, OrderInfo data) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvGoods.setLayoutManager(mLayoutManager);
        WaitPayRcvChangeAdapter adapter = new WaitPayRcvChangeAdapter(getApplicationContext(), data.getImglist(), data.getOrder_no());
        lvGoods.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // page is sent as a decimal string, for example "2", together with the fixed "all" status.
        ShopApi.loadOrders(this, orderStatus, "" + page, new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                if (page == 1) {
                    orderList.clear();
                }
                List<OrderInfo> lst = (List<OrderInfo>) data;
                // The count is taken before filtering. A page of 7 orders shows the "all loaded"
                // toast even if none of them has pay status 1, while a full page of 10 does not.
                if (lst.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < lst.size(); i++) {
                    // Only orders whose pay_status parses to 1 are kept. A null or non-numeric
                    // status makes Integer.parseInt throw NumberFormatException inside the
                    // callback.
                    if (Integer.parseInt((lst.get(i).getPay_status())) == 1) {
                        orderList.add(lst.get(i));
                    }
                }
                // Visibility follows the whole accumulated orderList, not just this page, so a
                // later page with no matching orders leaves the list showing.
                if (orderList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyHint.setVisibility(View.INVISIBLE);
                    goHomeButton.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyHint.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    goHomeButton.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();


            }

            @Override
            public void failed(int code, Object data) {
                refreshLayout.stopRefresh();
                // After a failed first page, page stays at 1, so the next refresh or scroll starts
                // from a valid page.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Inside the anonymous callback, this refers to the callback, so the toast takes its Context
     * from the enclosing activity through this helper.
     */
    private Activity getActivity() {
        return AftermarketActivity.this;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Both home actions broadcast "open.home" before starting MainActivity. This one
            // leaves the current screen on the back stack, while btn_go_home also finishes it.
            case R.id.home_button:
                Intent intent_home_main = new Intent();
                intent_home_main.setAction("open.home");
                sendBroadcast(intent_home_main);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_go_home:
                Intent intent_home_main2 = new Intent();
                intent_home_main2.setAction("open.home");
                sendBroadcast(intent_home_main2);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread and handles only tag 7, reloading from page 1. Other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent messageEvent) {
        switch (messageEvent.tag) {
            case 7:
                page = 1;
                loadData();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
