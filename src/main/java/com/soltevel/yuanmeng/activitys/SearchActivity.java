/*
 * Drives a product search screen. From the launching intent it either shows the hot and recent
 * keyword panels or searches at once by category or by keyword. Searches go through
 * ShopApi.searchGoods with a sort code, page number, price range, keyword and brand id, and the
 * returned items are listed. Those parameters live in shared fields that the click handler, the
 * pull-to-refresh callback and the scroll listener each update before calling requestSearch. Page
 * 1 replaces the result list, later pages append to it, and each response also refills the brand
 * tags of the filter panel. Tag adapters and the history store must exist before the loading
 * methods notify or query them, which is why each entry path creates them first.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.SearchHistoryStore;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.bean.BrandBean;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.SearchBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {

    /**
     * 排序模式
     */
    private enum SortMode {
        /**
         * Each mode is one tab of the sorting bar. The current mode decides which request
         * onRefresh and the scroll listener repeat; FilterSorting triggers no request from either.
         */
        MultipleSorting,
        PriceSorting,
        SaleSorting,
        FilterSorting
    }

    @BindView(R.id.lv_search_result)
    ListView lvSearchResult;

    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.sorting_bar)
    LinearLayout sortingBar;
    @BindView(R.id.fl_last_search)
    TagFlowLayout flLastSearch;
    @BindView(R.id.ll_last_search)
    LinearLayout llLastSearch;
    @BindView(R.id.fl_hot_search)
    TagFlowLayout flHotSearch;
    @BindView(R.id.ll_hot_search)
    LinearLayout llHotSearch;
    @BindView(R.id.triangle_sorting)
    View triangleSorting;
    @BindView(R.id.triangle_price)
    View trianglePrice;
    @BindView(R.id.triangle_sales_up)
    View triangleSalesUp;
    @BindView(R.id.triangle_sales_down)
    View triangleSalesDown;
    @BindView(R.id.triangle_filter)
    View triangleFilter;

    @BindView(R.id.tv_sorting)
    TextView tvSorting;
    @BindView(R.id.tv_sorting_price)
    TextView tvSortingPrice;
    @BindView(R.id.tv_sorting_sales)
    TextView tvSortingSales;
    @BindView(R.id.tv_sorting_filter)
    TextView tvSortingFilter;
    @BindView(R.id.tv_reset)
    TextView tv_reset_input;
    @BindView(R.id.tv_affirm)
    TextView tv_affirm_input;

    @BindView(R.id.ll_sorting_synthetically)
    View ll_sorting_synthetically;

    @BindView(R.id.tag_brand)
    TagFlowLayout tag_brand;

    @BindView(R.id.et_min_price)
    EditText et_min_price;
    @BindView(R.id.et_max_price)
    EditText et_max_price;

    /**
     * Holds the last response. getSelectedBrandId reads its brand list to map tag positions in
     * tag_brand back to brand ids.
     */
    private SearchBean searchBean;
    /**
     * 历史搜索词
     */
    private List<String> searchRecords;

    /**
     * Assigned in every intent branch that sets up the screen. loadSearchHistory and
     * saveKeywordAndReload query it, so it must be assigned before they run.
     */
    private SearchHistoryStore searchHistoryStore;
    private CommonAdapter<SearchBean> searchResultAdapter;
    private View filterSearchView;
    /**
     * 厂商品牌适配器
     */
    private TagAdapter<String> brandTagAdapter;

    /**
     * Toggled by the comprehensive tab. true means the next tap requests code 5; false means the
     * last tap did, and the next tap returns to the default empty code.
     */
    private boolean synthDescending = true;
    /**
     * 跳转标识
     */
    private String cidTag;

    private int zeroIndex = 0;

    //分页标识
    private int pageNo = 1;
    private int pageNo1;
    /**
     * The keyword sent with every page request. readKeywordInput overwrites it with the input
     * text, so it follows the edit box whenever a search starts from there.
     */
    private String keyword = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        // Binding must come before initSearchFromIntent, which reads and writes the bound views.
        ButterKnife.bind(this);

        // These two views are looked up by hand rather than bound. They must be set before
        // initSearchFromIntent, because showHotSearchPanel and hideFilterView use them.
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.rf_search_root);
        filterSearchView = findViewById(R.id.filter_search);

        initSearchFromIntent();
    }

    private final String sortPriceAsc = "3";
    private final String sortPriceDesc = "4";
    private final String sortSalesDesc = "1";
    private final String sortReserved = "2";
    private final String sortComprehensive = "5";
    /**
     * true means the next tap on the price tab requests code 3 through requestPriceAsc. After that
     * tap it is false, and refresh and paging keep using 3 until the next tap switches to 4.
     */
    private boolean priceAscending = true;
    private boolean defaultSortFlag = true;

    /**
     * 下拉刷新控件
     */
    private RefreshLoadMoreLayout refreshLayout;

    /**
     * Pull to refresh reruns page 1 of the current mode's request. Load-more on the refresh layout
     * is turned off; paging runs from the list's scroll listener instead.
     */
    private void setupRefreshListeners() {
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {

            @Override
            public void onRefresh() {
                // Set before the request so that requestSearch skips the loading dialog once,
                // since the refresh layout already shows progress.
                isRefreshing = true;
                switch (sortMode) {
                    case MultipleSorting:
                        // Repeats the last tap: a tap that set synthDescending to false requested
                        // code 5, so refresh requests 5 again; otherwise it repeats the default
                        // empty code.
                        if (!synthDescending) {
                            requestComprehensive();
                        } else {
                            requestDefaultSort();
                        }
                        break;
                    case PriceSorting:
                        // Same rule for price: priceAscending false means the last tap requested
                        // code 3.
                        if (!priceAscending) {
                            requestPriceAsc();
                        } else {
                            requestPriceDesc();
                        }
                        break;
                    case SaleSorting:
                        requestSalesSort();
                        break;
                    // The filter panel replaces the list, so there is nothing to refresh.
                    case FilterSorting:
                        break;
                }
            }

            @Override
            public void onLoadMore() {

            }
        }));

        refreshLayout.setCanLoadMore(false);
        lvSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当滚动到底部时加载数据
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The next page is requested only when scrolling stops with the last item
                    // visible and that item's bottom sits exactly on the list's inner bottom edge.
                    // On an empty list both sides of this test are -1, and the child count check
                    // below keeps the branch from running.
                    if (lvSearchResult.getLastVisiblePosition() == (searchResults.size() - 1)) {
                        if (lvSearchResult.getChildCount() > 0) {
                            //判断最后一个item的bottom值是否等于listview的底部值
                            View lastVisibleItem = lvSearchResult.getChildAt(lvSearchResult.getChildCount() - 1);
                            if (lastVisibleItem.getBottom() == (lvSearchResult.getBottom() - lvSearchResult.getPaddingBottom())) {
                                //加载下一页
                                pageNo++;
                                switch (sortMode) {
                                    case MultipleSorting:
                                        // The sort code is rebuilt from the toggle so that later
                                        // pages keep page 1's order: true continues with the
                                        // default empty code, false with code 5.
                                        if (synthDescending) {
                                            sortCode = "";
                                            requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
                                        } else {
                                            sortCode = "5";
                                            requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
                                        }
                                        break;
                                    case PriceSorting:
                                        // Matches the price tab: true means the last tap asked for
                                        // code 4, false means it asked for code 3.
                                        if (priceAscending) {
                                            sortCode = "4";
                                            requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
                                        } else {
                                            sortCode = "3";
                                            requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
                                        }
                                        break;
                                    case SaleSorting:
                                        sortCode = "1";
                                        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
                                        break;
                                    case FilterSorting:
                                        break;
                                }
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

    List<GoodsDetailsInfo> goodsList = new ArrayList<>();
    CommonAdapter<GoodsDetailsInfo> goodsAdapter = null;

    TagAdapter<String> lastSearchAdapter = null;
    /**
     * 最近搜索词
     */
    List<String> lastSearchList = new ArrayList<>();
    TagAdapter<String> hotSearchAdapter = null;
    /**
     * 热门搜索词
     */
    List<String> hotSearchList = new ArrayList<>();
    /**
     * 品牌名称
     */
    List<String> brandNames = new ArrayList<>();

    /**
     * 查询到的商品列表
     */
    private List<SearchBean> searchResults = new ArrayList<>();

    @Override
    protected void initEvent() {
        // The listeners use refreshLayout and lvSearchResult, so initViews must have assigned them
        // first.
        setupRefreshListeners();
    }

    /**
     * Start and size handed to SearchHistoryStore.queryRecords when filling the recent-search
     * tags.
     */
    private int pageStart = 1;
    private int pageSize = 10;
    /**
     * Null until an entry path sets it. selectSortTab compares against it and restyles the old
     * tab, so it must be set before the first selectSortTab call.
     */
    private SortMode sortMode;
    /**
     * 来自Intent
     */
    private void initSearchFromIntent() {
        // Three cases, by which extras are non-empty. With neither cid nor key, the keyword panels
        // open. With only cid, the category is searched; with only key, the input is filled and
        // the keyword searched. When both are present no branch runs. cidTag is read on its own
        // and is sent with every search.
        Bundle bundle = getIntent().getExtras();
        String cid = null;
        String key = null;
        if (!TextUtils.isEmpty(bundle.getString("cid"))) {
            cid = bundle.getString("cid");

        }
        if (!TextUtils.isEmpty(bundle.getString("cidtag"))) {
            cidTag = bundle.getString("cidtag");
        }
        if (!TextUtils.isEmpty(bundle.getString("key"))) {
            key = bundle.getString("key");
        }
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(key)) {
            sortMode = SortMode.MultipleSorting;
            // showHotSearchPanel creates both tag adapters, which loadSearchHistory and
            // loadHotSearch then notify; reversing the order would notify null adapters.
            showHotSearchPanel();
            hideFilterView();

            // 获取输入框中的关键词
            readKeywordInput();
            // 品牌标签
            initBrandTags();

            // 搜索历史
            searchHistoryStore = new SearchHistoryStore(AppContext.getContext());
            loadSearchHistory();
            // 加载热门搜索词
            loadHotSearch();

        } else if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(cid)) {
            searchByCategory(cid);
        } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(cid)) {
            // The input is filled first because searchByKeyword's request reads the keyword back
            // from the input through readKeywordInput.
            etSearchText.setText(key);
            searchByKeyword(key);
        }


    }

    /**
     * 按分类搜索
     *
     * @param cid
     */
    private void searchByCategory(String cid) {
        // Both direct-search paths repeat the panel setup (tags, history, hot words), so the
        // panels have adapters and data if shown later. They then hide the panels and show the
        // sorting bar and the list.
        sortMode = SortMode.MultipleSorting;

        if (lastSearchAdapter == null) {
            initLastSearchTags();
        }
        if (hotSearchAdapter == null) {
            initHotSearchTags();
        }
        initBrandTags();

        // 搜索历史
        searchHistoryStore = new SearchHistoryStore(AppContext.getContext());
        loadSearchHistory();
        // 加载热门搜索词
        loadHotSearch();

        initResultAdapter();
        categoryId = cid;
        hideFilterView();
        sortingBar.setVisibility(View.VISIBLE);
        lvSearchResult.setVisibility(View.VISIBLE);
        llHotSearch.setVisibility(View.GONE);
        llLastSearch.setVisibility(View.GONE);

        // Clears the filters and starts at page 1 with the default sort code; the keyword sent is
        // whatever the input box holds.
        sortCode = "";
        pageNo = 1;
        priceRange = "";
        brandId = "";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, readKeywordInput(), brandId);
        initItemClick();
        handlePage(1);
        selectSortTab(sortMode);
    }

    /**
     * 按关键词搜索
     *
     * @param keyword
     */
    private void searchByKeyword(String keyword) {

        sortMode = SortMode.MultipleSorting;

        if (lastSearchAdapter == null) {
            initLastSearchTags();
        }
        if (hotSearchAdapter == null) {
            initHotSearchTags();
        }
        initBrandTags();

        // 搜索历史
        searchHistoryStore = new SearchHistoryStore(AppContext.getContext());
        loadSearchHistory();
        // 加载热门搜索词
        loadHotSearch();

        initResultAdapter();
        // Set here, but readKeywordInput below replaces it with the input text, which
        // initSearchFromIntent has already set to the same key.
        this.keyword = keyword;
        hideFilterView();
        sortingBar.setVisibility(View.VISIBLE);
        lvSearchResult.setVisibility(View.VISIBLE);
        llHotSearch.setVisibility(View.GONE);
        llLastSearch.setVisibility(View.GONE);

        sortCode = "";
        pageNo = 1;
        priceRange = "";
        brandId = "";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, readKeywordInput(), brandId);
        initItemClick();
        handlePage(1);
        selectSortTab(sortMode);
    }

    /**
     * 加载热门搜索词
     */
    private void loadHotSearch() {
        ApiRequest.getHotWords(new BaseCallBack() {
            @Override
            public void success(Object o) {
                // The payload is cast to a list of strings. The list is replaced rather than
                // appended to, so repeated calls from onResume do not duplicate tags.
                List<String> searchHots = (List<String>) o;
                hotSearchList.clear();
                hotSearchList.addAll(searchHots);
                hotSearchAdapter.notifyDataChanged();
            }

            @Override
            public void failed(int failCode, Object o) {

            }
        });
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        searchRecords = searchHistoryStore.queryRecords(pageStart, pageSize);
        // Appends to lastSearchList without clearing it, unlike saveKeywordAndReload, which clears
        // before refilling.
        lastSearchList.addAll(searchRecords);
        lastSearchAdapter.notifyDataChanged();
    }

    /**
     * 隐藏搜索结果列表
     */
    private void hideResultList() {
        lvSearchResult.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果列表
     */
    private void showResultList() {
        lvSearchResult.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏过滤视图
     */
    private void hideFilterView() {
        filterSearchView.setVisibility(View.GONE);
    }


    /**
     * 显示过滤视图
     */
    private void showFilterView() {
        filterSearchView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求结果列表（价格-从低到高）
     */
    private void requestPriceAsc() {
        // Each request helper restarts at page 1 and stores its sort code in the field so that
        // refresh and paging can reuse it. Codes used: 3 price ascending, 4 price descending, 1
        // sales, 5 comprehensive, empty for the default.
        pageNo = 1;
        sortCode = "3";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
    }

    /**
     * 请求结果列表（价格-从高到低）
     */
    private void requestPriceDesc() {
        pageNo = 1;
        sortCode = "4";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
    }

    /**
     * 请求结果列表（销量由高到低）
     */
    private void requestSalesSort() {
        pageNo = 1;
        sortCode = "1";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
    }

    /**
     * 请求结果列表（综合）
     */
    private void requestComprehensive() {
        pageNo = 1;
        sortCode = "5";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
    }

    /**
     * 查询列表（默认排序）
     */
    private void requestDefaultSort() {
        pageNo = 1;
        sortCode = "";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, keyword, brandId);
    }

    /**
     * 从输入框读取搜索关键词
     */
    private String readKeywordInput() {
        // Also updates the keyword field, so every search started through this method fixes the
        // keyword that later pages send.
        keyword = etSearchText.getText().toString();
        return keyword;
    }

    /**
     * 初始化商品列表适配器
     */
    private void initResultAdapter() {
        // Created once and bound to searchResults; later responses change that same list and only
        // notify the adapter.
        if (searchResultAdapter == null) {
            searchResultAdapter = new CommonAdapter<SearchBean>(getApplicationContext(), R.layout.item_search, searchResults) {
                @Override
                protected void convert(ViewHolder holder, SearchBean searchBean, int position) {
                    holder.setText(R.id.search_tv_detail, searchBean.getName());
                    holder.setImageURL(R.id.iv_item_search, searchBean.getImg());
                    holder.setText(R.id.tv_item_search, "￥" + searchBean.getSell_price());
                    // The satisfaction rate arrives as a string and is scaled to a percentage: a
                    // review count of 12 and a rate of "0.5" show 12人评价(50.0%好评). A rate that
                    // Double.parseDouble cannot read throws NumberFormatException.
                    holder.setText(R.id.tv_comments, searchBean.getReview_count() + "人评价" + "(" + Double.parseDouble(searchBean.getSatisfaction_rate()) * 100 + "%好评" + ")");
                }
            };
            lvSearchResult.setAdapter(searchResultAdapter);
        }
    }

    @Override
    protected void loadData() {
    }

    private String categoryId = "";
    private String sortCode = "";
    private String priceRange = "";
    private String priceSeparator = "-";
    private String brandId = "";

    private boolean isRefreshing = false;

    /**
     * 查询商品结果
     *
     * @param categoryId 分类ID
     * @param sortCode   排序编号
     * @param priceRange 价格范围
     * @param brandId    品牌ID
     */
    private void requestSearch(String categoryId, final String sortCode, final String page, String priceRange, String keyword, String brandId) {
        // The loading dialog is skipped for exactly one request after a pull-to-refresh sets
        // isRefreshing. The flag is cleared here, so the next request shows the dialog again.
        if(!isRefreshing) {
        ShoppingCart.getInstance().showLoading(this);
        }else{
            isRefreshing=false;
        }

        ShopApi.searchGoods(getApplicationContext(), cidTag, categoryId, sortCode, page, priceRange, keyword, brandId, new BaseCallBack() {
            @Override
            public void success(Object o) {
                refreshLayout.stopRefresh();
                ShoppingCart.getInstance().dismissLoading();
                // Page "1" replaces the results and any other page appends. The comparison is on
                // the string, so pages are passed as decimal text such as "2".
                if ("1".equals(page)) {
                    searchResults.clear();
                }
                searchBean = (SearchBean) o;
                List<SearchBean> searchBeenList = searchBean.getSearchBeenList();
                // A page with fewer than 36 items is treated as the last one, and a toast says
                // everything is loaded; its items are still appended.
                if (searchBeenList.size() < 36) {
                    Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                searchResults.addAll(searchBeenList);

                if (searchResultAdapter != null) {
                    searchResultAdapter.notifyDataSetChanged();
                }

                // The brand list is replaced on every response, so the filter tags always show the
                // brands of the latest result set.
                List<BrandBean> list = searchBean.getList();
                brandNames.clear();
                for (int i = 0; i < list.size(); i++) {
                    brandNames.add(list.get(i).getName());
                }
                if (brandTagAdapter != null) {
                    brandTagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void failed(int failCode, Object result) {
                refreshLayout.stopRefresh();
                ShoppingCart.getInstance().dismissLoading();
                // Rolls back the increment made by the scroll listener so the failed page is asked
                // for again. Page 1 needs no rollback, because the request helpers set pageNo to 1
                // themselves.
                if (!"1".equals(page)) {
                    pageNo--;
                }
            }
        });
    }

    private Activity getActivity() {
        return this;
    }

    /**
     * 初始化厂商品牌标签.
     */
    private void initBrandTags() {

        // The adapter wraps brandNames itself, so requestSearch refreshes the tags by refilling
        // that list and notifying, with no new adapter.
        brandTagAdapter = new TagAdapter<String>(brandNames) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_tag, parent, false);
                view.setText(item);
                return view;
            }
        };

        tag_brand.setAdapter(brandTagAdapter);
    }

    /**
     * 获得已选品牌ID
     */
    private Integer getSelectedBrandId() {
        // Uses only the first position from the selection set. That position indexes searchBean's
        // brand list, the same list brandNames was built from, so tag and brand line up. With
        // nothing selected the result is -1, which onClick sends as brand id "-1".
        Iterator<Integer> iterator = tag_brand.getSelectedList().iterator();
        int selectedBrandId = -1;
        while (iterator.hasNext()) {
            Integer selectedBrandIdPos = iterator.next();
            selectedBrandId = Integer.parseInt(searchBean.getList().get(selectedBrandIdPos).getId());
            break;
        }
        return selectedBrandId;
    }

    /**
     * 选中一排序Tab，UI自动变更
     *
     * @param sortMode 排序模式
     */
    private void selectSortTab(SortMode sortMode) {
        // Only a real change of mode resets the previous tab to gray; selecting the same mode
        // again just restyles it. The price case also hides the filter panel.
        if (this.sortMode != sortMode) {
            resetSortTab(this.sortMode);
            this.sortMode = sortMode;
        }
        switch (sortMode) {
            case MultipleSorting:
                tvSorting.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_sorting_selected));
                triangleSorting.setBackgroundResource(R.drawable.regular_triangle_orange);
                break;
            case PriceSorting:
                tvSortingPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_sorting_selected));
                trianglePrice.setBackgroundResource(R.drawable.regular_triangle_orange);
                hideFilterView();
                break;
            case SaleSorting:
                tvSortingSales.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.search_sorting_selected));
                triangleSalesDown.setBackgroundResource(R.drawable.regular_triangle_orange);
                break;
            case FilterSorting:
                tvSortingFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorDarkRed));
                triangleFilter.setBackgroundResource(R.drawable.regular_triangle_red);
                break;
        }
    }

    private void styleTab(TextView label, View triangle, boolean selected) {

    }

    /**
     * 重置排序Tab，UI自动变更
     *
     * @param sortMode 排序模式
     */
    private void resetSortTab(SortMode sortMode) {
        // Gray counterpart of selectSortTab. The sales case resets only triangleSalesDown, the
        // same marker that selectSortTab highlights.
        switch (sortMode) {
            case MultipleSorting:
                tvSorting.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                triangleSorting.setBackgroundResource(R.drawable.regular_triangle_gray);
                break;
            case PriceSorting:
                tvSortingPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                trianglePrice.setBackgroundResource(R.drawable.regular_triangle_gray);
                break;
            case SaleSorting:
                tvSortingSales.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                triangleSalesDown.setBackgroundResource(R.drawable.regular_triangle_gray);
                break;
            case FilterSorting:
                tvSortingFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                triangleFilter.setBackgroundResource(R.drawable.regular_triangle_gray);
                break;
        }
    }

    /**
     * 输入框搜索
     */
    private void runSearchFromInput() {
        // Used by the search button and by taps on recent or hot tags. It drops any category from
        // the intent and resets the toggle, filters and page. It then searches the input text from
        // page 1 with the default sort code.
        refreshLayout.setCanRefresh(true);
        sortingBar.setVisibility(View.VISIBLE);
        lvSearchResult.setVisibility(View.VISIBLE);
        llHotSearch.setVisibility(View.GONE);
        llLastSearch.setVisibility(View.GONE);
        initResultAdapter();
        categoryId = "";
        sortCode = "";
        synthDescending = true;
        pageNo = 1;
        priceRange = "";
        brandId = "";
        requestSearch(categoryId, sortCode, pageNo + "", priceRange, readKeywordInput(), brandId);
        initItemClick();
        handlePage(1);
        selectSortTab(sortMode);
    }

    /**
     * 显示热门搜索和最近搜索面板
     */
    private void showHotSearchPanel() {
        // Refresh is turned off while the list is hidden, so a pull cannot start a search from the
        // panel.
        refreshLayout.setCanRefresh(false);
        sortingBar.setVisibility(View.GONE);
        lvSearchResult.setVisibility(View.GONE);
        llHotSearch.setVisibility(View.VISIBLE);
        llLastSearch.setVisibility(View.VISIBLE);
        if (lastSearchAdapter == null) {
            initLastSearchTags();
        }
        if (hotSearchAdapter == null) {
            initHotSearchTags();
        }
    }

    /**
     * 初始化最近搜索下的被点击的选项
     */
    private void initLastSearchTags() {
        lastSearchAdapter = new TagAdapter<String>(lastSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_tag, parent, false);
                view.setText(item);
                return view;
            }
        };

        flLastSearch.setAdapter(lastSearchAdapter);
        flLastSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped word becomes both the input text and the keyword. runSearchFromInput
                // reads the text again, so the two stay equal.
                String keyword = lastSearchList.get(position);
                etSearchText.setText(keyword);
                SearchActivity.this.keyword = keyword;
                runSearchFromInput();
                return true;
            }
        });
    }

    /**
     * 初始化搜索下的被点击的选项
     */
    private void initHotSearchTags() {
        hotSearchAdapter = new TagAdapter<String>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView view = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_tag, parent, false);
                view.setText(item);
                return view;
            }
        };
        flHotSearch.setAdapter(hotSearchAdapter);

        // Preselects the tag at position 1 when the adapter is installed.
        hotSearchAdapter.setSelectedList(new int[]{1});
        flHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String keyword = hotSearchList.get(position);
                etSearchText.setText(keyword);
                SearchActivity.this.keyword = keyword;
                runSearchFromInput();
                return true;
            }
        });
    }

    private void handlePage(int i) {
    }

    /**
     * 对搜索结果列表的Item点击事件
     */
    private void initItemClick() {
        lvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchResults directly, the same list the adapter shows;
                // the item's id is passed on as the goodsid extra.
                SearchBean searchBean = searchResults.get(position);
                Intent intent = new Intent(SearchActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goodsid", searchBean.getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.btn_search_go, R.id.tv_affirm, R.id.tv_reset, R.id.icon_back, R.id.ll_sorting_price, R.id.rl_sorting_sales, R.id.ll_sorting_filter,
            R.id.ll_sorting_synthetically})
    public void onClick(View view) {
        // Every tab, button and the back icon arrive here through the listeners the binder
        // attaches.
        switch (view.getId()) {
            case R.id.icon_back:
                finish();
                break;
            // 输入框点击"搜索"
            case R.id.btn_search_go:
                // An empty box returns to the keyword panels instead of searching. Either way the
                // filter is hidden, the comprehensive tab is styled as selected, and the history
                // is saved and reloaded.
                if (etSearchText.getText().toString().isEmpty()) {
                    showHotSearchPanel();
                } else {
                    runSearchFromInput();
                }
                hideFilterView();
                selectSortTab(SortMode.MultipleSorting);
                saveKeywordAndReload();
                break;
            case R.id.ll_sorting_synthetically:
                selectSortTab(SortMode.MultipleSorting);
                hideFilterView();
                showResultList();
                // Each tap flips the toggle and requests the other order: from the initial true,
                // the first tap asks for code 5 and the next for the default code.
                if (synthDescending) {
                    synthDescending = false;
                    requestComprehensive();
                } else {
                    synthDescending = true;
                    requestDefaultSort();
                }
                break;
            case R.id.ll_sorting_price:
                selectSortTab(SortMode.PriceSorting);
                showResultList();
                // Same flip for price: from the initial true, the first tap asks for ascending
                // (code 3) and the second for descending (code 4).
                if (priceAscending) {
                    priceAscending = false;
                    requestPriceAsc();
                } else {
                    priceAscending = true;
                    requestPriceDesc();
                }
                break;
            case R.id.rl_sorting_sales:
                hideFilterView();
                showResultList();
                requestSalesSort();
                selectSortTab(SortMode.SaleSorting);
                break;
            case R.id.ll_sorting_filter:
                // The filter tab only swaps the list for the filter panel; no request is sent
                // until the confirm button.
                showFilterView();
                hideResultList();
                selectSortTab(SortMode.FilterSorting);
                break;
            case R.id.tv_reset:
                resetPriceFilter();
                break;
            case R.id.tv_affirm:
                // Confirm applies the brand and price filters and restarts from page 1 with the
                // default sort, resetting the comprehensive toggle to match.
                synthDescending = true;
                brandId = getSelectedBrandId() + "";
                priceRange = buildPriceRange();
                showResultList();
                hideFilterView();
                selectSortTab(SortMode.MultipleSorting);
                requestDefaultSort();
                break;
            default:
                break;
        }
    }

    /**
     * 保存关键词并且刷新到搜索历史
     */
    private void saveKeywordAndReload() {
        String keywords = etSearchText.getText().toString();
        // Skips empty text and words already listed, then rereads the store and replaces the
        // recent list rather than appending to it.
        if (!TextUtils.isEmpty(keywords) && !lastSearchList.contains(keywords)) {
            searchHistoryStore.addRecord(keywords);
        }
        searchRecords = searchHistoryStore.queryRecords(pageStart, pageSize);
        lastSearchList.clear();
        lastSearchList.addAll(searchRecords);
        lastSearchAdapter.notifyDataChanged();
    }

    /**
     * 重置价格过滤
     */
    private void resetPriceFilter() {
        // Clears only the two price inputs and redraws the brand tags; priceRange and brandId keep
        // their last confirmed values until the next confirm.
        et_max_price.setText("");
        et_min_price.setText("");
        brandTagAdapter.notifyDataChanged();
        brandTagAdapter.notifyDataChanged();
    }

    /**
     * 获得价格范围.
     *
     * @return 价格范围字串
     */
    private String buildPriceRange() {
        String minPriceStr = et_min_price.getText().toString();
        // An empty minimum counts as 0 and an empty maximum as Integer.MAX_VALUE, so a minimum of
        // 100 with no maximum gives "100-2147483647". Integer.parseInt throws
        // NumberFormatException for text that is not an integer.
        int priceFrom = 0;
        if (!TextUtils.isEmpty(minPriceStr)) {
            priceFrom = Integer.parseInt(minPriceStr.toString());
        }
        String maxPriceStr = et_max_price.getText().toString();
        int priceTo = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(maxPriceStr)) {
            priceTo = Integer.parseInt(maxPriceStr.toString());
        }

        // Reversed bounds are swapped so the lower value comes first: min 500 and max 100 give
        // "100-500". Equal bounds also take this branch, so 100 and 100 give "100-100".
        if (priceFrom >= priceTo) {
            return priceTo + "-" + priceFrom;
        }

        return priceFrom + priceSeparator + priceTo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches hot words again on every resume. The success callback notifies hotSearchAdapter,
        // so that adapter must already have been created by the entry path.
        loadHotSearch();
    }
}
