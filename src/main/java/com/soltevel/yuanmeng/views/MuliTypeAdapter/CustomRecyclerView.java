/*
 * Stacks a RecyclerView inside a SwipeRefreshLayout, with an empty-state TextView on top, all in
 * one FrameLayout. The scroll listener and the refresh listener both go through askForPage, which
 * sets the page and askedAt that the scroll check reads. Whoever receives the IndexHolder event
 * must fill getAdapter() and call stopSwipeRefresh, and may call setTotalPage and the empty-view
 * methods; nothing here does those steps.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.callback.IndexHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * A paged list of Visitable items (app:spanCount columns, 1 by default) with pull-to-refresh and
 * an empty view. It asks for pages by posting IndexHolder(20, page, tag) on EventBus: page 1 on a
 * pull, the next page when the list is scrolled to its end, has grown since the last ask (so an
 * empty page ends it) and is below the total, if one was set (setTotalPage).
 */
public class CustomRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefresh;
    private final MultiTypeAdapter adapter;
    private final TextView emptyView;
    /**
     * Last page asked for; because it starts at 1, the first end-of-list scroll asks for page 2.
     */
    private int page = 1;
    /**
     * 0 means no known total, which removes the page limit.
     */
    private int totalPage;
    /**
     * Item count at the last ask for a later page; -1 after page 1 lets any count pass.
     */
    private int askedAt = -1;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        int spanCount = a.getInt(R.styleable.CustomRecyclerView_spanCount, 1);
        a.recycle();
        final RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        adapter = new MultiTypeAdapter(new TypeFactoryForList(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Example: with 20 items, askForPage(2) sets askedAt to 20. If page 2 adds
                // nothing, the count stays 20, 20 > 20 fails and paging stops until a pull. If it
                // adds 15, 35 > 20 allows page 3. With totalPage 3, page 3 is the last one asked
                // for. Waiting for SCROLL_STATE_IDLE means one ask per settled scroll, not one on
                // every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                        && adapter.getItemCount() > askedAt && (totalPage == 0 || page < totalPage)) {
                    askForPage(page + 1);
                }
            }
        });
        swipeRefresh = new SwipeRefreshLayout(context);
        swipeRefresh.addView(recyclerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                askForPage(1);
            }
        });
        addView(swipeRefresh);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        // Added after swipeRefresh, so when visible it draws over the list.
        addView(emptyView);
    }

    private void askForPage(int page) {
        this.page = page;
        // Page 1 resets askedAt, so a refresh reopens paging after an empty page.
        askedAt = page == 1 ? -1 : adapter.getItemCount();
        // A tag, when set, must be an Integer or the cast throws; untagged lists post 0.
        EventBus.getDefault().post(new IndexHolder(20, page, getTag() == null ? 0 : (Integer) getTag()));
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    public void stopSwipeRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
    }
}
