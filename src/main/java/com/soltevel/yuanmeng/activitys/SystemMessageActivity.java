/*
 * Lists system messages page by page in a ListView, with pull-to-refresh and loading of the next
 * page when the list is scrolled to its end. initViews finds the views and attaches an adapter
 * built over the shared messages list. initEvent wires the back button and the refresh and scroll
 * listeners. loadData fetches whatever page the page field holds. Refresh resets page to 1 and
 * reaching the bottom raises it by one. The response callback clears the list for page 1, appends
 * results, switches between the list and the empty view, and on failure steps page back.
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

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private IconFontTextView homeMessageIcon;
    private IconFontTextView backView;
    private ListView listView;
    private RefreshLoadMoreLayout refreshLayout;
    private View emptyView;

    /**
     * The adapter is built over this same list, so edits here show after notifyDataSetChanged.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private CommonAdapter<MessageBean> adapter;
    /**
     * Page numbers start at 1. Page 1 means a full reload that replaces the list.
     */
    private int page = 1;
    private String messageType = "system";
    private String filter = "all";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initViews() {

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("系统消息");
        homeMessageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        homeMessageIcon.setVisibility(View.GONE);
        backView = (IconFontTextView) findViewById(R.id.iftv_back);
        listView = (ListView) findViewById(R.id.lv_message);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.ll_none);
        initAdapter();
    }

    private void initRefresh() {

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
        // The layout's own load-more is turned off; the scroll listener below asks for the next
        // page instead.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped, the last visible row is the last
                // message, and that row's bottom sits flush with the list's inner bottom edge,
                // which means the list is scrolled fully to its end.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() == (messages.size() - 1)
                        && listView.getChildCount() > 0
                        && listView.getChildAt(listView.getChildCount() - 1).getBottom() == (listView.getBottom() - listView.getPaddingBottom())) {

                    page += 1;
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
        backView.setOnClickListener(this);
        initRefresh();
    }


    private void initAdapter() {
        // Each row shows the message's title, time and content in the item layout's three text
        // views.
        adapter = new CommonAdapter<MessageBean>(getApplicationContext(), R.layout.item_system_message, messages) {

            @Override
            protected void convert(ViewHolder viewHolder, MessageBean item, int position) {

                bind(viewHolder, item, position);
            }

            protected void bind(ViewHolder viewHolder, MessageBean bean, int position) {
                viewHolder.setText(R.id.tv_title, bean.getTitle());
                viewHolder.setText(R.id.tv_time, bean.getTime());
                viewHolder.setText(R.id.tv_content, bean.getContent());
            }

        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadMessages(page, messageType, filter);
    }

    private void loadMessages(final int pageNumber, String messageType, String filter) {

        // The page number is sent as text.
        ApiRequest.getMessages("" + pageNumber, messageType, filter, new BaseCallBack() {
            @Override
            public void success(Object data) {

                refreshLayout.stopRefresh();
                // Page 1 replaces the list instead of appending, so a refresh does not duplicate
                // messages.
                if (pageNumber == 1) messages.clear();
                List<MessageBean> messageBeens = (List<MessageBean>) data;
                // A page shorter than 10 items is taken as the last one and a notice is shown, but
                // the items are still appended.
                if (messageBeens.size() < 10) {
                    Toast.makeText(currentActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();

                }
                messages.addAll(messageBeens);
                // An empty result after page 1 shows the empty view in place of the list.
                if (messages.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int errorCode, Object errorMsg) {
                refreshLayout.stopRefresh();
                // Rolls back the failed page so the next scroll asks for it again: a failure on
                // page 3 while page is still 3 sets it to 2. Page 1 is never lowered, and page is
                // left alone if it has already moved on.
                if (pageNumber > 1 && page == pageNumber) page = pageNumber - 1;
                Toast.makeText(currentActivity(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inside the anonymous callbacks this refers to the callback, so the Toasts get the activity
     * through this method.
     */
    private Activity currentActivity() {
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
        }
    }
}
