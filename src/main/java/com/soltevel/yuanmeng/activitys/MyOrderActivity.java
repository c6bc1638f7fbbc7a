/*
 * Lists the user's orders from ShopApi in a ListView. Pull-to-refresh reloads page 1, and a
 * scroll-to-end check loads the next page. Every reply goes through the loadOrders callback, which
 * clears the list on page 1, appends the new orders, and switches between the list and an
 * empty-state layout. The shared orders list is also changed by a broadcast receiver that removes
 * a deleted order by position, and by an EventBus subscriber that reloads on tag 4. Both
 * registrations are undone in onDestroy. Without a login, loadData opens the login screen instead.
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
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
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

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Owned by this activity and handed to OrderAdapter; the adapter is notified after each change
     * rather than given a new list.
     */
    private List<OrderInfo> orders = new ArrayList<OrderInfo>();
    private OrderAdapter adapter;

    //刷新和加载
    private RefreshLoadMoreLayout refreshLayout;

    //控件
    private TextView titleView;
    private IconFontTextView backIcon;
    private IconFontTextView homeIcon;
    private ListView listView;
    //空布局
    private View emptyView;
    private View emptyHint;
    private View emptyButton;

    /**
     * Sent as the status filter on every request.
     */
    private final String orderStatus = "all";
    /**
     * Current page. When it is 1, the next successful reply replaces the list instead of extending
     * it.
     */
    private int page = 1;

    /**
     * Registration happens at construction, before the activity is created, and is paired with the
     * unregister in onDestroy.
     */
    public MyOrderActivity() {
        /**
         * 注册事件
         */
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitpay;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的订单");
        backIcon = (IconFontTextView) findViewById(R.id.iconfont_back);
        homeIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        listView = (ListView) findViewById(R.id.lv_waitpay);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.rl_empty);
        // Stays hidden until a reply decides between the list and the empty layout.
        listView.setVisibility(View.INVISIBLE); //默认设置不可见
        emptyHint = findViewById(R.id.notice_empty);
        emptyButton = findViewById(R.id.ok_empty);

        //注册删除广播
        registerDeleteReceiver();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        emptyButton.setOnClickListener(this);

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // Loading more is driven by the scroll listener below, not by this layout, so onLoadMore
        // is left empty.
        refreshLayout.setCanLoadMore(false);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only when scrolling stops with the last order visible
                // and its bottom edge flush with the list's inner bottom. For example, with a list
                // bottom of 1000 and bottom padding of 20, the last child's bottom must be at 980.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() == orders.size() - 1) {
                        if (listView.getChildCount() > 0) {
                            View lastChildView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastChildView.getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                                page += 1;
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


    private void registerDeleteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("order.delete");//删除广播
        registerReceiver(deleteReceiver, filter);

        initAdapter();
    }

    protected BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1, so a missing extra fails the range check and changes nothing; an
            // index past the end is ignored the same way.
            int position = intent.getIntExtra("position", -1);
            if (position >= 0 && position < orders.size()) {
                orders.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void initAdapter() {
        adapter = new OrderAdapter(orders, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Refresh and scroll paging both pass through here, so a lost login at any point opens
        // LoginActivity and closes this screen.
        if (LoginUtils.isLoggedIn()) {
            loadOrders();
        }else{
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }
    }

    /***
     * 加载订单
     */
    private void loadOrders() {
        ShopApi.loadOrders(this, orderStatus, page + "", new BaseCallBack() {
            @Override
            public void success(Object o) {
                // Stops the refresh indicator before any list work, and the failure path does the
                // same.
                refreshLayout.stopRefresh();

                // Only page 1 clears the list, so a refresh replaces it while later pages append.
                if (page == 1) {
                    orders.clear();
                }
                List<OrderInfo> orderInfos = (List<OrderInfo>) o;
                // A reply with fewer than 10 orders only triggers the toast. For example, 7 orders
                // show the message and all 7 are still appended.
                if (orderInfos.size() < 10) {
                    Toast.makeText(asActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                orders.addAll(orderInfos);
                // Visibility follows the merged total rather than this reply, so an empty later
                // page keeps the list shown.
                if (orders.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyHint.setVisibility(View.INVISIBLE);
                    emptyButton.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyHint.setVisibility(View.VISIBLE);
                    emptyButton.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorType, Object msg) {
                refreshLayout.stopRefresh();
                // Rolls back the increment made by the scroll listener, so the same page is tried
                // again on the next scroll to the end; page 1 stays 1.
                if (page > 1) {
                    page -= 1;
                }
            }
        });
    }

    /**
     * Lets the anonymous callback pass this activity as the Toast context.
     */
    private Activity asActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconfont_back:
                finish();
                break;
            case R.id.home_message_icon:
                // Broadcasts open.home and starts MainActivity while leaving this screen open; the
                // empty-state button below does the same but also finishes.
                Intent intent = new Intent();
                intent.setAction("open.home"); //打开首页的广播
                sendBroadcast(intent);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            case R.id.ok_empty:
                Intent intentSend = new Intent();
                intentSend.setAction("open.home"); //打开首页的广播
                sendBroadcast(intentSend);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can touch the list and adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {

        switch (event.tag) {
            // Only tag 4 is handled. It restarts from page 1 by calling loadOrders directly,
            // without the login check in loadData.
            case 4:
                page = 1;
                loadOrders();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the registerReceiver call made from initViews.
        unregisterReceiver(deleteReceiver);   //取消注册
    }
}
