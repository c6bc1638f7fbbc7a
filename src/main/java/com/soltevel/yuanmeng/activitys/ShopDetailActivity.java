/*
 * Shows one shop's header (picture, name, sales count and item count) from intent extras, and two
 * tabbed lists of its goods in a ViewPager. initViews binds the views and builds one list page and
 * one tab per title. initEvent fills the header and stores the shop id. loadData asks for page 1
 * of both lists, and later pages arrive as bus events handled by LoadData. Each network result
 * goes to the list at its tab's index, where page 1 replaces the contents and a later page is
 * appended.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.IndexHolder;
import com.soltevel.yuanmeng.util.ToastUtils;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.Visitable;
import com.soltevel.yuanmeng.views.adapters.PagerAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.GlideSquareTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    IconFontTextView back;
    @BindView(R.id.more)
    IconFontTextView more;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sell_count)
    TextView tvSellCount;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_circles)
    ViewPager viewpagerCircles;
    /**
     * Fixed tab titles. They are copied into titles in initViews, and adjustTabPadding reads this
     * array directly to size the tabs.
     */
    private String[] tabTitles = new String[]{"店铺首页", "最新产品"};
    public ArrayList<String> titles = new ArrayList<>();
    private LayoutInflater inflater;
    private PagerAdapter pagerAdapter;
    /**
     * pageViews, recyclerViews and pageStates are parallel lists: entry i of each belongs to tab
     * i, so index 0 is the first tab and index 1 the second.
     */
    private List<View> pageViews = new ArrayList<>();
    private ArrayList<CustomRecyclerView> recyclerViews = new ArrayList<>();
    private ArrayList<Integer> pageStates = new ArrayList<>();
    /**
     * Set from the "id" extra in initEvent and sent with every goods request.
     */
    String shopId;

    public ShopDetailActivity() {
        // Paired with the unregister in onDestroy: the lists ask for their later pages on the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detial;
    }

    @Override
    protected void initViews() {
        // Binding must come before initPages, which inflates pages against viewpagerCircles and
        // sets up tabLayout.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);


        titles.addAll(Arrays.asList(tabTitles));
        initPages();
    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("pic");
        // The launcher drawable shows while the "pic" image loads, and GlideSquareTransform is
        // applied before the image is drawn into iv.
        Glide.with(this).load(ApiUrls.fullUrl(imgUrl)).placeholder(R.drawable.ic_launcher)
                .transform(new GlideSquareTransform(this))
                .into(iv);
        String count = intent.getStringExtra("count");
        // A missing extra shows up as the text null, because Java string concatenation prints a
        // null reference that way.
        tvSellCount.setText("销量" + count);
        String num = intent.getStringExtra("num");
        tvNumber.setText("共" + num + "件商品");
        String name = intent.getStringExtra("name");
        tvName.setText(name);
        shopId = intent.getStringExtra("id");

    }

    private void initPages() {

        for (int i = 0; i < titles.size(); i++) {
            // The page is inflated against the pager to get its layout params, but it is not
            // attached. With attachToRoot false, adding it is left to the pager.
            View listView = inflater.inflate(R.layout.layout_default_list, viewpagerCircles, false);
            pageViews.add(listView);
            recyclerViews.add((CustomRecyclerView) pageViews.get(i).findViewById(R.id.custom_rv));
            // The tag stores the page position i, the same index that loadData takes as tabNums to
            // pick this list.
            recyclerViews.get(i).setTag(i);
            recyclerViews.get(i).getSwipeRefresh().setEnabled(false);//禁用下拉刷新
            pageStates.add(1);
        }
        // The adapter gets the finished page list, and the tabs are built only after every page
        // exists.
        pagerAdapter = new PagerAdapter(pageViews);
        initTabs();
    }

    @Override
    protected void loadData() {
        // First page of each tab: tab 0 is loaded through getShopGoods and tab 1 through
        // getShopGoodsByTime.
        loadData(1, 0);
        loadData(1, 1);
    }

    /**
     * 接收加载数据的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoadData(IndexHolder loadDataHolder) {
        // Only events whose first value is 20 are acted on. Their second value is the page and
        // their third the tab index, both passed straight to loadData. Other values are ignored.
        switch (loadDataHolder.first) {
            case 20:
                loadData(loadDataHolder.second, loadDataHolder.third);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.more, R.id.tv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 初始化tabLayout
     */
    private void initTabs() {
        //添加page对应的title
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));//添加tabTextView
        }
        viewpagerCircles.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the pager's adapter and replaces the tabs
        // added above. That is why each title is set again below.
        tabLayout.setupWithViewPager(viewpagerCircles);

        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }

        // More than four titles make the tabs scroll. With the two titles here, the tabs are fixed
        // and share the width equally.
        if (titles.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        //设置tabTextView左右间距
        adjustTabPadding();

    }

    /**
     * 调整tab左右间距
     * 实现:修改tabLayout的mTabStrip的leftMargin、RightMargin;
     */
    private void adjustTabPadding() {
        // The tab strip and each tab's text view are private fields, read by reflection. If a
        // field is missing or has another type, the exception is caught and printed, and any tab
        // not yet reached keeps its default spacing.
        try {
            //通过反射获取tabLayout的mTabStrip属性;
            Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            LinearLayout mTabsLinearLayout = (LinearLayout) mTabStrip.get(tabLayout);
            for (int i = 0; i < tabTitles.length; i++) {

            }
            for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
                View tabView = mTabsLinearLayout.getChildAt(i);
                Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                mTextView.setAccessible(true);
                TextView mTextView1 = (TextView) mTextView.get(tabView);
                // Inner padding is cleared so that only the margins set below decide the gap
                // around each tab.
                tabView.setPadding(0, 0, 0, 0);
                //获取有多少个汉字或者英文字符串
                int length = 0;
                length = mTextView1.getText().length();
                //tabView的宽度不应小于文字的宽度
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        measureTextWidth(tabTitles[0], 15), getResources().getDisplayMetrics());
                // width measures the first title at size 15 and converts that number, taken as dp,
                // to pixels. Each tab gets an equal share of the screen, and what is left over is
                // split into two margins. Example: a 1080 px screen and 2 titles give 540 px per
                // tab; if width comes out as 90, lr = (540 - 90) / 2 = 225 on each side. A width
                // larger than the share makes lr negative.
                int lr = (getScreenWidth() / tabTitles.length - width) / 2;
                //修改tabLayout的mTabStrip的leftMargin、RightMargin
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.leftMargin = lr;
                params.rightMargin = lr;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the pixel width of text drawn with a plain Paint at textSize, truncated to int. Null
     * or empty text gives 0 without measuring.
     */
    public int measureTextWidth(String text, float textSize) {
        if (text == null || "".equals(text)) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(text);
    }

    private int getScreenWidth() {
        // Width of the current display in pixels, taken from the resources' display metrics.
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 请求数据
     *
     * @param page    请求的页数
     * @param tabNums 请求tab的参数;
     */
    private void loadData(int page, int tabNums) {
        // A tabNums other than 0 or 1 sends no request.
        if (tabNums==0) {
            ApiRequest.getShopGoods(shopId, page, new BaseCallBack() {
                @Override
                public void success(Object t) {
                    // The result is cast to a list of Visitable items; a result of any other type
                    // fails this cast inside success.
                    ArrayList<Visitable> lists = (ArrayList<Visitable>) t;
                    CustomRecyclerView recyclerView = recyclerViews.get(0);
                    MultiTypeAdapter adapter = recyclerView.getAdapter();
                    // page is the argument captured by this callback. Page 1 replaces the list and
                    // shows the empty view when nothing came back; later pages are appended.
                    if (page == 1) {
                        if (lists.size() == 0) {
                            recyclerView.showEmptyView();
                        } else {
                            recyclerView.hideEmptyView();
                        }
                        adapter.refreshData(lists);
                        // The toast appears only while a pull-to-refresh is in progress, and
                        // stopSwipeRefresh then ends the refresh either way.
                        if (recyclerView.getSwipeRefresh().isRefreshing()) {
                            ToastUtils.showToast(getBaseContext(), "刷新成功");
                        }
                        recyclerView.stopSwipeRefresh();
                    } else {
                        adapter.addMoreData(lists);
                    }
                }

                @Override
                public void failed(int resultCode, @NonNull Object t) {
                    // The failure payload's toString is shown as the message, and any refresh on
                    // the first list is stopped.
                    ToastUtils.showToast(getBaseContext(), t.toString());
                    recyclerViews.get(0).stopSwipeRefresh();

                }
            });
        }else if (tabNums==1){
            // Same handling as tab 0, except that the second list is filled from
            // getShopGoodsByTime.
            ApiRequest.getShopGoodsByTime(shopId, page, new BaseCallBack() {
                @Override
                public void success(Object t) {
                    ArrayList<Visitable> lists = (ArrayList<Visitable>) t;
                    CustomRecyclerView recyclerView = recyclerViews.get(1);
                    MultiTypeAdapter adapter = recyclerView.getAdapter();
                    if (page == 1) {
                        if (lists.size() == 0) {
                            recyclerView.showEmptyView();
                        } else {
                            recyclerView.hideEmptyView();
                        }
                        adapter.refreshData(lists);
                        if (recyclerView.getSwipeRefresh().isRefreshing()) {
                            ToastUtils.showToast(getBaseContext(), "刷新成功");
                        }
                        recyclerView.stopSwipeRefresh();
                    } else {
                        adapter.addMoreData(lists);
                    }
                }

                @Override
                public void failed(int resultCode, Object t) {
                    ToastUtils.showToast(getBaseContext(), t.toString());
                    recyclerViews.get(1).stopSwipeRefresh();
                }
            });
        }
    }
}
