/*
 * Shows the signed-in user's invitation records in a list that is loaded page by page. loadData
 * fetches the current page into the shared invites list, and the adapter built in initData renders
 * that list. Pull-to-refresh resets page to 1 and reloads. A scroll listener advances page and
 * appends rows when the list is scrolled exactly to its bottom. After each load, either the list
 * or the empty-state views are shown depending on whether any record exists, and a failed request
 * closes the screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.MyInviteBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.widgets.GlideCircleTransform;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class InviteHistoryActivity extends BaseDistributionActivity implements View.OnClickListener {

    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;
    private View noDataView;

    /**
     * Backing list shared with the adapter by reference; loadData changes it in place and then
     * calls notifyDataSetChanged, so it must not be swapped for a new list object.
     */
    private List<MyInviteBean> invites = new ArrayList<>();

    private CommonAdapter<MyInviteBean> adapter;

    /**
     * One-based page number sent with each request; pull-to-refresh sets it back to 1 and the
     * bottom-of-list scroll check increments it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_history;
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.setTitleText(R.string.invite_history);
        // finish() only schedules the close, so the view lookups below still run when the user is
        // not logged in.
        if (!LoginUtils.isLoggedIn()){
            finish();
        }
        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.ll_empty_list_state);
        noDataView = findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        initRefreshLayout();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void initData() {
        if (adapter == null) {
            // Built only once and bound to invites by reference, so later loads need nothing more
            // than notifyDataSetChanged.
            adapter = new CommonAdapter<MyInviteBean>(getApplicationContext(), R.layout.item_lv_invite_history, invites) {

                @Override
                protected void convert(ViewHolder holder, MyInviteBean myInviteBean, int i) {
                    bindItem(holder, myInviteBean, i);
                }

                protected void bindItem(ViewHolder holder, MyInviteBean item, int position) {
                    // An empty nickname is replaced by a placeholder text meaning none yet; a null
                    // nickname fails the equals check and is passed to setText as is.
                    holder.setText(R.id.tv_nick_name, "".equals(item.getNickname()) ? "暂无" : item.getNickname());
                    holder.setText(R.id.tv_from, item.getFrom());
                    holder.setText(R.id.tv_invite_time, item.getCreatetime());
                    holder.setTextColor(R.id.tv_nick_name, getResources().getColor(R.color.colorBlack));
                    holder.setTextColor(R.id.tv_from, getResources().getColor(R.color.colorBlack));
                    holder.setTextColor(R.id.tv_invite_time, getResources().getColor(R.color.colorBlack));
                    ImageView imageView = holder.getView(R.id.imageView);
                    // The avatar is requested only for a non-empty path, expanded to a full URL
                    // and cropped to a circle; dontAnimate skips Glide's fade-in.
                    if (!"".equals(item.getAvatar())) {
                        Glide.with(getBaseContext())
                                .load(ApiUrls.fullUrl(item.getAvatar()))
                                .transform(new GlideCircleTransform(getBaseContext()))
                                .dontAnimate().into(imageView);
                    }
                }
            };
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        ApiRequest.getMyInvites(page, new BaseCallBack() {
            @Override
            public void success(Object result) {
                refreshLayout.stopRefresh();
                // Page 1 means a first load or a refresh, so old rows are dropped; later pages
                // append. Example: after a refresh page is 1, the list is cleared and the rows
                // just received become the whole list.
                if (page == 1) {
                    invites.clear();
                }
                List<MyInviteBean> list = (List<MyInviteBean>) result;
                // A page with fewer than ten rows is taken as the last one and a toast says
                // everything has loaded, but those rows are still appended below.
                if (list.size() < 10) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < list.size(); i++) {
                    MyInviteBean item = list.get(i);
                    invites.add(item);
                }
                // Visibility follows the accumulated list, not the page just received, so an empty
                // later page keeps the existing rows on screen.
                if (invites.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.INVISIBLE);
                    noDataView.setVisibility(View.INVISIBLE);
                }else{
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object error) {
                // Any request failure closes the screen instead of showing an error state.
                finish();
            }
        });
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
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
        // The layout's own load-more is switched off, and paging is driven by the scroll listener
        // below instead.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The next page loads only when scrolling has stopped, the last row of invites
                    // is the last visible one, and that row's bottom sits exactly on the list's
                    // inner bottom edge. Example: with 10 rows, position 9 must be last visible
                    // and fully shown; a partly cut-off row does not trigger.
                    if (listView.getLastVisiblePosition() == invites.size() - 1) {
                        if (listView.getChildCount() > 0) {
                            View lastVisibleItemView = listView.getChildAt(listView.getChildCount() - 1);
                            if (lastVisibleItemView.getBottom() == listView.getBottom() - listView.getPaddingBottom()) {
                                page++;
                                loadData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }
}
