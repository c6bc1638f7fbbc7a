/*
 * Pages through flash-sale goods from ShopApi.loadFlashSalesV1 into a ListView that has a single
 * adapter built over flashList. page holds the page to request. Pull-to-refresh resets it to 1,
 * and scrolling to the true bottom while idle increments it. requestFlashList clears flashList
 * when page is 1, appends each response and notifies the adapter. Each row shows the name, image,
 * a sold-out overlay, the price split into whole and fractional parts, and a sold percentage, and
 * tapping a row opens the flash-buy detail screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.bean.FlashBean;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.SellImageView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity implements View.OnClickListener {
    private IconFontTextView iftvBack;
    private TextView tvTitle;
    private IconFontTextView homeMessageIcon;
    private RefreshLoadMoreLayout refreshLayout;
    private FlashBean flashBean;
    private ListView listView;
    /**
     * The adapter is built over this list, so it is only cleared and appended to and never
     * reassigned.
     */
    List<FlashGoodsInfo> flashList = new ArrayList<FlashGoodsInfo>();
    List<FlashGoodsInfo> secondFlashList = new ArrayList<FlashGoodsInfo>();
    CommonAdapter<FlashGoodsInfo> adapter = null;
    CommonAdapter<FlashGoodsInfo> secondAdapter = null;
    private int startPage = 1;//初始页
    private int page = 1;
    private CountDownTimer countDownTimer;
    /**
     * Prepended to both the market price and the whole part of the sale price.
     */
    private String currencySymbol = "¥";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_bargain;
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("积分,优惠精选");
        iftvBack = (IconFontTextView) findViewById(R.id.iftv_back);
        homeMessageIcon = (IconFontTextView) findViewById(R.id.home_message_icon);
        listView = (ListView) findViewById(R.id.lv_immediatelybuy);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_layout);
        // loadFlashList must run before setAdapter because it creates the adapter. Swapping these
        // lines would attach a null adapter.
        loadFlashList();
        listView.setAdapter(adapter);
    }



    @Override
    protected void initEvent() {
        iftvBack.setOnClickListener(this);
        homeMessageIcon.setOnClickListener(this);
        initListeners();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks that the last visible row is the last loaded item. With 10 items loaded,
                // getLastVisiblePosition must be 9. The ListView has no header here, so list
                // positions match flashList indexes.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == flashList.size() - 1) {
                    //滚动到了底部
                    if (listView.getChildCount() > 0) {
                        //如果一页显示一条Item，最后一个条目的Bottom就等于ListView的Bottom
                        View lastChildView = listView.getChildAt(listView.getChildCount() - 1);
                        // The last row's bottom must sit exactly at the list's inner bottom edge,
                        // so a row that is only partly revealed does not start a load.
                        if (lastChildView.getBottom() == (listView.getBottom() - listView.getPaddingBottom())) {
                            //滚动到了底部
                            page++;
                            requestFlashList();

                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {


                // Resetting to 1 makes the success callback clear flashList before adding the
                // fresh first page.
                page = 1;

                requestFlashList();
            }

            @Override
            public void onLoadMore() {

            }
        }));
        // The layout's own load-more gesture is turned off, so more pages are fetched only by the
        // scroll listener above.
        refreshLayout.setCanLoadMore(false);
    }


    @Override
    protected void loadData() {
        // loadFlashList may run again here after initViews. initAdapter is a no-op once the adapter
        // exists, but the flash list is requested again.
        reload();//数据重新加载方法
    }

    private void reload() {
        loadFlashList();
    }

    /**
     * 获取秒杀列表数据
     */

    private void requestFlashList() {
        ShopApi.loadFlashSalesV1(page, new BaseCallBack() {
            @Override
            public void success(Object data) {
                // Stopped on both success and failure so the refresh indicator never stays
                // spinning.
                refreshLayout.stopRefresh();

                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    flashList.clear();//清空数据

                }
                flashBean = (FlashBean) data;
                List<FlashGoodsInfo> flashGoodsInfoList = flashBean.getFlashList();
                // A page with fewer than 10 items is treated as the last one. For example, 7 items
                // still get appended, and the toast tells the user there is nothing more.
                if (flashGoodsInfoList.size() < 10) {
                    Toast.makeText(getApplicationContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                }
                flashList.addAll(flashGoodsInfoList);

                // The adapter was built over flashList, so notifying it is enough to redraw the
                // appended rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(int code, Object data) {
                refreshLayout.stopRefresh();
            }
        });
    }


    private void initAdapter() {
        // The null check keeps a single adapter bound to flashList, however often loadFlashList runs.
        if (adapter == null) {
            adapter = new CommonAdapter<FlashGoodsInfo>(this, R.layout.item_lv_mmediatelybuy, flashList) {
                @Override
                protected void convert(ViewHolder holder, FlashGoodsInfo flashGoodsInfo, int position) {
                    convertFlashGoods(holder, flashGoodsInfo, position);
                }

                protected void convertFlashGoods(ViewHolder holder, final FlashGoodsInfo info, final int position) {
                    holder.setText(R.id.tv_goodsname, info.getName());
                    holder.setImageURL(R.id.iv_goods_poster, info.getImg());
                    SellImageView ivGoodsPoster = (SellImageView) holder.getView(R.id.iv_goods_poster);

                    // is_end equal to 1 marks an ended sale. The numeric fields are parsed with
                    // Integer.parseInt, which throws on non-numeric text.
                    boolean end = Integer.parseInt(info.getIs_end()) == 1;
                    // An item also counts as sold out once order_num reaches max_num, for example
                    // 50 of 50.
                    if (end || Integer.parseInt(info.getOrder_num()) == Integer.parseInt(info.getMax_num())) {
                        ivGoodsPoster.setIsSellOut(true);
                        ivGoodsPoster.setAlphatShow(80);
                    } else {
                        // Reset explicitly because ListView reuses row views, and a reused row
                        // could otherwise keep an earlier item's sold-out state.
                        ivGoodsPoster.setIsSellOut(false);
                    }
                    holder.setText(R.id.tv_refrenceprice, currencySymbol + info.getMarket_price());
                    // Splits on a literal dot, since split takes a regex. "12.50" shows as "¥12."
                    // and "50", while "12" has no dot and shows as "¥12." and an empty fraction.
                    String[] prices = info.getPrice().split("\\.");
                    holder.setText(R.id.tv_integerprice, currencySymbol + prices[0] + ".");
                    holder.setText(R.id.tv_floatprice, prices.length > 1 ? prices[1] : "");
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //秒杀详情页
                            Intent intent = new Intent(getApplicationContext(), GoodsDetailsFlashBuyActivity.class);
                            // The detail screen receives the flash-sale id, not a goods id.
                            intent.putExtra("id", info.getFlashId());
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.tv_percent, "已售" + calcSoldPercent(info.getOrder_num(), info.getMax_num()) + "%");
                }
            };
        }
    }

    /**
     * Returns the sold share as a percent with two decimals. 3 sold of 8 gives 3 * 100.0 / 8 =
     * 37.5, which is formatted as "37.50". The case with both counts at 0 returns "100" before any
     * division.
     */
    private String calcSoldPercent(String soldCount, String total) {
        String percent = "100";
        int soldCountInt = Integer.parseInt(soldCount);
        int totalInt = Integer.parseInt(total);

        if (soldCountInt == 0 && totalInt == 0) {
            return percent;
        }
        double res = soldCountInt * 100.0 / totalInt;
        DecimalFormat df = new DecimalFormat("######0.00");
        String format = df.format(res);
        return format;
    }

    /**
     * 加载数据
     */
    private void loadFlashList() {
        // The adapter is created before the request so the success callback always has an adapter
        // to notify.
        initAdapter();//适配器
        requestFlashList();

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            // Opens MainActivity with the extra "open" set to 0 rather than finishing this screen.
            case R.id.home_message_icon:
                //进入全局首页
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("open", 0);
                startActivity(intent);
                break;

        }

    }
}
