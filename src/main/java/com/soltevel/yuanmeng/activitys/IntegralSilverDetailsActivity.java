/*
 * Shows a paged list of silver-coin records with the same all, in and out filters as the points
 * list, and reuses that screen's layout and item views. The private loadData(pageNum, type) calls
 * ApiRequest.getSilverCoinDetails, replaces the list on page 1 and appends on later pages, then
 * refreshes the adapter. The initial load, refresh and filter changes request page 1, while the
 * scroll listener advances page; a failed later page lowers page again. The adapter turns each
 * record's numeric type into a text label.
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
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.SilverCoinBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明:银币明细
 */

public class IntegralSilverDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private IconFontTextView backButton;
    private IconFontTextView homeButton;
    private ListView listView;
    private RadioGroup filterGroup;
    private CommonAdapter<SilverCoinBean> adapter;
    /**
     * Backing list held by the adapter. It is changed in place and followed by
     * notifyDataSetChanged, and it is never reassigned.
     */
    private List<SilverCoinBean> integrals=new ArrayList<>();
    /**
     * 1-based number of the last page requested. Every load trigger reads it, and the failure
     * handler can lower it.
     */
    private int page=1;
    private RefreshLoadMoreLayout refreshLayout;
    /**
     * Null until loadData() sets it to "all"; the filter buttons switch it to the in or out value.
     */
    private String currentType;
    private String typeAll ="all";
    private String typeIn ="in";
    private String typeOut ="out";

    public IntegralSilverDetailsActivity() {
        // Paired with unregistering in onDestroy, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        // Uses the points-detail layout, so the view ids looked up below are the same ones that
        // screen uses.
        return R.layout.activity_integral_details;
    }

    /**
     * 功能介绍: 初始化视图
     */
    @Override
    protected void initViews() {

        // finish() does not stop this method, so the view lookups and adapter setup below still
        // run.
        if(!LoginUtils.isLoggedIn()) {
            finish();
        }

        backButton= (IconFontTextView) findViewById(R.id.btn_back);
        homeButton= (IconFontTextView) findViewById(R.id.btn_home);
        titleText= (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.silver_detail);

        listView= (ListView) findViewById(R.id.lv_integral);
        filterGroup= (RadioGroup) findViewById(R.id.rg_integral);

        refreshLayout= (RefreshLoadMoreLayout) findViewById(R.id.refresh_integral);
        initAdapter();
    }

    private void setupRefresh() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {

                // Refresh restarts at page 1, so the success handler clears the list instead of
                // appending to it.
                page=1;
                loadData(page+"",currentType);
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // The layout's load-more stays off; the scroll listener below fetches further pages.
        refreshLayout.setCanLoadMore(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // A next page loads only when scrolling stops with the last item's bottom flush
                // with the padded list bottom. For example, with 20 items and a last visible
                // position of 19, page goes from 2 to 3. An empty list has no children, so it
                // never triggers a load.
                if(scrollState== SCROLL_STATE_IDLE&&listView.getLastVisiblePosition()==integrals.size()-1
                        &&listView.getChildCount()>0&&listView.getChildAt(listView.getChildCount()-1).getBottom()==listView.getBottom()-listView.getPaddingBottom()){
                    page++;
                    loadData(page+"",currentType);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 功能介绍: 初始化点击件等事件
     */
    @Override
    protected void initEvent() {

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each filter restarts at page 1, so its result replaces the list instead of
                // mixing record types.
                switch (checkedId) {
                    case R.id.rb_all_integral:

                        currentType=typeAll;
                        page=1;
                        loadData(page+"",currentType);
                        break;
                    case R.id.rb_integral_get:

                        currentType=typeIn;
                        page=1;
                        loadData(page+"",currentType);
                        break;
                    case R.id.rb_integral_pay:

                        currentType=typeOut;
                        page=1;
                        loadData(page+"",currentType);
                        break;
                }
            }
        });

        setupRefresh();
    }

    private void initAdapter(){

        adapter = new CommonAdapter(getBaseContext(), R.layout.item_integral_details, integrals) {

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (SilverCoinBean) o, position);
            }

            protected void bindItem(ViewHolder holder, SilverCoinBean bean, int position) {

                // The order number and its prefix appear only when one is present; otherwise the
                // line is blank.
                holder.setText(R.id.tv_ordernum, TextUtils.isEmpty(bean.getOrder_no())?"":"订单编号："+bean.getOrder_no());
                holder.setText(R.id.tv_integral_num, bean.getAmount());
                holder.setText(R.id.tv_date, bean.getLog_time());
                String type_s="";
                // Codes 0 to 5 each get a fixed label. Any other code leaves the status text
                // empty, and a non-numeric type makes parseInt throw NumberFormatException.
                switch (Integer.parseInt(bean.getType())){
                    case 0:
                        type_s="购物下单";
                        break;
                    case 1:
                        type_s="余额转换";
                        break;
                    case 2:
                        type_s="用户充值";
                        break;
                    case 3:
                        type_s="管理员充值";
                        break;
                    case 4:
                        type_s="管理员退款";
                        break;
                    case 5:
                        type_s="过期扣减";
                        break;
                }
                holder.setText(R.id.tv_orderstate, type_s);
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 功能介绍: 加载数据
     */
    @Override
    protected void loadData() {

        if(LoginUtils.isLoggedIn()) {

            // Forces the all filter and loads the current page, which is 1 on first start.
            currentType = "all";
            loadData(page+"",typeAll);

        }else{

            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
            finish();
        }

    }

    /**
     * 加载订单流水明细
     */
    private void loadData(final String pageNum, String currentType) {

        ApiRequest.getSilverCoinDetails(pageNum, currentType, new BaseCallBack() {
            @Override
            public void success(Object data) {
                refreshLayout.stopRefresh();
                // A page-1 result replaces the list, so refreshes and filter changes show only
                // fresh records; later pages append.
                if(Integer.parseInt(pageNum)==1){
                    integrals.clear();
                }
                List<SilverCoinBean> list= (List<SilverCoinBean>) data;
                // A result shorter than 10 items is taken as the last page and reported with a
                // toast, but its items are still appended.
                if (list.size()<10){
                    Toast.makeText(getActivity(),"数据全部加载完毕",Toast.LENGTH_SHORT).show();
                }
                integrals.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object error) {
                refreshLayout.stopRefresh();
                // For example, a scroll raises page from 2 to 3 and the request for "3" fails, so
                // page drops back to 2 and the next scroll asks for 3 again. If a refresh has
                // already reset page to 1, page no longer equals 3 and is left alone. No error
                // message is shown here.
                int failedPage=Integer.parseInt(pageNum);
                if(failedPage>1&&page==failedPage){
                    page--;
                }
            }
        });
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_back:

                finish();
                break;
            case R.id.btn_home:

                // Broadcasts the "open.home" action, then opens MainActivity and closes this
                // screen.
                Intent intent=new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {

        switch (event.tag){

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
