/*
 * Shows a promoter's income and record lists in a two-page ViewPager that is switched by two tabs
 * and four corner indicator views. On setup, it fills the indicator and tab lists, inflates and
 * wires the two pages, then starts the income request and the first pages of the sale and
 * withdrawal records. Income text is requested again on resume, on a new intent flagged
 * "fromJPush", and whenever the pager's selected page changes the tab colours and indicator
 * drawables. Record lists page forward through onSelectionChanged, which the adapters receive as
 * the activity itself. The page given in the start intent or in a withdrawal result selects the
 * pager item.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.SelectionListener;
import com.soltevel.yuanmeng.bean.DistrictInfo;
import com.soltevel.yuanmeng.bean.DistrictSaleBean;
import com.soltevel.yuanmeng.bean.DistrictSaleInfo;
import com.soltevel.yuanmeng.bean.DistrictWithdrawBean;
import com.soltevel.yuanmeng.bean.DistrictWithdrawInfo;
import com.soltevel.yuanmeng.views.adapters.DisSaleRcvAdapter;
import com.soltevel.yuanmeng.views.adapters.DisWithdrawRcvAdapter;
import com.soltevel.yuanmeng.views.adapters.PagerAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPromoterActivity extends BaseActivity implements SelectionListener {
    @BindView(R.id.iftv_back) IconFontTextView iftvBack;
    @BindView(R.id.tv_title) IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon) IconFontTextView homeMessageIcon;
    @BindView(R.id.view_left_top) View viewLeftTop;
    @BindView(R.id.view_right_top) View viewRightTop;
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.rl_left) RelativeLayout rlLeft;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.rl_right) RelativeLayout rlRight;
    @BindView(R.id.view_left_bottom) View viewLeftBottom;
    @BindView(R.id.view_right_bottom) View viewRightBottom;
    @BindView(R.id.vp) ViewPager vp;

    /**
     * The indicator lists below hold views in [left, right] order, so index 0 is the left view and
     * index 1 is the right view. The drawables are indexed the same way.
     */
    private ArrayList<View> topLeftRightViews = new ArrayList<>();
    private ArrayList<View> bottomLeftRightViews = new ArrayList<>();
    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();
    private ArrayList<TextView> tabTextViews = new ArrayList<>();
    private ArrayList<Drawable> leftSelectedDrawables = new ArrayList<>();
    private ArrayList<Drawable> leftUnselectedDrawables = new ArrayList<>();
    private ArrayList<Drawable> rightSelectedDrawables = new ArrayList<>();
    private ArrayList<Drawable> rightUnselectedDrawables = new ArrayList<>();
    /**
     * This list is indexed first by tab and then by side. Tab 0's top row is [click_left, null]
     * and tab 1's is [null, click_right]. A null entry removes that view's background.
     */
    private ArrayList<ArrayList<Drawable>> topDrawablesPerTab = new ArrayList<>();
    /**
     * Tab 0's bottom row is [null, click_left_un_cen] and tab 1's is [click_right_un_cen, null].
     */
    private ArrayList<ArrayList<Drawable>> bottomDrawablesPerTab = new ArrayList<>();
    private List<View> pageViews;// viewpager的item

    /**
     * Both start at 0, which matches the pager's first item. previousTab records the page last
     * handled by onPageSelected, and currentTab records the tab last tapped.
     */
    private int previousTab, currentTab;
    private int pageIndex = 0;

    private ArrayList<DistrictSaleBean> saleBeans = new ArrayList<>();
    private ArrayList<DistrictWithdrawBean> withdrawBeans = new ArrayList<>();
    DisSaleRcvAdapter saleAdapter;
    DisWithdrawRcvAdapter withdrawAdapter;
    TextView validIncomeView;
    TextView frozenIncomeView;
    TextView settledIncomeView;
    RelativeLayout unusedLayout;

    /**
     * Total page counts come from the server and stay 0 until the first response arrives, so no
     * further pages are requested before that.
     */
    private int salePageCount = 0;
    private int withdrawPageCount = 0;
    /**
     * Page numbers start at 1. Page 1 replaces the list and higher pages append to it.
     */
    private int salePage = 1;
    private int withdrawPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_promoter;
    }

    /**
     * Views must be bound before initPages, because initIndicators and initViewPager read the
     * bound fields.
     */
    @Override protected void initViews() {
        ButterKnife.bind(this);
        homeMessageIcon.setText(R.string.icon_my_order);
        tvTitle.setText(R.string.my_promoter);

        // initIndicators runs before the pager is set up. A setCurrentItem call can then trigger
        // onPageSelected, which reads those lists.
        initPages();
    }

    @Override
    protected void initEvent() {

    }

    private void initPages() {
        initIndicators();
        initViewPager();
        // initViewPager must run first, because it assigns the income TextViews and both adapters
        // that these async callbacks use.
        requestIncome();
        loadSaleRecords(salePage);
        loadWithdrawRecords(withdrawPage);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            int page = bundle.getInt("page", 0);
            DebugUtils.printLogger(getLocalClassName(),"page:" + page);
            // The default 0 keeps the first page. For example, page 1 selects the record page and
            // calls onPageSelected to restyle the tabs.
            if (page > 0){
                vp.setCurrentItem(page);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override protected void onResume() {
        super.onResume();
        requestIncome();
    }

    private void requestIncome() {
        ApiRequest.getPromoterIncomeStatic(new BaseCallBack() {
            @Override public void success(Object o) {
                try {
                    // The result is read as JSON text through toString. Any missing key or parse
                    // error is swallowed, so the income views keep their previous text.
                    JSONObject object = new JSONObject(o.toString());
                    DistrictInfo info = new DistrictInfo();
                    info.setValid_income(object.getString("valid_income"));
                    info.setFrezze_income(object.getString("frezze_income"));
                    info.setSettled_income(object.getString("settled_income"));
                    showIncome(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing on screen.
            @Override public void failed(int i, Object o) { }
        });
    }

    private void showIncome(DistrictInfo info) {
        validIncomeView.setText(info.getValid_income());
        frozenIncomeView.setText(info.getFrezze_income());
        settledIncomeView.setText(info.getSettled_income());
    }

    private void initViewPager() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Both pages are inflated without a parent; the pager adapter is expected to attach them.
        View pageIncome = inflater.inflate(R.layout.page_neighborhood_income, null);
        View pageRecode = inflater.inflate(R.layout.page_recode_list, null);
        pageViews.add(pageIncome);
        pageViews.add(pageRecode);
        vp.setAdapter(new PagerAdapter(pageViews));
        vp.addOnPageChangeListener(new MyPageChangeListener());
        bindPageViews(pageIncome, pageRecode);
    }

    private void bindPageViews(View pageIncome, View pageRecode) {
        validIncomeView = (TextView) pageIncome.findViewById(R.id.tv_valid);
        frozenIncomeView = (TextView) pageIncome.findViewById(R.id.tv_frezze);
        settledIncomeView = (TextView) pageIncome.findViewById(R.id.tv_settled);
        ((RelativeLayout) pageIncome.findViewById(R.id.rl_click_to_request)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // No navigation happens when the available amount reads "0.00" or is empty, which
                // includes before the first income response arrives; a toast is shown instead.
                if ("0.00".equals(validIncomeView.getText().toString()) || 0 == validIncomeView.getText().length()) {
                    Toast.makeText(getContext(), "无可用资金", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MyPromoterActivity.this, WithdrawValidActivity.class);
                    intent.putExtra("fromPromoter",true);
                    // Request code 1001 is matched in onActivityResult, which can switch pages
                    // based on the result.
                    startActivityForResult(intent,1001);
                }
            }
        });

        ((RelativeLayout) pageIncome.findViewById(R.id.rl_income_recode)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getContext(), PromoterIncomeRecodeActivity.class);
                // The record screen is started with NEW_TASK and EXCLUDE_FROM_RECENTS, so it is
                // not listed among recent tasks.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getContext().startActivity(intent);
            }
        });

        RecyclerView rv = (RecyclerView) pageRecode.findViewById(R.id.rv);
        LinearLayoutManager cLayoutManager = new LinearLayoutManager(this);
        cLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(cLayoutManager);
        // Both adapters share the bean lists created at field setup and receive this activity,
        // which also implements SelectionListener.
        withdrawAdapter = new DisWithdrawRcvAdapter(withdrawBeans, this, this);
        saleAdapter = new DisSaleRcvAdapter(saleBeans, this, this);
        // Only the withdrawal adapter is attached to the list. The sale adapter still gets its
        // data from loadSaleRecords.
        rv.setAdapter(withdrawAdapter);
    }

    private void initIndicators() {
        topLeftRightViews.add(viewLeftTop);
        topLeftRightViews.add(viewRightTop);
        bottomLeftRightViews.add(viewLeftBottom);
        bottomLeftRightViews.add(viewRightBottom);

        tabLayouts.add(rlLeft);
        tabLayouts.add(rlRight);

        tabTextViews.add(tvLeft);
        tabTextViews.add(tvRight);

        leftSelectedDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.click_left));
        // The nulls are placed so that, for each tab, exactly one top view and one bottom view get
        // a drawable.
        leftSelectedDrawables.add(null);
        leftUnselectedDrawables.add(null);
        leftUnselectedDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.click_left_un_cen));
        rightSelectedDrawables.add(null);
        rightSelectedDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.click_right));
        rightUnselectedDrawables.add(ContextCompat.getDrawable(getContext(), R.drawable.click_right_un_cen));
        rightUnselectedDrawables.add(null);

        topDrawablesPerTab.add(leftSelectedDrawables);
        topDrawablesPerTab.add(rightSelectedDrawables);
        bottomDrawablesPerTab.add(leftUnselectedDrawables);
        bottomDrawablesPerTab.add(rightUnselectedDrawables);
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Any of the three left views selects tab 0, and any of the three right views selects tab 1.
     * The message icon leaves currentTab as it was.
     */
    @OnClick({ R.id.rl_left, R.id.view_right_top, R.id.view_left_top, R.id.view_left_bottom, R.id.rl_right,
              R.id.view_right_bottom, R.id.home_message_icon }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_message_icon:
                Intent myOrder = new Intent(this,MyInvitePromoterActivity.class);
                myOrder.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(myOrder);
                break;
            case R.id.rl_left:
            case R.id.view_left_top:
            case R.id.view_left_bottom:
                currentTab = 0;
                break;
            case R.id.rl_right:
            case R.id.view_right_top:
            case R.id.view_right_bottom:
                currentTab = 1;
                break;
        }
        // The pager is moved only when the chosen tab differs from the page last selected. Tapping
        // the tab that is already showing does nothing.
        if (currentTab != previousTab) { vp.setCurrentItem(currentTab); }
    }

    /**
     * Index 0 pages sale records and index 1 pages withdrawal records. For example, with salePage
     * 1 and salePageCount 3, it loads page 2 and then page 3, then stops.
     */
    @Override public void onSelectionChanged(boolean isSelected, int index) {
        switch (index) {
            case 0:
                if (isSelected && salePage < salePageCount) {
                    salePage++;
                    loadSaleRecords(salePage);
                }
                break;
            case 1:
                if (isSelected && withdrawPage < withdrawPageCount) {
                    withdrawPage++;
                    loadWithdrawRecords(withdrawPage);
                }
                break;
            default:break;
        }
    }

    public void loadSaleRecords(int page) {
        String _page = page + "";
        // Page 1 replaces the adapter's data and ignores failures. Because the count stays 0 after
        // a failed first page, paging stays off.
        if (page == 1) {
            ApiRequest.getPromoterSaleRecord(_page, new BaseCallBack() {
                @Override public void success(Object o) {
                    DistrictSaleInfo info = (DistrictSaleInfo) o;
                    ArrayList<DistrictSaleBean> beans = info.getList();
                    salePageCount = info.getTotalPage();
                    saleAdapter.refreshData(beans);
                }

                @Override public void failed(int i, Object o) { }
            });
        } else {
            ApiRequest.getPromoterSaleRecord(_page, new BaseCallBack() {
                @Override public void success(Object o) {
                    DistrictSaleInfo info = (DistrictSaleInfo) o;
                    ArrayList<DistrictSaleBean> beans = info.getList();
                    salePageCount = info.getTotalPage();
                    saleAdapter.addMoreData(beans);
                }

                // A failed later page undoes the increment, so the next selection asks for the
                // same page again.
                @Override public void failed(int i, Object o) { salePage--; }
            });
        }
    }

    public void loadWithdrawRecords(int page) {
        String _page = page + "";
        //获取提现记录
        if (page == 1) {
            ApiRequest.getPromoterSettledRecord(_page,new BaseCallBack() {
                @Override
                public void success(Object o) {
                    DistrictWithdrawInfo info = (DistrictWithdrawInfo) o;
                    ArrayList<DistrictWithdrawBean> beans = info.getList();
                    withdrawPageCount = info.getTotalPage();
                    withdrawAdapter.refreshData(beans);
                }

                @Override
                public void failed(int i, Object o) {

                }
            });
        } else {
            ApiRequest.getPromoterSettledRecord(_page, new BaseCallBack() {
                @Override
                public void success(Object o) {
                    DistrictWithdrawInfo info = (DistrictWithdrawInfo) o;
                    ArrayList<DistrictWithdrawBean> beans = info.getList();
                    withdrawPageCount = info.getTotalPage();
                    withdrawAdapter.addMoreData(beans);
                }

                @Override
                public void failed(int i, Object o) {
                    // As with sales, rolling back lets a later selection retry the page that
                    // failed.
                    withdrawPage--;
                }
            });
        }
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        /**
         * The new page is coloured before the old one, so if both indexes were equal the old-page
         * colours would be left showing. Both loops walk the two [left, right] positions. The
         * second loop uses the top list's size, which matches the bottom list's.
         */
        @Override public void onPageSelected(int position) {
            tabTextViews.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            tabTextViews.get(previousTab).setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            tabLayouts.get(position).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tabLayouts.get(previousTab).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhiteGray));
            for (int i = 0; i < topLeftRightViews.size(); i++) {
                topLeftRightViews.get(i).setBackground(topDrawablesPerTab.get(position).get(i));
            }
            for (int i = 0; i < topLeftRightViews.size(); i++) {
                bottomLeftRightViews.get(i).setBackground(bottomDrawablesPerTab.get(position).get(i));
            }
            // This must stay last, because the lines above use the old value to restyle the tab
            // being left.
            previousTab = position;
        }

        @Override public void onPageScrollStateChanged(int state) { }
    }

    @Override protected void onNewIntent(Intent intent) {
        boolean fromJPush = intent.getBooleanExtra("fromJPush",false);
        // Only intents carrying a true "fromJPush" extra refresh the income. Other extras on the
        // new intent are not read here.
        if (fromJPush) {
            requestIncome();
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so the pager stays on its current page. A "page" value
        // above 0 selects that pager item, as it does at start-up.
        if (requestCode == 1001 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle!=null){
                int page = bundle.getInt("page", 0);
                DebugUtils.printLogger(getLocalClassName(),"page:" + page);
                if (page > 0){
                    vp.setCurrentItem(page);
                }
            }
        }
    }
}
