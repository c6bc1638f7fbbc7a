/*
 * Shows a neighborhood screen with three tabs (manage, income, records) over a three-page
 * ViewPager, plus top and bottom indicator strips whose backgrounds change with the selected page.
 * onCreate binds views, fills parallel per-tab lists of indicators, tab layouts, titles and
 * per-page drawables, then inflates the pages and wires their menus, and finally requests district
 * income for the district id passed in the intent. Tab clicks move the pager; MyPageChangeListener
 * restyles the tab strip using currentPage as the previously selected index. districtId of "0"
 * means no district, which skips the request and blocks every page menu with a toast.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.user.MakePromoterCodeActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.DistrictInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.PagerAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Most setup happens in onCreate; the three base-class hooks are left empty.
 */
public class NeighborhoodActivity extends BaseActivity {

    @BindView(R.id.iftv_back)
    IconFontTextView iftvBack;
    @BindView(R.id.tv_title)
    IconFontTextView tvTitle;
    @BindView(R.id.home_message_icon)
    IconFontTextView homeMessageIcon;

    /**
     * Tab requested by the last tab click: 0 left, 1 center, 2 right.
     */
    private int tabIndex;
    /**
     * Index of the page whose styling is currently applied; onPageSelected uses it to undo that
     * tab's styling before recording the new page.
     */
    private int currentPage;
    private List<View> pageViews;
    /**
     * These four lists are parallel and indexed 0 = left, 1 = center, 2 = right; onPageSelected
     * reads them by position.
     */
    private ArrayList<View> topIndicatorViews = new ArrayList<>();
    private ArrayList<View> bottomIndicatorViews = new ArrayList<>();
    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();
    private ArrayList<TextView> tabTitles = new ArrayList<>();

    /**
     * For a given page, element i is the background for indicator i; a null entry clears that
     * indicator's background.
     */
    private ArrayList<Drawable> topDrawablesPage0 = new ArrayList<>();
    private ArrayList<Drawable> bottomDrawablesPage0 = new ArrayList<>();

    private ArrayList<Drawable> topDrawablesPage2 = new ArrayList<>();
    private ArrayList<Drawable> bottomDrawablesPage2 = new ArrayList<>();

    private ArrayList<Drawable> topDrawablesPage1 = new ArrayList<>();
    private ArrayList<Drawable> bottomDrawablesPage1 = new ArrayList<>();

    /**
     * Outer index is the page position, inner index is the indicator index, so
     * get(position).get(i) picks one background.
     */
    private ArrayList<ArrayList<Drawable>> topDrawablesByPage = new ArrayList<>();
    private ArrayList<ArrayList<Drawable>> bottomDrawablesByPage = new ArrayList<>();

    @BindView(R.id.view_left_top)
    View viewLeftTop;
    @BindView(R.id.view_cen_top)
    View viewCenTop;
    @BindView(R.id.view_right_top)
    View viewRightTop;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_cen)
    TextView tvCen;
    @BindView(R.id.rl_cen)
    RelativeLayout rlCen;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.view_left_bottom)
    View viewLeftBottom;
    @BindView(R.id.view_cen_bottom)
    View viewCenBottom;
    @BindView(R.id.view_right_bottom)
    View viewRightBottom;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Found inside the income page in bindPageViews and written by showDistrictInfo; they are null
     * until bindPageViews runs.
     */
    TextView tvValidIncome, tvFrozenIncome, tvSettledIncome;
    RelativeLayout rlContainer;
    /**
     * "0" is the no-district value; it stays unless the intent carries an "id" extra.
     */
    String districtId = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighborhood;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @BindView field is read; initIndicators below reads them.
        ButterKnife.bind(this);

        homeMessageIcon.setVisibility(View.GONE);
        tvTitle.setText(R.string.neighborhood);
        // Filling the indicator lists before initViewPager attaches the page listener ensures that
        // listener never reads empty lists.
        initIndicators();
        initViewPager();
        // Runs after initViewPager so the income text views already exist when the response
        // arrives.
        loadDistrictInfo();
    }

    private void loadDistrictInfo() {
        // A missing extra keeps the "0" default rather than storing null.
        if (getIntent().getStringExtra("id") != null) {
            districtId = getIntent().getStringExtra("id");
        }
        // No request is made for "0", so the income page keeps its layout text.
        if (!"0".equals(districtId)){
            ApiRequest.getDistrictInfo(districtId, new BaseCallBack() {
                @Override
                public void success(Object data) {
                    // A result that is not a DistrictInfo throws ClassCastException here; it is
                    // caught and printed, leaving the text views unchanged.
                    try {
                        DistrictInfo districtInfo = (DistrictInfo) data;
                        showDistrictInfo(districtInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(int state, Object data) {

                }
            });
        }
    }

    private void showDistrictInfo(DistrictInfo districtInfo) {
        tvValidIncome.setText(districtInfo.getValid_income());
        tvFrozenIncome.setText(districtInfo.getFrezze_income());
        tvSettledIncome.setText(districtInfo.getSettled_income());
    }

    /**
     * Pages are added in tab order (0 manage, 1 income, 2 records), so a pager position equals a
     * tab index.
     */
    private void initViewPager() {
        this.pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        View viewPageManage = inflater.inflate(R.layout.page_neighborhood_manage, null);
        View viewPageIncome = inflater.inflate(R.layout.page_neighborhood_income, null);
        View viewPageRecode = inflater.inflate(R.layout.page_neighborhood_recode, null);
        pageViews.add(viewPageManage);
        pageViews.add(viewPageIncome);
        pageViews.add(viewPageRecode);
        vp.setAdapter(new PagerAdapter(pageViews));
        vp.addOnPageChangeListener(new MyPageChangeListener());
        // Called after the pages are inflated, because it searches inside those page views for
        // their child widgets.
        bindPageViews(viewPageManage, viewPageIncome, viewPageRecode);


    }

    private void bindPageViews(View viewPageManage, View viewPageIncome, View viewPageRecode) {
        LinearLayout llMessage = (LinearLayout) viewPageManage.findViewById(R.id.ll_message);
        LinearLayout llPerformance = (LinearLayout) viewPageManage.findViewById(R.id.ll_performance);
        LinearLayout llMember = (LinearLayout) viewPageManage.findViewById(R.id.ll_member);
        LinearLayout llExtend = (LinearLayout) viewPageManage.findViewById(R.id.ll_extend);
        LinearLayout llCode = (LinearLayout) viewPageManage.findViewById(R.id.ll_code);
        // One listener instance serves all five manage-page entries and dispatches on the clicked
        // view's id.
        MenuClickListener menuClickListener = new MenuClickListener();
        llMessage.setOnClickListener(menuClickListener);
        llPerformance.setOnClickListener(menuClickListener);
        llMember.setOnClickListener(menuClickListener);
        llExtend.setOnClickListener(menuClickListener);
        llCode.setOnClickListener(menuClickListener);

        tvValidIncome = (TextView)viewPageIncome.findViewById(R.id.tv_valid);
        tvFrozenIncome = (TextView)viewPageIncome.findViewById(R.id.tv_frezze);
        tvSettledIncome = (TextView)viewPageIncome.findViewById(R.id.tv_settled);
        View rlIncomeRecode = viewPageIncome.findViewById(R.id.rl_income_recode);
        RelativeLayout giveToLeft = (RelativeLayout)viewPageIncome.findViewById(R.id.rl_click_to_request);
        // The income-record row on the income page is hidden, so only the withdraw entry remains
        // clickable there.
        rlIncomeRecode.setVisibility(View.GONE);
        giveToLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No-district is checked first, then an empty balance; for example, valid income
                // text "0.00" or "" shows a toast, while "12.50" opens WithdrawValidActivity with
                // the district id.
                if (districtId.equals("0")){
                    Toast.makeText(NeighborhoodActivity.this,"抱歉，您还没有入驻专区，不能查看更多了。",Toast.LENGTH_SHORT).show();
                    return;
                }else if ("0.00".equals(tvValidIncome.getText().toString())||tvValidIncome.getText().length() == 0){
                    Toast.makeText(getContext(),"无可用资金",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(getContext(), WithdrawValidActivity.class);
                i.putExtra("id", districtId);
                // Starts the withdrawal screen as a new task that is excluded from the recents
                // list.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getContext().startActivity(i);
            }
        });
        LinearLayout llRecode1 = (LinearLayout)viewPageRecode.findViewById(R.id.ll_recode1) ;
        LinearLayout llRecode2 = (LinearLayout)viewPageRecode.findViewById(R.id.ll_recode2);
        LinearLayout llRecode3 = (LinearLayout)viewPageRecode.findViewById(R.id.ll_recode3);
        RecodeClickListener recodeClickListener = new RecodeClickListener();
        llRecode1.setOnClickListener(recodeClickListener);
        llRecode2.setOnClickListener(recodeClickListener);
        llRecode3.setOnClickListener(recodeClickListener);
    }

    /**
     * Shared by the three record rows; after the district gate each row opens its own screen with
     * the district id.
     */
    public class RecodeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (districtId.equals("0")){
                Toast.makeText(NeighborhoodActivity.this,"抱歉，您还没有入驻专区，不能查看更多了。",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i;
            switch (v.getId()){
                case R.id.ll_recode1:
                    i = new Intent(NeighborhoodActivity.this, DistrictSaleActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
                case R.id.ll_recode2:
                    i = new Intent(NeighborhoodActivity.this, DistrictIncomeActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
                case R.id.ll_recode3:
                    i = new Intent(NeighborhoodActivity.this, DistrictWithdrawActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
            }
        }
    }
    /**
     * Shared by the manage-page entries; every entry, including the message entry, is blocked
     * while districtId is "0".
     */
    public class MenuClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (districtId.equals("0")){
                Toast.makeText(NeighborhoodActivity.this,"抱歉，您还没有入驻专区，不能查看更多了。",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent i;

            switch (v.getId()){
                case R.id.ll_message:
                    // The message entry only shows a toast and starts nothing.
                    Toast.makeText(getContext(), "正在建设中", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_performance:
                    i = new Intent(getContext(), NeighborhoodPerformanceActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
                case R.id.ll_member:
                    i = new Intent(getContext(), PromoterActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
                case R.id.ll_extend:
                    i = new Intent(getContext(), DealerActivity.class);
                    i.putExtra("id", districtId);
                    startActivity(i);
                    break;
                case R.id.ll_code:
                    // The promoter-code screen is the only destination here started without the
                    // district id extra.
                    i = new Intent(getContext(), MakePromoterCodeActivity.class);
                    startActivity(i);
                    break;
            }
        }
    }

    /**
     * Builds the index-aligned lists that onPageSelected reads. Each page has exactly one non-null
     * top drawable, at its own index, and null in its own bottom slot; for example, page 1 gives
     * top [null, click_cen, null] and bottom [click_cen_un_left, null, click_cen_un_right].
     */
    private void initIndicators() {
        topIndicatorViews.add(viewLeftTop);
        topIndicatorViews.add(viewCenTop);
        topIndicatorViews.add(viewRightTop);

        bottomIndicatorViews.add(viewLeftBottom);
        bottomIndicatorViews.add(viewCenBottom);
        bottomIndicatorViews.add(viewRightBottom);

        tabLayouts.add(rlLeft);
        tabLayouts.add(rlCen);
        tabLayouts.add(rlRight);

        tabTitles.add(tvLeft);
        tabTitles.add(tvCen);
        tabTitles.add(tvRight);

        topDrawablesPage0.add(ContextCompat.getDrawable(getContext(), R.drawable.click_left));
        topDrawablesPage0.add(null);
        topDrawablesPage0.add(null);

        bottomDrawablesPage0.add(null);
        bottomDrawablesPage0.add(ContextCompat.getDrawable(getContext(), R.drawable.click_left_un_cen));
        bottomDrawablesPage0.add(ContextCompat.getDrawable(getContext(), R.drawable.click_left_un_right));

        topDrawablesPage1.add(null);
        topDrawablesPage1.add(ContextCompat.getDrawable(getContext(), R.drawable.click_cen));
        topDrawablesPage1.add(null);

        bottomDrawablesPage1.add(ContextCompat.getDrawable(getContext(), R.drawable.click_cen_un_left));
        bottomDrawablesPage1.add(null);
        bottomDrawablesPage1.add(ContextCompat.getDrawable(getContext(), R.drawable.click_cen_un_right));

        topDrawablesPage2.add(null);
        topDrawablesPage2.add(null);
        topDrawablesPage2.add(ContextCompat.getDrawable(getContext(), R.drawable.click_right));

        bottomDrawablesPage2.add(ContextCompat.getDrawable(getContext(), R.drawable.click_right_un_left));
        bottomDrawablesPage2.add(ContextCompat.getDrawable(getContext(), R.drawable.click_right_un_cen));
        bottomDrawablesPage2.add(null);

        topDrawablesByPage.add(topDrawablesPage0);
        topDrawablesByPage.add(topDrawablesPage1);
        topDrawablesByPage.add(topDrawablesPage2);

        bottomDrawablesByPage.add(bottomDrawablesPage0);
        bottomDrawablesByPage.add(bottomDrawablesPage1);
        bottomDrawablesByPage.add(bottomDrawablesPage2);
    }

    @OnClick(R.id.iftv_back)
    public void onClick() {
        finish();
    }

    /**
     * Returns the activity itself, so the listeners can get a Context without writing
     * NeighborhoodActivity.this.
     */
    public Context getContext() {
        return this;
    }


    /**
     * Nine views, three per tab: the tab layout and its top and bottom indicators all select the
     * same index.
     */
    @OnClick({R.id.rl_left, R.id.view_left_top, R.id.view_left_bottom, R.id.rl_cen, R.id.view_cen_top, R.id
            .view_cen_bottom, R.id.rl_right, R.id.view_right_top, R.id.view_right_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
            case R.id.view_left_top:
            case R.id.view_left_bottom:
                tabIndex = 0;
                break;
            case R.id.rl_cen:
            case R.id.view_cen_top:
            case R.id.view_cen_bottom:
                tabIndex = 1;
                break;
            case R.id.rl_right:
            case R.id.view_right_top:
            case R.id.view_right_bottom:
                tabIndex = 2;
                break;
        }
        // The pager only moves when the tab differs; the move then triggers onPageSelected, which
        // does all the restyling. An unmatched id would leave tabIndex at its previous value.
        if (tabIndex != currentPage) {
            vp.setCurrentItem(tabIndex);
        }
    }

    /* 被监听页面改变时的监听事件 */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyPageChangeListener() {
        }

        /**
         * This method will be invoked when a new page becomes selected.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {

            // The new position is highlighted first, then the old one is greyed. Example: moving
            // from 0 to 2 turns title 2 white and title 0 gray, sets top indicators to [null,
            // null, click_right] and bottom to [click_right_un_left, click_right_un_cen, null],
            // then stores 2.
            tabTitles.get(position).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            tabTitles.get(currentPage).setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray));
            tabLayouts.get(position).setBackgroundColor(ContextCompat.getColor(getContext(), R
                    .color.colorPrimary));
            tabLayouts.get(currentPage).setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.colorWhiteGray));
            // The fixed bound 3 matches the three entries in each indicator and drawable list.
            for (int i = 0; i < 3; i++) {
                topIndicatorViews.get(i).setBackground(topDrawablesByPage.get(position).get(i));
            }

            for (int i = 0; i < 3; i++) {
                bottomIndicatorViews.get(i).setBackground(bottomDrawablesByPage.get(position).get(i));
            }

            // Must be updated last, since the lines above use the old value to restore the
            // previous tab.
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
