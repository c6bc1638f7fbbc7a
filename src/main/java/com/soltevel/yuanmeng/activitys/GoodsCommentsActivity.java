/*
 * Shows user reviews of one goods item in a ListView, with filter tabs that carry per-tab counts.
 * initViews looks up the views, marks the all-comments tab selected and builds the adapter over
 * the shared comments list. initEvent attaches click handlers, pull-to-refresh and an end-of-list
 * scroll listener. loadData reads a CommentsNumBean from the "commentsnum" extra, fills the tab
 * counts and loads the first page. Tab clicks, refresh and reaching the list end all call
 * loadComments with the current page and commentType. Its callback either replaces or extends
 * comments.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.CommentsInfo;
import com.soltevel.yuanmeng.bean.CommentsNumBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.GlideCircleTransform;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentsActivity extends BaseActivity implements View.OnClickListener{
    private IconFontTextView messageIcon;

    private IconFontTextView backIcon;
    private IconFontTextView titleView;
    /**
     * Each tab layout carries a Boolean tag telling whether it is the selected tab. Exactly one
     * tab is true, since a switch sets the new tab's tag and clears the old one.
     */
    private View allCommentsLayout;

    private View wellCommentsLayout;
    private View mediumCommentsLayout;
    private View badCommentsLayout;
    private View showCommentsLayout;

    private TextView allTab1, allTab2, wellTab1, wellTab2, mediumTab1, mediumTab2, badTab1, badTab2, showTab1, showTab2;

    /**
     * These always point at the highlighted tab and its two labels. A switch can then grey out the
     * old tab without working out which one it was.
     */
    private View selectedLayout;
    private TextView selectedTab1, selectedTab2;

    private ListView commentList;
    private CommonAdapter<CommentsInfo> commentAdapter;
    private RefreshLoadMoreLayout refreshLayout;
    private View buyButton, cartIcon;

    /**
     * The adapter is built over this same list, so it is only changed in place, each time followed
     * by notifyDataSetChanged.
     */
    private List<CommentsInfo> comments = new ArrayList<>();
    private CommentsNumBean commentsNum;
    /**
     * A 1-based page within the current filter. It resets to 1 on a tab switch or refresh, rises
     * when the end of the list is reached, and drops back if that load fails.
     */
    private int page = 1;

    /**
     * The filter sent with every request. onClick sets "" for all, "a" for well, "b" for medium
     * and "c" for bad.
     */
    private String commentType = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_comments;
    }

    @Override
    protected void initViews() {

        messageIcon = (IconFontTextView)findViewById(R.id.home_message_icon);
        messageIcon.setVisibility(View.GONE);

        backIcon = (IconFontTextView)findViewById(R.id.iftv_back);

        titleView = (IconFontTextView)findViewById(R.id.tv_title);
        titleView.setText("用户评价");

        allCommentsLayout = findViewById(R.id.ll_allcomments);
        wellCommentsLayout = findViewById(R.id.ll_wellcomments);
        wellCommentsLayout.setTag(false);
        mediumCommentsLayout = findViewById(R.id.ll_mediumcomments);
        mediumCommentsLayout.setTag(false);
        badCommentsLayout = findViewById(R.id.ll_badcomments);
        badCommentsLayout.setTag(false);
        showCommentsLayout = findViewById(R.id.ll_showcomments);
        showCommentsLayout.setTag(false);

        allTab1 = (TextView)findViewById(R.id.tv_all1);
        allTab2 = (TextView)findViewById(R.id.tv_all2);
        selectedTab1 = allTab1;
        selectedTab2 = allTab2;
        selectedLayout = allCommentsLayout;
        // The screen starts with the all tab selected, which matches the initial empty
        // commentType.
        allCommentsLayout.setTag(true);
        wellTab1 = (TextView)findViewById(R.id.tv_well1);
        wellTab2 = (TextView)findViewById(R.id.tv_well2);
        mediumTab1 = (TextView)findViewById(R.id.tv_med1);
        mediumTab2 = (TextView)findViewById(R.id.tv_med2);
        badTab1 = (TextView)findViewById(R.id.tv_bad1);
        badTab2 = (TextView)findViewById(R.id.tv_bad2);
        showTab1 = (TextView)findViewById(R.id.tv_show1);
        showTab2 = (TextView)findViewById(R.id.tv_show2);

        commentList = (ListView)findViewById(R.id.lv_user_comments);
        refreshLayout = (RefreshLoadMoreLayout)findViewById(R.id.refresh);

        buyButton = findViewById(R.id.tv_buy);
        cartIcon = findViewById(R.id.icon_showcart);

        // The adapter is attached to commentList, so it can only be built after that view is
        // looked up.
        initAdapter();
    }

    @Override
    protected void initEvent() {
        allCommentsLayout.setOnClickListener(this);
        wellCommentsLayout.setOnClickListener(this);
        mediumCommentsLayout.setOnClickListener(this);
        badCommentsLayout.setOnClickListener(this);
        showCommentsLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);

        // initRefresh uses refreshLayout and commentList, so initViews must have run before this.
        initRefresh();

        buyButton.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
    }

    private void initRefresh(){
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and reruns loadData, which rereads the extras,
                // rewrites the tab counts and reloads with the current commentType. Page 1 makes
                // the success callback drop the old rows.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        }).canRefresh(true));
        // The layout's own load-more is turned off. Further pages are requested by the scroll
        // listener below instead.
        refreshLayout.setCanLoadMore(false);

        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //判断滚动到底部
                        if (commentList.getLastVisiblePosition() == comments.size() -1 && commentList.getChildCount() > 0) {
                            View lastVisibleItemView = commentList.getChildAt(commentList.getChildCount() - 1);
                            if (lastVisibleItemView.getBottom() == commentList.getBottom() - commentList.getPaddingBottom()) {
                                page++;
                                loadComments(Integer.parseInt(commentsNum.getId()), commentType);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initAdapter(){
        // The null check means the adapter is created and attached only once.
        if(commentAdapter == null){
            commentAdapter = new CommonAdapter<CommentsInfo>(getApplicationContext(), R.layout.item_user_comments_noimg, comments) {
                @Override
                protected void convert(ViewHolder holder, CommentsInfo commentsInfo, int position) {
                    bindComment(holder, commentsInfo, position);
                }

                protected void bindComment(ViewHolder holder, CommentsInfo commentsInfo, int position){
                    // The row reads its data from the shared comments list by position.
                    CommentsInfo commentInfo = comments.get(position);
                    holder.setText(R.id.tv_username, commentInfo.getUname());
                    holder.setText(R.id.tv_goodscomments, commentInfo.getContent());
                    ProperRatingBar ratingBar = holder.getView(R.id.rating_bar);
                    // The rating shown is the point value divided by 20, so 100 gives 5 and 60
                    // gives 3.
                    ratingBar.setRating(commentInfo.getPoint() / 20);
                    holder.setText(R.id.tv_comment_time, commentInfo.getComment_time());

                    ImageView headImg = holder.getView(R.id.iv_headimg);
                    // The avatar path is expanded by ApiUrls.fullUrl and drawn circle-cropped
                    // without an animation.
                    Glide.with(GoodsCommentsActivity.this).load(ApiUrls.fullUrl(commentInfo.getAvatar())).dontAnimate().transform(new GlideCircleTransform(getBaseContext())).into(headImg);

                    // The row layout's spec texts are hidden on this screen.
                    holder.getView(R.id.tv_goodsspecs).setVisibility(View.GONE);
                    holder.getView(R.id.tv_goods_sub_specs).setVisibility(View.GONE);
                }
            };

            commentList.setAdapter(commentAdapter);
        }

    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is requested, and commentsNum stays null.
        if (bundle != null){
            commentsNum = (CommentsNumBean)bundle.getParcelable("commentsnum");
            // Counts appear in parentheses, for example "(12)". The show tab's count is not filled
            // here.
            allTab2.setText("(" + commentsNum.getTotal() +")");
            wellTab2.setText("(" + commentsNum.getWelnum() + ")");
            mediumTab2.setText("(" + commentsNum.getMednum() + ")");
            badTab2.setText("(" + commentsNum.getBadnum() + ")");

            loadComments(Integer.parseInt(commentsNum.getId()), commentType);
        }
    }

    private void loadComments(int goodsId, String type){
        ShopApi.loadReviews(this, goodsId, page, type, new BaseCallBack() {

            @Override
            public void success(Object obj) {
                // The refresh indicator is stopped on both success and failure, so it never keeps
                // spinning.
                refreshLayout.stopRefresh();
                // Page 1 means a new filter or a refresh, so the old rows are removed before the
                // new ones are added.
                if (page == 1) {
                    comments.clear();
                }
                List<CommentsInfo> commentsInfos = (List<CommentsInfo>) obj;
                // Fewer than 10 rows is taken to mean the last page. For example, 7 rows shows the
                // toast and still appends all 7.
                if (commentsInfos.size() < 10) {
                    //没有更多数据了
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                comments.addAll(commentsInfos);
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object obj) {
                refreshLayout.stopRefresh();
                // Only later pages are rolled back, so the next end-of-list event retries the same
                // page. Page 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Inside the anonymous callbacks "this" is the callback, so this method supplies the Activity
     * for the Toast.
     */
    private Activity getActivity(){
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iftv_back:
                this.finish();
                break;
            case R.id.ll_allcomments:
                // A true tag means the tab is already selected, so clicking it again neither
                // recolours nor reloads.
                if (!(boolean)allCommentsLayout.getTag()){
                    allCommentsLayout.setTag(true);
                    // The old tab's tag is cleared before selectedLayout moves to the new tab.
                    // After that, the old one would no longer be reachable through it.
                    selectedLayout.setTag(false);

                    selectedTab1.setTextColor(getResources().getColor(R.color.colorGray));
                    selectedTab2.setTextColor(getResources().getColor(R.color.colorGray));
                    allTab1.setTextColor(getResources().getColor(R.color.colorLightRed));
                    allTab2.setTextColor(getResources().getColor(R.color.colorLightRed));

                    selectedLayout = allCommentsLayout;
                    selectedTab1 = allTab1;
                    selectedTab2 = allTab2;

                    // Resetting to page 1 makes the success callback clear the previous filter's
                    // rows.
                    page = 1;
                    commentType = "";
                    loadComments(Integer.parseInt(commentsNum.getId()), commentType);
                }
                break;
            case R.id.ll_wellcomments:
                if (!(boolean)wellCommentsLayout.getTag()){
                    wellCommentsLayout.setTag(true);
                    selectedLayout.setTag(false);

                    selectedTab1.setTextColor(getResources().getColor(R.color.colorGray));
                    selectedTab2.setTextColor(getResources().getColor(R.color.colorGray));
                    wellTab1.setTextColor(getResources().getColor(R.color.colorLightRed));
                    wellTab2.setTextColor(getResources().getColor(R.color.colorLightRed));

                    selectedLayout = wellCommentsLayout;
                    selectedTab1 = wellTab1;
                    selectedTab2 = wellTab2;

                    page = 1;
                    commentType = "a";
                    loadComments(Integer.parseInt(commentsNum.getId()), commentType);
                }
                break;
            case R.id.ll_mediumcomments:
                if (!(boolean)mediumCommentsLayout.getTag()){
                    mediumCommentsLayout.setTag(true);
                    selectedLayout.setTag(false);

                    selectedTab1.setTextColor(getResources().getColor(R.color.colorGray));
                    selectedTab2.setTextColor(getResources().getColor(R.color.colorGray));
                    mediumTab1.setTextColor(getResources().getColor(R.color.colorLightRed));
                    mediumTab2.setTextColor(getResources().getColor(R.color.colorLightRed));

                    selectedLayout = mediumCommentsLayout;
                    selectedTab1 = mediumTab1;
                    selectedTab2 = mediumTab2;

                    page = 1;
                    commentType = "b";
                    loadComments(Integer.parseInt(commentsNum.getId()), commentType);
                }
                break;
            case R.id.ll_badcomments:
                if (!(boolean)badCommentsLayout.getTag()){
                    badCommentsLayout.setTag(true);
                    selectedLayout.setTag(false);

                    selectedTab1.setTextColor(getResources().getColor(R.color.colorGray));
                    selectedTab2.setTextColor(getResources().getColor(R.color.colorGray));
                    badTab1.setTextColor(getResources().getColor(R.color.colorLightRed));
                    badTab2.setTextColor(getResources().getColor(R.color.colorLightRed));

                    selectedLayout = badCommentsLayout;
                    selectedTab1 = badTab1;
                    selectedTab2 = badTab2;

                    page = 1;
                    commentType = "c";
                    loadComments(Integer.parseInt(commentsNum.getId()), commentType);
                }
                break;
            case R.id.ll_showcomments:
                // Besides the highlight and selection tags, commentType and page keep their
                // previous values. Later scroll or refresh loads therefore still use the prior
                // filter.
                if (!(boolean)showCommentsLayout.getTag()){
                    showCommentsLayout.setTag(true);
                    selectedLayout.setTag(false);

                    selectedTab1.setTextColor(getResources().getColor(R.color.colorGray));
                    selectedTab2.setTextColor(getResources().getColor(R.color.colorGray));
                    showTab1.setTextColor(getResources().getColor(R.color.colorLightRed));
                    showTab2.setTextColor(getResources().getColor(R.color.colorLightRed));

                    selectedLayout = showCommentsLayout;
                    selectedTab1 = showTab1;
                    selectedTab2 = showTab2;

                    // only the tab highlight changes here; no comments are requested
                }
                break;
            case R.id.tv_buy:
                // The buy button only closes this screen.
                this.finish();
                break;
            case R.id.icon_showcart:
                // Opens the cart screen on top of this one.
                Intent intent = new Intent(this, CartToActivity.class);
                startActivity(intent);
                break;
        }
    }
}
