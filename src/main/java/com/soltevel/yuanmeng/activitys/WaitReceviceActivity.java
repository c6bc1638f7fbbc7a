/*
 * Shows the signed-in user's orders requested with status "unreceived" as a paged list, keeping
 * only orders whose status parses to 3. initViews finds the views, registers a "confirm.received"
 * receiver and attaches OrderAdapter; initEvent then wires the clicks, pull-to-refresh and the
 * scroll-to-bottom trigger. loadData fills the shared orders list, notifies the adapter and posts
 * MessageEvent(5) after every successful load. Any "confirm.received" broadcast reloads page 1.
 * This class only posts to EventBus and never registers with it, so onDestroy releases only the
 * receiver.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.soltevel.yuanmeng.views.adapters.OrderAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WaitReceviceActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private IconFontTextView backView, homeView;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View emptyHint, goHomeView;

    /**
     * Shared with OrderAdapter by reference; it is cleared and appended in place by loadData.
     */
    private List<OrderInfo> orders = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Status filter sent to ShopApi.loadOrders on every request.
     */
    private final String status = "unreceived";

    /**
     * 1-based page number, reset by refresh and by the receiver, raised by the scroll trigger and
     * rolled back on failure.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitpay;
    }

    @Override
    protected void initViews() {
        // finish() does not return early, so the lookups and the receiver registration still run.
        if (!LoginUtils.isLoggedIn())
            finish();
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("待收货");
        backView = (IconFontTextView) findViewById(R.id.backview);
        homeView = (IconFontTextView) findViewById(R.id.homeview);
        listView = (ListView) findViewById(R.id.lv_waitpay);

        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.lin_empty);
        listView.setVisibility(View.INVISIBLE);
        emptyHint = findViewById(R.id.tv_empty_hint);
        goHomeView = findViewById(R.id.btn_go_home);
        // Registers the receiver and then builds the adapter, so both exist before initEvent runs.
        registerOrderReceiver();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        goHomeView.setOnClickListener(this);
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so that the reply replaces the list.
                WaitReceviceActivity.this.page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // Paging is driven only by the scroll listener below.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    // Uses the filtered list size, so the trigger fires at the last order that is
                    // shown.
                    if (lastVisiblePosition == orders.size() - 1) {
                        if (listView.getChildCount() > 0) {
                            View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                            // Fires only when the last child sits exactly on the inner bottom
                            // edge; for example, 10 orders shown and position 9 flush at the
                            // bottom moves page from 1 to 2.
                            if (lastVisibleItemView.getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                                page++;
                                loadData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void registerOrderReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("confirm.received");
        registerReceiver(receiver,filter);
        initAdapter();
    }

    private void initAdapter(){
        adapter = new OrderAdapter(orders, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The callback arrives later and reads whatever page holds at that time.
        ShopApi.loadOrders(getApplicationContext(), status, page + "", new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                // Page 1 replaces the list; later pages append.
                if (page == 1)
                    orders.clear();
                List<OrderInfo> allOrders = (List<OrderInfo>) data;
                // The toast is based on the unfiltered reply size, so it can appear or not
                // regardless of how many orders survive the status filter.
                if (allOrders.size() < 10){
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < allOrders.size(); i++) {
                    OrderInfo orderInfo = allOrders.get(i);
                    // getStatus must be a numeric string, or Integer.parseInt throws
                    // NumberFormatException inside the callback.
                    int goodsStatus = Integer.parseInt(orderInfo.getStatus());
                    // Only orders with status 3 are kept; all others in the reply are dropped.
                    if (goodsStatus == 3){
                        orders.add(orderInfo);
                    }
                }
                // Decided on the accumulated list, so earlier pages stay visible if this reply
                // adds nothing.
                if (orders.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyHint.setVisibility(View.INVISIBLE);
                    goHomeView.setVisibility(View.GONE);
                }else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.VISIBLE);
                    goHomeView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // Posted after every successful load, including one that kept no orders.
                EventBus.getDefault().post(new MessageEvent(5));
            }

            @Override
            public void failed(int code, Object data) {
                refreshLayout.stopRefresh();
                // Keeps page at least 1; the next scroll retries the same page.
                if (page > 1)
                    page--;
            }
        });
    }

    /**
     * Gives the activity, rather than the anonymous callback, as the Toast context.
     */
    private Activity getActivity(){
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backview:
                finish();
                break;
            // Sends "confirm.received", which this activity's own receiver also hears, so tapping
            // home reloads page 1 here as well as opening MainActivity.
            case R.id.homeview: {
                Intent intent = new Intent();
                intent.setAction("confirm.received");
                sendBroadcast(intent);
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                break;
            }
            // Broadcasts "open.home", opens MainActivity and finishes this screen.
            case R.id.btn_go_home: {
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            }
        }
    }

    private final String confirmAction = "confirm.received";
    /**
     * Ignores the intent's contents and reloads from page 1 on each "confirm.received" broadcast.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in registerOrderReceiver.
        unregisterReceiver(receiver);
    }
}
