/*
 * Shows the signed-in user's orders that are awaiting review as a paged list, with pull-to-refresh
 * and a scroll-to-bottom trigger both feeding loadData. initViews finds the views and attaches the
 * adapter, and initEvent wires the clicks, the refresh callback and the scroll listener. loadData
 * asks ShopApi.loadMyReviews for the current page and merges the reply into the shared orders list
 * that the adapter renders. The page field is the only paging state: refresh and a tag 8
 * MessageEvent reset it to 1, the scroll trigger raises it, and a failed request steps it back.
 * The EventBus subscription opened in the constructor is closed in onDestroy.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.soltevel.yuanmeng.views.adapters.WaitCommentsAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitCommentsActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private IconFontTextView backView, homeView;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View emptyHint, goHomeView;

    /**
     * Backing list handed to the adapter by reference; loadData clears and appends to this same
     * instance and then notifies, so replacing the object would detach it from the adapter.
     */
    private List<OrderInfo> orders = new ArrayList<>();
    private CommonAdapter<OrderInfo> adapter;
    private final String currencySymbol = "￥";
    /**
     * 1-based page number sent to the server as a string.
     */
    private int page = 1;

    public WaitCommentsActivity() {
        // Paired with the unregister call in onDestroy, so the subscriber is live for the whole
        // life of the activity object.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitpay;
    }

    @Override
    protected void initViews() {
        // finish() only schedules the close, so the rest of initViews still runs and the views are
        // still looked up.
        if (!LoginUtils.isLoggedIn())
            finish();
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("待评价");
        backView = (IconFontTextView) findViewById(R.id.backview);
        homeView = (IconFontTextView) findViewById(R.id.homeview);
        listView = (ListView) findViewById(R.id.lv_waitpay);
        refreshLayout = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.lin_empty);
        // The list stays hidden until the first successful load chooses between showing it and
        // showing the empty state.
        listView.setVisibility(View.INVISIBLE);
        emptyHint = findViewById(R.id.tv_empty_hint);
        goHomeView = findViewById(R.id.btn_go_home);
        initAdapter();
    }

    @Override
    protected void initEvent() {
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        goHomeView.setOnClickListener(this);
        initRefresh();
    }

    private void initRefresh() {
        // Pull-to-refresh always restarts from page 1, so the success callback clears the old rows
        // instead of appending.
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                WaitCommentsActivity.this.page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        }).canRefresh(true));
        // Load-more from the layout is off; paging is driven only by the scroll listener below.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling settles and the last row is both the last order and flush
                // with the list's inner bottom edge. For example, with 10 orders, last visible
                // position 9 and the last child's bottom equal to list bottom minus padding, page
                // goes from 1 to 2 and a request starts.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = listView.getLastVisiblePosition();
                    if (lastVisiblePosition == orders.size() - 1) {
                        // The child-count check keeps an empty list from reaching getChildAt(-1).
                        if (listView.getChildCount() > 0) {
                            View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastVisibleItemView.getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                                // The page is advanced before the request; the failure callback
                                // undoes this so the same page is asked for again.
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

    private void initAdapter() {
        // Each row is built by convertItem from the order at that position in the shared orders
        // list.
        adapter = new CommonAdapter<OrderInfo>(getApplicationContext(), R.layout.item_after_market_main, orders) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderInfo item, int position) {
                convertItem(viewHolder, item, position);
            }

            protected void convertItem(ViewHolder viewHolder, OrderInfo item, int position) {
                // The order number is prefixed with the text of the orderNo string resource.
                viewHolder.setText(R.id.tv_ordernum, getBaseContext().getResources().getText(R.string.orderNo) + item.getOrder_no());
                viewHolder.setText(R.id.tv_ordernum, getBaseContext().getResources().getText(R.string.orderNo) + item.getOrder_no());
                // The goods count is the size of imglist; three entries give "共3件商品".
                viewHolder.setText(R.id.tv_goodsnum, "共" + item.getImglist().size() + "件商品");
                viewHolder.setText(R.id.tv_itemprice, "￥" + item.getOrder_amount());
                // Each order row holds its own nested goods list, filled by setupGoodsList.
                setupGoodsList((AutoHeightRecyclerView) viewHolder.getView(R.id.lv_goods), item);
                View dostributionInfoView = viewHolder.getView(R.id.tv_affirmorder);
                // The tv_affirmorder view in the shared row layout is always hidden on this
                // screen.
                dostributionInfoView.setVisibility(View.GONE);
            }
        };
        listView.setAdapter(adapter);
    }

    private void setupGoodsList(AutoHeightRecyclerView goodsView, OrderInfo orderInfo) {
        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the goods of the order it showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        //设置布局管理器
        goodsView.setLayoutManager(layoutManager);
        // The order number is passed with the goods so that each goods row can refer back to its
        // order.
        WaitCommentsAdapter goodsAdapter = new WaitCommentsAdapter(getApplicationContext(),orderInfo.getImglist(),orderInfo.getOrder_no());
        goodsView.setAdapter(goodsAdapter);
    }

    @Override
    protected void loadData() {
        // Requests the "unreview" set for the current page; the callback runs later, so page may
        // change before it arrives.
        ShopApi.loadMyReviews(getApplicationContext(), "unreview", page + "", new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                // Page 1 replaces the list, while any later page is appended to what is already
                // shown.
                if (page == 1)
                    orders.clear();
                List<OrderInfo> commentOrders = (List<OrderInfo>) data;
                // Fewer than 10 results only shows a toast; the results are still appended and the
                // scroll trigger stays active.
                if (commentOrders.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                orders.addAll(commentOrders);
                // The visibility switch depends on the accumulated list, not on this reply, so an
                // empty later page still leaves the list visible.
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
                // On failure the list is left unchanged, the refresh indicator stops and a later
                // page is asked for again on the next scroll.
                refreshLayout.stopRefresh();
                // The guard keeps page at least 1, since refresh failures happen on page 1.
                if (page > 1)
                    page--;
            }
        });
    }

    /**
     * Inside the anonymous callbacks `this` is the callback, so this accessor supplies the
     * activity as the Toast context.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backview:
                finish();
                break;
            // Broadcasts "open.home", then opens MainActivity while leaving this screen on the
            // back stack.
            case R.id.homeview: {
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            }
            // Same broadcast and launch as the home icon, but this screen is also finished.
            case R.id.btn_go_home: {
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            }
        }
    }

    /**
     * Delivered on the main thread; only tag 8 acts, reloading from page 1, and every other tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag){
            case 8:
                page = 1;
                loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription opened in the constructor.
        EventBus.getDefault().unregister(this);
    }
}
