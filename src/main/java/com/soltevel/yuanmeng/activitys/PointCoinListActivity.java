/*
 * Shows a paged log of point-coin entries for the logged-in user, filtered as all, incoming or
 * outgoing. One page counter and currentType drive loadPoints. A tab switch or a pull-to-refresh
 * resets to page 1, reaching the list bottom while idle moves to the next page, and a failed
 * request steps the counter back. Page 1 results replace the list and later pages append to it.
 * Users who are not logged in are sent to LoginActivity from loadData.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.PointCoinBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class PointCoinListActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView backIcon;
    private IconFontTextView homeIcon;
    private TextView titleView;
    private ListView listView;
    private RadioGroup radioGroup;

    private CommonAdapter<PointCoinBean> adapter;
    private List<PointCoinBean> points = new ArrayList<>();

    private RefreshLoadMoreLayout refreshLayout;

    /**
     * This is a 1-based page number shared by the tab handler, refresh, bottom-scroll loading and
     * the failure rollback.
     */
    private int page = 1;
    /**
     * It is null until loadData or a tab change sets it, and refresh and bottom-scroll loading
     * pass it as the filter.
     */
    private String currentType;
    private String allType = "all";
    private String inType = "in";
    private String outType = "out";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_coin_list;
    }

    @Override
    protected void initViews() {
        // finish() does not return here, so the rest of initViews still runs and the views exist.
        // loadData then performs the redirect to login.
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }
        backIcon = (IconFontTextView) findViewById(R.id.base_header_icon_back);
        homeIcon = (IconFontTextView) findViewById(R.id.base_header_icon_home);
        titleView = (TextView) findViewById(R.id.base_header_title);
        titleView.setText(R.string.point_coin_detail);

        listView = (ListView) findViewById(R.id.lv_integral);
        radioGroup = (RadioGroup) findViewById(R.id.rg_integral);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.swipe_goods);

        initAdapter();
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab resets page to 1, so its response clears the list before adding rows.
                // Ids not listed do nothing.
                switch (checkedId) {
                    case R.id.rb_all_integral:
                        currentType = allType;
                        page = 1;
                        loadPoints(page + "", allType);
                        break;
                    case R.id.rb_integral_get:
                        currentType = inType;
                        page = 1;
                        loadPoints(page + "", inType);
                        break;
                    case R.id.rb_integral_pay:
                        currentType = outType;
                        page = 1;
                        loadPoints(page + "", outType);
                        break;
                }
            }
        });
        initRefresh();
    }

    @Override
    protected void loadData() {
        if (LoginUtils.isLoggedIn()) {
            // The literal "all" equals allType, so refresh and paging use the same filter as this
            // first request.
            currentType = "all";
            loadPoints(page + "", allType);
        } else {
            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            finish();
        }

    }

    private void initAdapter() {
        adapter = new CommonAdapter<PointCoinBean>(getBaseContext(), R.layout.item_integral_details, points) {

            @Override
            protected void convert(ViewHolder holder, PointCoinBean data, int position) {
                bindPoint(holder, data, position);
            }

            protected void bindPoint(ViewHolder holder, PointCoinBean data, int position) {
                // The order number line is left blank when the number is null or empty, because
                // TextUtils.isEmpty is true for both.
                holder.setText(R.id.tv_ordernum, !TextUtils.isEmpty(data.getOrder_no())
                        ? "订单编号：" + data.getOrder_no() : "");
                holder.setText(R.id.tv_integral_num, data.getAmount());
                holder.setText(R.id.tv_time, data.getLog_date());
                holder.setText(R.id.tv_orderstate, data.getNote());
            }

        };
        listView.setAdapter(adapter);
    }


    private void loadPoints(String page, String type) {
        ApiRequest.getPointCoinLog(page, type, new BaseCallBack() {
            @Override
            public void success(Object resultObj) {
                refreshLayout.stopRefresh();

                // This page is the string parameter, not the field. A request for "1" clears the
                // old rows even if the field has moved on since.
                if (Integer.parseInt(page) == 1) {
                    points.clear();
                }
                List<PointCoinBean> data = (List<PointCoinBean>) resultObj;

                // A full page is taken to be ten entries. For example, 7 entries show the toast
                // and are still appended.
                if (data.size() < 10) {
                    Toast.makeText(asActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                points.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorCode, Object resultObj) {
                Toast.makeText(asActivity(), "" + resultObj, Toast.LENGTH_SHORT).show();
                refreshLayout.stopRefresh();
                // The page is stepped back only when the field still equals the requested page and
                // is above 1. For example, if page 3 fails, the field drops to 2 and the next
                // bottom scroll asks for 3 again. If a tab change has reset the field to 1
                // meanwhile, nothing is rolled back.
                if (PointCoinListActivity.this.page == Integer.parseInt(page) && PointCoinListActivity.this.page > 1) {
                    PointCoinListActivity.this.page -= 1;
                }
            }
        });
    }

    /**
     * 下拉刷新，滑到底部时加载下一页
     */
    private void initRefresh() {
        RefreshLoadMoreLayout.Config config = new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPoints(page + "", currentType);
            }

            @Override
            public void onLoadMore() {
            }
        });
        refreshLayout.init(config);
        // The layout's own load-more is switched off and its onLoadMore is empty. Paging comes
        // only from the scroll listener below.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int len = listView.getChildCount();
                // Paging fires when scrolling stops, the last visible position is the last item,
                // and the last child's bottom equals the list's bottom minus its bottom padding.
                // The check len > 0 keeps getChildAt from being called on an empty list.
                if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == points.size() - 1
                        && len > 0
                        && listView.getChildAt(len - 1).getBottom() == (listView.getBottom() - listView.getPaddingBottom())) {
                    page += 1;
                    loadPoints(page + "", currentType);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Gives the anonymous callbacks the activity to use as the Toast context.
     */
    private Activity asActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_header_icon_back:
                finish();
                break;
            case R.id.base_header_icon_home:
                // Sends "open.home", opens MainActivity and then closes this screen.
                Intent intent = new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(PointCoinListActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}
