/*
 * Shows the logged-in user's saved goods in a paged list. loadData fetches the page held in page,
 * and the callback either replaces the rows (page 1) or appends them, then switches between the
 * list and the empty-state views. Pull-to-refresh resets page to 1, while scrolling to rest with
 * the last row flush at the bottom increments page and fetches the next one; a failed later page
 * moves the counter back. Each row's delete icon carries its goods id in its tag and goes through
 * the shared onClick, and a successful delete reloads from page 1. Tapping a row opens the goods
 * details screen with that id.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.CollectBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private IconFontTextView messageIcon;
    private View backButton;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private CommonAdapter<CollectBean> adapter;
    private View emptyView;
    private View emptyImage;
    private View homeButton;
    /**
     * One-based index of the last requested page, shared by refresh, scroll loading, delete and
     * the failure rollback.
     */
    private int page = 1;
    /**
     * Handed to the adapter and changed in place, so notifyDataSetChanged is enough to show new
     * rows.
     */
    private List<CollectBean> collectList = new ArrayList<>();
    /**
     * 货币符号
     */
    private final String currencySymbol = "￥";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initViews() {
        if (!LoginUtils.isLoggedIn()) {
            finish();
        }

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("我的收藏");

        messageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        messageIcon.setVisibility(View.INVISIBLE);

        backButton = findViewById(R.id.iftv_back);

        listView = (ListView) findViewById(R.id.lv_collect);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.tv_empty);
        // The list stays hidden until a load returns at least one item.
        listView.setVisibility(View.INVISIBLE);

        emptyImage = findViewById(R.id.bt_scan);
        homeButton = findViewById(R.id.btn_not_login);

        initAdapter();
    }

    private void initRefreshLayout() {
        RefreshLoadMoreLayout.Config config = new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which makes the success callback clear the
                // old rows.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        refreshLayout.init(config);
        // The layout's own load-more is off; the scroll listener below requests the next page
        // instead.
        refreshLayout.setCanLoadMore(false);

        // 底部自动加载更多事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE, so the check runs only once scrolling stops.
                if (scrollState == 0) {
                    // The next page loads only when the last data row is visible and its bottom
                    // edge sits exactly at the list bottom minus padding; with 10 rows, the last
                    // visible position must be 9.
                    if (listView.getLastVisiblePosition() == (collectList.size() - 1)) {
                        if (listView.getChildCount() > 0) {
                            if (listView.getChildAt(listView.getChildCount() - 1).getBottom()
                                    == (listView.getBottom() - listView.getPaddingBottom())) {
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
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        initRefreshLayout();
    }

    private void initAdapter() {
        // The adapter shares collectList, so rows added by the load callback appear after
        // notifyDataSetChanged.
        adapter = new CommonAdapter<CollectBean>(AppContext.get(), R.layout.item_my_collect_lv, collectList) {
            @Override
            protected void convert(ViewHolder holder, CollectBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final CollectBean item, int position) {
                holder.setText(R.id.tv_goodsname, item.getName());
                holder.setImageURL(R.id.img_goods, ApiUrls.getImageUrl(item.getImg()));
                View deleteIcon = holder.getView(R.id.iftv_delete);
                // Listener and tag are set on every bind, so a recycled row always carries the
                // current item's goods id for the delete in onClick.
                deleteIcon.setOnClickListener(MyCollectActivity.this);
                deleteIcon.setTag(item.getGoods_id());
                // The yuan sign is prefixed to the price, so a price of 25 shows as ￥25.
                holder.setText(R.id.tv_goodsprice, currencySymbol + item.getSell_price());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AppContext.get(), GoodsDetailsActivity.class);
                        intent.putExtra("goodsid", item.getGoods_id());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadCollectList(page);
    }

    private void loadCollectList(final int pageIndex) {
        // The page index is sent to the request as a string.
        ApiRequest.getCollectList("" + pageIndex, new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                // Page 1 replaces the list; any later page appends to it.
                if (pageIndex == 1) {
                    collectList.clear();
                }
                List<CollectBean> dataList = (List<CollectBean>) data;
                // A page with fewer than 10 rows is reported with a toast as the end of the data.
                if (dataList.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                collectList.addAll(dataList);
                // Visibility follows the whole list, not just this page, so an empty later page
                // keeps earlier rows on screen.
                if (collectList.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    emptyImage.setVisibility(View.INVISIBLE);
                    homeButton.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object error) {
                refreshLayout.stopRefresh();
                // A failed later page keeps the counter on the last page that loaded.
                if (pageIndex > 1 && page == pageIndex) {
                    // The page == pageIndex check leaves the counter alone if a refresh or newer
                    // request already changed it; page 3 failing while page is still 3 sets it to
                    // 2.
                    page = pageIndex - 1;
                }
                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.iftv_delete:
                // The tag holds the goods id set in bindItem.
                String goodsId = (String) v.getTag();
                deleteCollect(goodsId);
                break;
            case R.id.btn_not_login:
                Intent intent = new Intent();
                // The open.home broadcast is sent before MainActivity starts and this screen
                // closes.
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void deleteCollect(String goodsId) {
        ApiRequest.deleteCollect(goodsId, new BaseCallBack() {
            @Override
            public void success(Object data) {
                Toast.makeText(AppContext.get(), "删除物品成功！", Toast.LENGTH_SHORT).show();
                // After a delete the list reloads from page 1, so rows and the counter start over.
                page = 1;
                loadCollectList(page);
            }

            @Override
            public void failed(int code, Object error) {

            }
        });
    }
}
