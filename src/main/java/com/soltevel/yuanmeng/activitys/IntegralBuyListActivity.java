/*
 * Pages cash-plus-points goods from ShopApi.loadPointSale into a ListView, with views and the
 * click handler bound by Butter Knife. initViews builds a single adapter over pointSaleList and
 * attaches it, and loadData then requests the first page. Pull-to-refresh sets page to 1, and an
 * idle scroll that reaches the true bottom increments it. A successful request clears the list on
 * page 1 and appends otherwise. A failed request steps page back so the same page is asked for
 * next time.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.PointSaleBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralBuyListActivity extends BaseActivity {
    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refresh)
    RefreshLoadMoreLayout refresh;
    /**
     * The adapter is built over this list, so it is only cleared and appended to and never
     * reassigned.
     */
    List<PointSaleBean> pointSaleList = new ArrayList<PointSaleBean>();
    CommonAdapter<PointSaleBean> adapter = null;
    private int page = 1;//初始页

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_buy_list;
    }

    @Override
    protected void initViews() {
        // Must come first, because it fills tvTitle, lv and refresh and wires the onClick handler.
        ButterKnife.bind(this);
        tvTitle.setText("积分,优惠精选");
        // The adapter has to exist before setAdapter and before any request's success callback
        // notifies it.
        initAdapter();
        lv.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        initListeners();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new CommonAdapter<PointSaleBean>(this, R.layout.item_lv_integral_buy, pointSaleList) {
                @Override
                protected void convert(ViewHolder holder, PointSaleBean pointSaleBean, int position) {
                    convertPointSale(holder, pointSaleBean, position);
                }

                protected void convertPointSale(ViewHolder holder, final PointSaleBean item, int position) {
                    holder.setText(R.id.tv_name, item.getName());
                    // The image path from the response is expanded with ApiUrls.fullUrl before
                    // loading.
                    holder.setImageURL(R.id.iv_goods_poster, ApiUrls.fullUrl(item.getImg()));
                    // Combines the cash and points costs. For example, cash 10 and point 200 show
                    // as "¥10+200积分".
                    holder.setText(R.id.tv_rmb_point, "¥" + item.getCash() + "+" + item.getPoint() + "积分");
                    holder.setText(R.id.tv_reference_price, item.getSell_price());
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入商品详情页
                            Intent intent = new Intent(getApplicationContext(), GoodsDetailsIntegralBuyActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                        }
                    });
                }
            };
        }

    }

    @Override
    protected void loadData() {
        requestPointSaleList();


    }

    @OnClick({R.id.iftv_back, R.id.home_message_icon})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.home_message_icon:
                //进入全局首页
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("open", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last loaded item visible. With 20 items
                // loaded, getLastVisiblePosition must be 19.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lv.getLastVisiblePosition() == pointSaleList.size() - 1) {
                    //滚动到了底部
                    if (lv.getChildCount() > 0) {
                        //如果一页显示一条Item，最后一个条目的Bottom就等于ListView的Bottom
                        View lastChildView = lv.getChildAt(lv.getChildCount() - 1);
                        // The last row must end exactly at the list's inner bottom edge, so a row
                        // that is only partly shown does not load another page.
                        if (lastChildView.getBottom() == (lv.getBottom() - lv.getPaddingBottom())) {
                            //滚动到了底部
                            page++;
                            requestPointSaleList();

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        refresh.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {


                // Page 1 makes the success callback clear the list before adding fresh data.
                page = 1;
                requestPointSaleList();

            }

            @Override
            public void onLoadMore() {

            }
        }));
        // The layout's own load-more is disabled, so paging comes only from the scroll listener.
        refresh.setCanLoadMore(false);
    }


    private void requestPointSaleList() {
        ShopApi.loadPointSale(page, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Stopped on both outcomes so the refresh indicator always ends.
                refresh.stopRefresh();

                if (page == 1) {
                    pointSaleList.clear();//清空数据

                }
                // An unchecked cast: data must be an ArrayList of PointSaleBean, or this throws
                // ClassCastException.
                ArrayList<PointSaleBean> datas = (ArrayList<PointSaleBean>) data;
                // Fewer than 10 items marks the last page. They are still appended, and the toast
                // tells the user loading is finished.
                if (datas.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                pointSaleList.addAll(datas);

                adapter.notifyDataSetChanged();


            }

            @Override
            public void failed(int code, Object data) {
                refresh.stopRefresh();
                // Undoing the increment lets the next bottom reach retry the same page. If page 3
                // fails, page drops to 2 and the next scroll asks for 3 again. page never falls
                // below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Inside the anonymous callback, this refers to the callback, so the toast uses this method to
     * get the activity as its Context.
     */
    public Activity getActivity() {
        return this;
    }
}
