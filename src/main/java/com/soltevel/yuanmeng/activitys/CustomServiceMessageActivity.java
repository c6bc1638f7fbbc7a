/*
 * Lists customer-service messages that ApiRequest.getMessages fetches page by page into a
 * ListView. initViews finds the views and attaches a CommonAdapter over the shared messages list,
 * and initEvent wires the back button and the listeners. Pull-to-refresh resets pageIndex to 1 and
 * reloads, while stopping a scroll at the very bottom increments pageIndex and loads the next
 * page. loadMessages replaces the list on page 1 and appends on later pages, switches between the
 * list and the empty view, and rolls pageIndex back on failure.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MessageBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceMessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private IconFontTextView homeMessageIcon;
    private IconFontTextView backButton;
    private ListView messageList;
    /**
     * Backing list shared with the adapter. It changes only in the success callback of
     * loadMessages, which then calls notifyDataSetChanged.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private CommonAdapter<MessageBean> adapter;
    private View emptyView;
    /**
     * 1-based page to request next. Refresh resets it, the bottom-scroll handler increments it,
     * and a failed load decrements it again.
     */
    private int pageIndex = 1;
    private RefreshLoadMoreLayout refreshLayout;
    /**
     * Fixed query arguments passed to every getMessages call.
     */
    private String filterType = "only";
    private String filterScope = "all";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_service_message;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        titleView.setText("客服消息");
        homeMessageIcon = findViewById(R.id.home_message_icon);
        homeMessageIcon.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.iftv_back);
        messageList = findViewById(R.id.lv_custom_message);
        // Stays hidden until a load returns at least one message.
        messageList.setVisibility(View.GONE);
        emptyView = findViewById(R.id.ll_none);
        refreshLayout = findViewById(R.id.rll_content);
        // initAdapter must run after messageList is found, because it sets the adapter on it.
        initAdapter();
    }

    private void setupListeners() {
        RefreshLoadMoreLayout.Config config = new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page; loadMessages clears the list when it sees
                // page 1.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        refreshLayout.init(config);
        // The layout's own load-more is off; the scroll listener below handles paging instead.
        refreshLayout.setCanLoadMore(false);

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once scrolling has stopped and the last item in the list is visible.
                if (scrollState == SCROLL_STATE_IDLE && messageList.getLastVisiblePosition() == messages.size() - 1) {
                    //滚动到最底部
                    if (messageList.getChildCount() > 0 && messageList.getChildAt(messageList.getChildCount() - 1).getBottom() == (messageList.getBottom() - messageList.getPaddingBottom())) {
                        // Incremented before the request is sent; the failure callback decrements
                        // it again.
                        pageIndex++;
                        loadData();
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
        setupListeners();
    }

    private void initAdapter() {
        // Each row uses item_system_message and shows the message title, time and content.
        adapter = new CommonAdapter<MessageBean>(getApplicationContext(), R.layout.item_system_message, messages) {

            @Override
            protected void convert(ViewHolder holder, MessageBean item, int pos) {
                bindItem(holder, item, pos);
            }

            protected void bindItem(ViewHolder holder, MessageBean msg, int pos) {
                holder.setText(R.id.tv_title, msg.getTitle());
                holder.setText(R.id.tv_date, msg.getTime());
                holder.setText(R.id.tv_content, msg.getContent());
            }
        };
        messageList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Requests the page and filters currently held in the fields.
        loadMessages(pageIndex, filterType, filterScope);
    }

    /**
     * The page parameter is a final copy, so the callbacks act on the page this request was for,
     * even if the field has changed since.
     */
    private void loadMessages(final int pageIndex, String filterType, String filterScope) {
        ApiRequest.getMessages(pageIndex + "", filterType, filterScope, new BaseCallBack() {
            @Override
            public void success(Object response) {
                refreshLayout.stopRefresh();

                // Page 1 replaces the list, so a refresh that returns 3 items leaves exactly those
                // 3.
                if (pageIndex == 1) {
                    messages.clear();
                }

                List<MessageBean> messageBeans = (List<MessageBean>) response;

                // A page with fewer than 10 items is treated as the last one and reported with a
                // toast; 7 items on page 2 shows the toast, while 10 items does not.
                if (messageBeans.size() < 10) {
                    Toast.makeText(getHostActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                messages.addAll(messageBeans);

                // The choice depends on the whole list, so an empty later page keeps the earlier
                // rows on screen.
                if (messages.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    messageList.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    messageList.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object e) {
                refreshLayout.stopRefresh();
                // Undoes the increment from the scroll handler so the same page is requested next
                // time; a failed page 3 leaves the field at 2, and page 1 is never lowered.
                if (pageIndex > 1) {
                    CustomServiceMessageActivity.this.pageIndex = pageIndex - 1;
                }
                Toast.makeText(getHostActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used inside the callbacks, where this would refer to the anonymous callback instead of the
     * activity.
     */
    private Activity getHostActivity() {
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
        }
    }
}
