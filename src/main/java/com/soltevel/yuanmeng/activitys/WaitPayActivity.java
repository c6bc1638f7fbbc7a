/*
 * Shows the signed-in user's orders requested with status "unpay" as a paged list, dropping any
 * order whose pay status parses to 1. initViews finds the views, registers an "order.delete"
 * receiver and attaches OrderAdapter; initEvent then wires the clicks, the pull-to-refresh
 * callback and the scroll-to-bottom trigger, all of which call loadData. The orders list is shared
 * by the adapter, the load callback and the delete receiver, and each of them notifies the adapter
 * after changing it. EventBus tag 4 reloads page 1 and tag 9 closes the screen; the subscription
 * and the receiver are both released in onDestroy.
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitPayActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private IconFontTextView backView, homeView;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View emptyHint, goHomeView;

    /**
     * Shared with OrderAdapter by reference; it is filled by loadData and shrunk by the delete
     * receiver.
     */
    private List<OrderInfo> orders = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Status filter sent to ShopApi.loadOrders on every request.
     */
    private final String status = "unpay";

    /**
     * 1-based page number, reset by refresh and tag 4, raised by the scroll trigger and stepped
     * back on failure.
     */
    private int page = 1;

    public WaitPayActivity(){
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitpay;
    }

    @Override
    protected void initViews() {
        // finish() does not stop this method, so the lookups and the receiver registration below
        // still happen.
        if (!LoginUtils.isLoggedIn())
            finish();
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("待付款");
        backView = (IconFontTextView) findViewById(R.id.backview);
        homeView = (IconFontTextView) findViewById(R.id.homeview);
        listView = (ListView) findViewById(R.id.lv_waitpay);

        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.lin_empty);
        listView.setVisibility(View.INVISIBLE);
        emptyHint = findViewById(R.id.tv_empty_hint);
        goHomeView = findViewById(R.id.btn_go_home);
        // Registration also builds the adapter, so the list has its adapter before initEvent
        // attaches the listeners.
        registerOrderReceiver();
    }

    private void initRefresh() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next successful reply replaces the list.
                WaitPayActivity.this.page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // Paging comes only from the scroll listener below, not from the layout's own load-more.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    // Compares against the filtered orders list the adapter shows, so the trigger
                    // fires when the last shown order is reached, even if the server sent more
                    // rows.
                    if (lastVisiblePosition == orders.size() - 1) {
                        if (listView.getChildCount() > 0) {
                            View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                            // The last child must sit exactly on the inner bottom edge, so a
                            // partly visible last row does not trigger a load.
                            if (lastVisibleItemView.getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                                // Advanced before the request; the failure callback rolls it back.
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

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        goHomeView.setOnClickListener(this);
        initRefresh();
    }

    private void registerOrderReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("order.delete");
        // The receiver must stay registered until onDestroy, which unregisters it.
        registerReceiver(receiver,filter);
        initAdapter();
    }

    private void initAdapter(){
        adapter = new OrderAdapter(orders, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The callback runs asynchronously and reads page again when it arrives.
        ShopApi.loadOrders(this, status, page + "", new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                // Page 1 replaces the list; later pages append.
                if (page == 1)
                    orders.clear();
                List<OrderInfo> allOrders = (List<OrderInfo>) data;
                // The toast test uses the unfiltered reply size: 10 returned orders with 3 already
                // paid show no toast, even though only 7 are added.
                if (allOrders.size() < 10){
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < allOrders.size(); i++) {
                    OrderInfo orderInfo = allOrders.get(i);
                    // getPay_status must hold a numeric string; Integer.parseInt throws
                    // NumberFormatException on anything else, including null.
                    int status = Integer.parseInt(orderInfo.getPay_status());
                    // Only orders whose pay status is not 1 are kept.
                    if (status != 1){
                        orders.add(orderInfo);
                    }
                }
                // The visibility choice depends on the accumulated list, so a page whose rows are
                // all filtered out does not hide earlier results.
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
            }

            @Override
            public void failed(int code, Object data) {
                refreshLayout.stopRefresh();
                // The guard keeps page at least 1, so the next scroll asks for the same page
                // again.
                if (page > 1)
                    page--;
            }
        });
    }

    /**
     * Gives the activity, not the anonymous callback, as the Toast context.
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
            // Broadcasts "open.home" and opens MainActivity while keeping this screen.
            case R.id.homeview: {
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                break;
            }
            // Same as the home icon, but this screen is also finished.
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

    /**
     * Removes the row whose index comes in the "position" extra; a missing extra defaults to -1,
     * and any index outside 0 to size minus 1 is ignored. The index refers to the filtered orders
     * list.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            if (position >= 0 && position < orders.size()) {
                orders.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs on the main thread: tag 4 reloads from page 1, tag 9 closes this screen, and other tags
     * do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag){
            case 4:
                page = 1;
                loadData();
                break;
            case 9:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the receiver registered in registerOrderReceiver.
        unregisterReceiver(receiver);
    }
}
