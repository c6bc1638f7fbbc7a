/*
 * Shows today's flash-sale goods in two tabs, one listing goods on sale now and one listing goods
 * about to start, each paged from the server and shown with a shared countdown. initViews binds
 * the views and also fetches the first on-sale page; initEvent wires paging and pull-to-refresh;
 * loadData installs the tab listener that swaps the lists and reloads. Each tab keeps its own
 * goods list, lazily built adapter and page counter. Each successful response restarts the single
 * countDownTimer from that response's start and end times, so the response that arrived last
 * drives the day/hour/minute/second display and the tag text.
 */
package com.soltevel.yuanmeng.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.ShopApi;
import com.soltevel.yuanmeng.activitys.shop.GoodsDetailIntegralFlashBuyActivity;
import com.soltevel.yuanmeng.bean.FlashBean;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.SellImageView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *   简述：今日剁手价页面
 */
public class TodayBargainActivity extends BaseActivity implements View.OnClickListener {

    private IconFontTextView backButton;//返回
    private RadioGroup tabGroup;//顶部导航组
    private RadioButton immediateBuyRadio;//立即购买
    private RadioButton willComeRadio;//马上开始
    private ListView immediateListView;//立即购买list
    private ListView willStartListView;//即将开始list
    private TextView titleView;//标题“今日剁手价”
    private RefreshLoadMoreLayout immediateRefreshLayout;//立即购买的下拉刷新Layout
    private RefreshLoadMoreLayout willComeRefreshLayout;//即将开始的下拉刷新的Layout

    private TextView dayView;//天
    private TextView hourView;//小时
    private TextView minuteView;//分钟
    private TextView secondView;//秒
    private TextView tagView;//立即购买或即将开始
    private FlashBean flashBean;//抢手bean类
    private CountDownTimer countDownTimer;//倒计时
    private IconFontTextView homeButton;//到首页的按钮

    /**
     * Each list is passed to its adapter when the adapter is built; success handlers add to it and
     * then call notifyDataSetChanged, and never reassign the field.
     */
    List<FlashGoodsInfo> immediateGoods = new ArrayList<>();//立即购买实体数组
    List<FlashGoodsInfo> willComeGoods = new ArrayList<>();//即将开始购买实体数组

    /**
     * Each adapter is created lazily, at most once, by initImmediateAdapter or
     * initWillComeAdapter.
     */
    CommonAdapter<FlashGoodsInfo> immediateAdapter = null;//立即购买适配器
    CommonAdapter<FlashGoodsInfo> willComeAdapter = null;//即将开始购买适配器

    /**
     * This is the page loadWillComeList sends: it is reset to 1 on refresh or when the will-start
     * tab is selected, and increased when that list is scrolled to its end.
     */
    private int immediatePage = 1;//即将开始加载的页数
    /**
     * This is the page loadImmediateData sends: it is reset to 1 on refresh or when the on-sale
     * tab is selected, and increased when the on-sale list is scrolled to its end. A value of 1
     * makes the response replace the list instead of appending to it.
     */
    private int willComePage = 1;//立即购买加载的页数

    /**
     * Prefixed to the on-sale tab's market price and sale price; the will-start tab shows its
     * prices without it.
     */
    private String currencySymbol = "¥";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_bargain;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_topbartitle);
        titleView.setText("今日剁手价");
        backButton = (IconFontTextView) findViewById(R.id.iftv_back);
        homeButton = (IconFontTextView) findViewById(R.id.iftv_topbar_toHome);
        tabGroup = (RadioGroup) findViewById(R.id.rg_todaybargain);//顶部导航组
        immediateBuyRadio = (RadioButton) findViewById(R.id.rb_immediatelybuy);//立刻购买按钮
        willComeRadio = (RadioButton) findViewById(R.id.rb_willcome);//即将开始按钮
        immediateListView = (ListView) findViewById(R.id.lv_immediatelybuy);//立刻购买的ListView
        willStartListView = (ListView) findViewById(R.id.lv_willstart);//即将开始的ListView
        immediateRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshview_immediatelybuy);//立刻购买的下拉刷新Layout
        willComeRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshview_willStart);//即将开始的下拉刷新Layout

        dayView = (TextView) findViewById(R.id.tv_day);//天
        hourView = (TextView) findViewById(R.id.tv_hour);//小时
        minuteView = (TextView) findViewById(R.id.tv_min);//分钟
        secondView = (TextView) findViewById(R.id.tv_sec);//秒
        tagView = (TextView) findViewById(R.id.tv_tag);//图标下的标识文本

        // Builds the immediate adapter before the first request is sent, so the adapter exists
        // when it is attached on the next line and when the response notifies it.
        setupImmediateView();//设置立即购买View
        immediateListView.setAdapter(immediateAdapter);//加载“立即购买”的适配器

    }

    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);//上方返回按钮
        homeButton.setOnClickListener(this);//到首页按钮
        setupListViews();

    }

    @Override
    protected void loadData() {
        // Only the tab listener is installed here; the will-start list is first requested when
        // that tab is checked, not at start-up.
        setupRadioGroup();//顶部RadioGroup的点击事件
    }


    /**
     * 初始化各个ListView
     */
    private void setupListViews() {
        //当滑动到listView底部时，自动加载数据
        immediateListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is the idle scroll state, so the check runs once scrolling has stopped rather
                // than on every scroll frame.
                if (scrollState == 0) {
                    // The next page is requested only when the last adapter row is visible.
                    if (immediateListView.getLastVisiblePosition() == immediateGoods.size() - 1) {
                        if (immediateListView.getChildCount() > 0) {
                            // Its bottom edge must also touch the list's inner bottom, meaning the
                            // user scrolled fully to the end; a partly visible last row does not
                            // trigger a load.
                            if (immediateListView.getChildAt(immediateListView.getChildCount() - 1).getBottom()
                                    == immediateListView.getBottom() - immediateListView.getPaddingBottom()) {
                                // The on-sale tab pages with willComePage, the counter that
                                // loadImmediateData sends.
                                willComePage++;//加载页数
                                loadImmediateData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //刷新时的请求
        immediateRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success handler clear immediateGoods before adding, so a
                // refresh replaces the list.
                willComePage = 1;//下拉加载，页码恢复为1
                loadImmediateData();
            }

            @Override
            public void onLoadMore() {

            }
        }));
        // Paging happens through the scroll listener above, so the layout's own load-more is
        // turned off and its onLoadMore stays empty.
        immediateRefreshLayout.setCanLoadMore(false);
        //即将开始加载数据时的监听
        willStartListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {  //如果滚动已停止
                    if (willStartListView.getLastVisiblePosition() == willComeGoods.size() - 1) { //如果滚到最后一条
                        if (willStartListView.getChildCount() > 0) { //如果listView有子View,才开始执行
                            //如果底部子view坐标=可视长度（除padding）
                            //说明已经滚动到底部
                            if (willStartListView.getChildAt(willStartListView.getChildCount() - 1).getBottom()
                                    == willStartListView.getBottom() - willStartListView.getPaddingBottom()) {
                                // The will-start tab pages with immediatePage, the counter that
                                // loadWillComeList sends.
                                immediatePage++;//加载页数
                                loadWillComeList();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        willComeRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Page 1 makes the will-start success handler clear willComeGoods before adding.
                immediatePage = 1;
                loadWillComeList();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        willComeRefreshLayout.setCanLoadMore(false);
    }

    /**
     * RadioGroup的点击事件监听
     */
    private void setupRadioGroup() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_immediatelybuy: //"立即购买"

                        //点击后修改两个按钮的文本颜色
                        immediateBuyRadio.setTextColor(getResources().getColor(R.color.colorLightRed));
                        willComeRadio.setTextColor(getResources().getColor(R.color.colorGray));

                        //加载“立即购买”的适配器和数据
                        immediateListView.setVisibility(View.VISIBLE);
                        willStartListView.setVisibility(View.GONE);
                        immediateRefreshLayout.setVisibility(View.VISIBLE);
                        willComeRefreshLayout.setVisibility(View.GONE);
                        // Resetting paging makes the fresh request from setupImmediateView replace
                        // the on-sale list rather than append to it.
                        willComePage = 1;
                        setupImmediateView();

                        break;
                    case R.id.rb_willcome: //"马上开始"

                        //点击后修改两个按钮的文本颜色
                        immediateBuyRadio.setTextColor(getResources().getColor(R.color.colorGray));
                        willComeRadio.setTextColor(getResources().getColor(R.color.colorLightRed));

                        //加载“即将开始”的适配器和数据
                        immediateListView.setVisibility(View.GONE);
                        willStartListView.setVisibility(View.VISIBLE);
                        immediateRefreshLayout.setVisibility(View.GONE);
                        willComeRefreshLayout.setVisibility(View.VISIBLE);
                        immediatePage = 1;
                        // Creates the will-start adapter before the request so the response can
                        // notify it; the adapter is then attached to the list.
                        loadWillComeData();
                        willStartListView.setAdapter(willComeAdapter);
                        break;
                }
            }
        });
    }

    /**
     * 加载即将开始的数据
     */
    private void loadWillComeData() {
        initWillComeAdapter();//适配器初始化
        loadWillComeList();//从服务器端加载List
    }

    /**
     * 加载立即购买的数据
     */
    private void loadImmediateData() {
        ShopApi.loadFlashSalesV1(willComePage, new BaseCallBack() { //加载服务器的“立即购买项”
            @Override
            public void success(@NonNull Object o) {
                immediateRefreshLayout.stopRefresh();
                // Only the first page clears the old rows; later pages append.
                if (willComePage == 1) {
                    immediateGoods.clear();
                }
                //处理加载到的数据
                flashBean = (FlashBean) o;
                List<FlashGoodsInfo> goodsList = flashBean.getFlashList();
                // A page with fewer than 10 items is taken as the last one, and a toast says that
                // all data is loaded.
                if (goodsList.size() < 10)
                    Toast.makeText(getApplicationContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                immediateGoods.addAll(goodsList);//往立即购买List中添加数据
                immediateAdapter.notifyDataSetChanged();//刷新适配器
                // Restarts the shared countdown from this response's start and end times and sets
                // the tag to the on-sale text.
                showImmediateBuy(flashBean);//立即购买相关
            }

            @Override
            public void failed(int code, Object msg) {
                immediateRefreshLayout.stopRefresh();
            }
        });
    }

    /**
     * 加载即将开始的list
     */
    private void loadWillComeList() {
        ShopApi.loadFlashSales(immediatePage, new BaseCallBack() { //加载服务器的“即将开始项”
            @Override
            public void success(Object o) {
                willComeRefreshLayout.stopRefresh();
                if (immediatePage == 1) {
                    willComeGoods.clear();
                }
                //处理加载到的数据
                FlashBean bean = (FlashBean) o;
                List<FlashGoodsInfo> goodsList = bean.getFlashList();
                if (goodsList.size() < 10)
                    Toast.makeText(getApplicationContext(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                willComeGoods.addAll(goodsList);//往即将开始List中添加数据
                willComeAdapter.notifyDataSetChanged();//刷新适配器
                showWillStart(bean);//即将开始相关
                // With no will-start goods, the hour, minute and second fields are zeroed. This
                // happens after showWillStart has restarted the countdown, so later ticks can
                // overwrite them.
                if (willComeGoods.size() == 0) {
                    hourView.setText("00");
                    minuteView.setText("00");
                    secondView.setText("00");
                }
            }

            @Override
            public void failed(int code, Object msg) {
                willComeRefreshLayout.stopRefresh();
            }
        });
    }

    /**
     * 即将开始的倒计时等相关
     *
     * @param flashBean 抢手实体类
     */
    private void showWillStart(FlashBean flashBean) {
        tagView.setText("即将开始");//即将开始的文本
        // The times come from the whole response, not from any single goods item.
        startCountDown(computeMillisBetween(flashBean.getStartTime(), flashBean.getEndTime()));
    }

    /**
     * 立即购买的倒计时等相关
     *
     * @param flashBean 抢手实体类
     */
    private void showImmediateBuy(FlashBean flashBean) {
        tagView.setText("立即抢购");//立即购买文本的显示

        startCountDown(computeMillisBetween(flashBean.getStartTime(), flashBean.getEndTime()));
    }

    /**
     * 获取截止时间与起始时间的时间差
     *
     * @param startTime 起始时间
     * @param endTime   截止时间
     * @return 时间差
     */
    private Long computeMillisBetween(String startTime, String endTime) {
        // Stays 0 when either time string is null or empty, which gives a countdown of zero
        // length.
        long millis = 0;
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Both strings must match this pattern. For example, an end time 1 hour 30 minutes
            // after the start yields 5,400,000 ms.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(startTime);
                d2 = sdf.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long d1Millis = d1.getTime();
            long d2Millis = d2.getTime();
            millis = d2Millis - d1Millis;
        }
        return millis;
    }

    /**
     * 格式化成两位数字的字符串
     *
     * @param number 特殊位数的数字
     * @return 正常格式的字符串
     */
    private String formatTwoDigits(long number) {
        // Pads only 0–9: 7 gives "07", 42 stays "42", and a negative such as -3 stays "-3".
        return (number >= 0 && number <= 9) ? "0" + number : "" + number;
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(Long millisInFuture) {
        // Only one timer runs at a time. The previous tab's or page's countdown is cancelled
        // before the new one replaces it; otherwise two timers would write to the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second with the remaining milliseconds. The display therefore counts down
        // the span between start and end, measured from when the data arrived rather than from the
        // current clock.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {

                // Trace for l = 90,061,000 ms: 90,061 s gives 1 day; 25 hours % 24 gives 1 hour;
                // 1,501 minutes % 60 gives 1 minute; and there is 1 second. These show as "1天",
                // "01", "01", "01".
                long days = l / 1000 / 60 / 60 / 24;
                // The day field appears only for a full day or more; under 24 hours it is hidden
                // and the hour field carries the rest.
                if (days > 0) {//显示天的倒计时
                    dayView.setVisibility(View.VISIBLE);
                    dayView.setText(days + "天");
                } else
                    dayView.setVisibility(View.GONE);

                long hours = l / 1000 / 60 / 60 % 24;
                String hoursStr = formatTwoDigits(hours);
                hourView.setText(hoursStr);
                long minutes = l / 1000 / 60 % 60;
                String minutesStr = formatTwoDigits(minutes);
                minuteView.setText(minutesStr);
                long seconds = l / 1000 % 60;
                String secondsStr = formatTwoDigits(seconds);
                secondView.setText(secondsStr);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                dayView.setVisibility(View.GONE);
                hourView.setText("00");
                minuteView.setText("00");
                secondView.setText("00");
            }
        };
        countDownTimer.start();
    }


    /**
     * 初始化“立即购买”适配器
     */
    private void initImmediateAdapter() {
        // Built once; later calls, such as each switch back to the on-sale tab, reuse the same
        // adapter.
        if (immediateAdapter == null) {
            immediateAdapter = new CommonAdapter<FlashGoodsInfo>(this, R.layout.item_lv_mmediatelybuy, immediateGoods) {

                @Override
                protected void convert(ViewHolder holder, FlashGoodsInfo goods, int position) {
                    bindImmediateItem(holder, goods, position);
                }

                protected void bindImmediateItem(final ViewHolder holder, final FlashGoodsInfo goods, int position) {
                    holder.setText(R.id.tv_goodsname, goods.getName());
                    holder.setImageURL(R.id.iv_goods, goods.getImg());

                    SellImageView sellImageView = (SellImageView) holder.getView(R.id.iv_goods); //商品图片，设置售空状态所需
                    //商品状态判断
                    boolean isEnd = Integer.parseInt(goods.getIs_end()) == 1; //判断商品是否被关闭
                    // An item counts as sold out when it is closed (is_end is 1) or its order
                    // count equals its maximum. Both fields are parsed as integers, so they must
                    // be numeric strings.
                    if (isEnd || Integer.parseInt(goods.getOrder_num()) == Integer.parseInt(goods.getMax_num())) { //商品被关闭或卖完，执行以下代码
                        sellImageView.setIsSellOut(true); //图片售空状态
                        sellImageView.setAlphatShow(80); //设置图片透明度
                    } else {
                        sellImageView.setIsSellOut(false); //图片售空状态
                    }
                    holder.setText(R.id.tv_refrenceprice, currencySymbol + goods.getMarket_price());

                    //价格处理
                    String[] arr_price = goods.getPrice().split("\\.");
                    // The price string is split at its decimal point, so "12.50" shows "¥12." and
                    // "50". The price must contain a point for the second part to exist.
                    holder.setText(R.id.tv_integerprice, currencySymbol + arr_price[0] + ".");
                    holder.setText(R.id.tv_floatprice, arr_price[1]);
                    //根据目前商品的类型是现金还是积分来设置文本
                    if (goods.getFlash_type() != null && goods.getFlash_type().equals("point")) {
                        // Point-type flash sales show the extra point cost, for example " +
                        // 200积分"; every other type sets the field to empty text.
                        holder.setText(R.id.tv_price_betting, " + " + goods.getCost_point() + "积分");
                    } else {
                        holder.setText(R.id.tv_price_betting, "");
                    }
                    holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null or "cash" type opens the cash detail screen; any other type,
                            // including "point", opens the points detail screen. Both are keyed by
                            // the flash id.
                            if (goods.getFlash_type() == null || goods.getFlash_type().equals("cash")) {
                                Intent intent = new Intent(getApplicationContext(), GoodsDetailsFlashBuyActivity.class);
                                intent.putExtra("id", goods.getFlashId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), GoodsDetailIntegralFlashBuyActivity.class);
                                intent.putExtra("id", goods.getFlashId());
                                startActivity(intent);

                            }
                        }
                    });
                    //设置抢购百分比
                    holder.setText(R.id.tv_percent, "已售" + calcSoldPercent(goods.getOrder_num(), goods.getMax_num()) + "%");

                }
            };
        }

    }

    /**
     * 计算百分比
     * 设立占比  例 1200
     * 已抢购  例 1000
     * 占比=1000/1200
     *
     * @param sellOut   已卖出
     * @param totalSell 最大数量
     * @return 已售出 %
     */
    private String calcSoldPercent(String sellOut, String totalSell) {
        // Both counts are parsed from strings. With 0 sold of 0, the result is fixed at "100.00";
        // otherwise, 1000 of 1200 gives 83.333…, formatted as "83.33".
        int sellOutInt = Integer.parseInt(sellOut);
        int totalSellInt = Integer.parseInt(totalSell);
        String percent;
        if (sellOutInt == 0 && totalSellInt == 0) {
            percent = "100.00";
        } else {
            double calc = sellOutInt * 100f / totalSellInt;
            // The pattern always shows two decimals and at least one integer digit, so 0 sold of
            // 50 gives "0.00".
            DecimalFormat df = new DecimalFormat("##0.00");
            percent = df.format(calc);
        }
        return percent;
    }

    /**
     * 初始化“即将开始”适配器
     */
    private void initWillComeAdapter() {
        // Created on the first will-start tab selection and reused afterwards.
        if (willComeAdapter == null) {
            willComeAdapter = new CommonAdapter<FlashGoodsInfo>(this, R.layout.item_lv_will_buy, willComeGoods) {
                @Override
                protected void convert(ViewHolder holder, FlashGoodsInfo goods, int position) {
                    bindWillComeItem(holder, goods, position);
                }

                protected void bindWillComeItem(final ViewHolder holder, final FlashGoodsInfo goods, int position) {
                    //商品的名字
                    holder.setText(R.id.tv_goodsname, goods.getName());
                    //加载商品的图片
                    holder.setImageURL(R.id.iv_goods, goods.getImg());
                    //设置想要人数
                    holder.setText(R.id.tv_iwant, goods.getWant_num() + "人想要");
                    // Tapping the want area asks the server for the current want count and writes
                    // it into this row's text view.
                    holder.getView(R.id.ll_iwant).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadWantNum(goods.getFlashId(), (TextView) holder.getView(R.id.tv_iwant));
                        }
                    });
                    //点击跳转至商品详情
                    holder.getView(R.id.rl_will).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the on-sale tab, every will-start item opens the cash detail
                            // screen whatever its flash type.
                            Intent intent = new Intent(getApplicationContext(), GoodsDetailsFlashBuyActivity.class);
                            intent.putExtra("id", goods.getFlashId());
                            startActivity(intent);
                        }
                    });
                    // Same split as the on-sale tab but without the currency symbol, and the point
                    // goes into the decimals field: "12.50" shows "12" and ".50".
                    holder.setText(R.id.tv_decade, splitPrice(goods.getPrice())[0]);
                    holder.setText(R.id.tv_decimals, "." + splitPrice(goods.getPrice())[1]);
                    // The sell price is shown unchanged as the reference price, with no currency
                    // symbol.
                    holder.setText(R.id.tv_reference, goods.getSell_price());
                }
            };
        }
    }

    public String[] splitPrice(String price) {
        // "[.]" matches a literal point, the same as "\\." in the on-sale binding.
        return price.split("[.]");
    }

    /**
     * 加载想要的人数
     *
     * @param flashId 抢购固定的id
     */
    private void loadWantNum(String flashId, final TextView wantView) {
        ApiRequest.getWantsNum(flashId, new BaseCallBack() {
            @Override
            public void success(Object o) {
                // The response's string form is written as the count. An empty response leaves the
                // old text, and failures are ignored.
                if (!TextUtils.isEmpty(o.toString())) {
                    wantView.setText(o.toString() + "人想要");
                }
            }

            @Override
            public void failed(int code, Object msg) {

            }
        });
    }


    /**
     * 从服务器端加载数据，并处理数据，初始化设置“立即购买”的View及其适配器
     */
    private void setupImmediateView() {

        // Hides only the will-start refresh layout; making the on-sale layout visible is done by
        // the tab listener.
        willComeRefreshLayout.setVisibility(View.GONE);//隐藏即将开始的下拉刷新Layout

        // The adapter is built first and the request sent second, so the success callback can
        // notify it.
        initImmediateAdapter();
        loadImmediateData();//从服务器加载数据
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iftv_back:
                finish();
                break;
            case R.id.iftv_topbar_toHome:
                // Returns to the main screen, passing 0 as the "open" extra.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("open", 0);
                startActivity(intent);
                break;
        }
    }
}
