/*
 * Binds the home screen's header block: a flipping image banner, shortcut tiles, two large
 * recommendation images above a three-column grid, two ad images, a horizontal today-bargain list
 * with a live countdown, and a horizontal point-sale list. The constructor looks up views and
 * attaches layout managers once. Each render then wires clicks, rebuilds adapters and default
 * images in init, and fills everything from a HomeHeaderInfo; the point-sale list arrives
 * separately through an OrderApi callback. The ad and recommendation entries that setData stores
 * in fields are read later by onClick, which routes them through JumpHelper, while tiles and text
 * links open Activities directly.
 */
package com.soltevel.yuanmeng.views.adapters;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.common.base.AppContextHolder;
import com.squareup.picasso.Picasso;
import com.soltevel.yuanmeng.Activitys.CashRechargeActivity;
import com.soltevel.yuanmeng.Activitys.IntegralBuyListActivity;
import com.soltevel.yuanmeng.Activitys.LoginActivity;
import com.soltevel.yuanmeng.Activitys.MyMessageActivity;
import com.soltevel.yuanmeng.Activitys.SearchActivity;
import com.soltevel.yuanmeng.Activitys.ShopListActivity;
import com.soltevel.yuanmeng.Activitys.TodayBargainActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.OrderApi;
import com.soltevel.yuanmeng.listener.ResultCallback;
import com.soltevel.yuanmeng.bean.FlashGoodsInfo;
import com.soltevel.yuanmeng.bean.HomeBean;
import com.soltevel.yuanmeng.bean.HomeHeaderInfo;
import com.soltevel.yuanmeng.bean.HomeImageBean;
import com.soltevel.yuanmeng.bean.HomeImgBean;
import com.soltevel.yuanmeng.bean.PointSaleBean;
import com.soltevel.yuanmeng.net.ImageUrls;
import com.soltevel.yuanmeng.utils.JumpHelper;
import com.soltevel.yuanmeng.utils.ScreenUtil;
import com.soltevel.yuanmeng.utils.UserSession;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AutoHeightRecyclerView;
import com.soltevel.yuanmeng.views.widgets.SpacesItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener itself so one onClick switch on the view id serves every clickable
 * child registered in initEvent.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RecyclerView rcv_integral;

    /**
     * Replaced wholesale by the point-sale callback result on each successful fetch; it starts
     * empty so the field is never null before the first response.
     */
    private ArrayList<PointSaleBean> list = new ArrayList<>();

    private IntegralRvcAdapter integralRvcAdapter;

    private RecyclerView rcv_todaybargain;

    private HomeTodayBargainAdapter homeTodayBargainAdapter;

    /**
     * Handed to the today-bargain adapter in init and refilled in place by setTodayBargainData.
     */
    private List<FlashGoodsInfo> mResultInfo = new ArrayList<>();

    private HomeRecomentsBrandStaticAdapter homeRecomentsBrandStaticAdapter;

    private AutoHeightRecyclerView rcv_recomments;

    /**
     * One SpacesItemDecoration built from this value is shared by all three lists in the
     * constructor.
     */
    int spacingInPixels = 2;
    /**
     * Kept so a later render can cancel the running timer before starting another; without that,
     * two timers would write to the same hour, minute and second views.
     */
    private CountDownTimer countDownTimer;

    private ImageView iv_recommentsimgdelicious, iv_recommentsimgdrink;

    private IconFontTextView iftv_go;
    private IconFontTextView if_tv_go;

    private TextView tv_specilprice;
    private TextView tv_integral;
    private BGABanner banner_main_flip;
    /**
     * These backing lists are cleared and refilled by setData rather than reassigned, so the list
     * objects passed to the banner and grid adapter stay the same.
     */
    private List<HomeImageBean> homeBannerList = new ArrayList<>();
    private List<HomeImageBean> homeADList = new ArrayList<>();
    private List<HomeImageBean> homeRecommentsList = new ArrayList<>();
    private View home_sale_icon;
    private View home_recharge_icon;
    private View home_helth_icon;
    private View home_raw_icon;
    private View home_input_candy;
    private TextView tv_hour;
    private TextView tv_min;
    private TextView tv_sec;
    private ImageView iv_ad1;
    private ImageView iv_ad2;
    private LinearLayout ll_recomentstwoimg;

    /**
     * Runs once per inflated header view, so it holds only view lookups and layout managers;
     * render may run many times for the same holder.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
        //设置item之间距离  使recyclerview里面的item之间产生间隙
        final SpacesItemDecoration space =
                new SpacesItemDecoration(spacingInPixels);


        rcv_integral = (RecyclerView) itemView.findViewById(R.id.rcv_integral);
        // Each list gets its own layout manager, because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_integral.setLayoutManager(linearLayoutManager);
        rcv_integral.addItemDecoration(space);

        rcv_todaybargain = (RecyclerView) itemView.findViewById(R.id.rcv_todaybargain);
        LinearLayoutManager todayBarGainManager = new LinearLayoutManager(AppContextHolder.getContext());
        todayBarGainManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_todaybargain.setLayoutManager(todayBarGainManager);
        rcv_todaybargain.addItemDecoration(space);

        rcv_recomments = (AutoHeightRecyclerView) itemView.findViewById(R.id.rcv_recomments);
        // Three columns: the recommendation entries after the first two fill this grid row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppContextHolder.getContext(), 3);
        rcv_recomments.setLayoutManager(gridLayoutManager);
        rcv_recomments.addItemDecoration(space);
        iv_recommentsimgdelicious = (ImageView) itemView.findViewById(R.id.iv_recommentsimgdelicious);
        iv_recommentsimgdrink = (ImageView) itemView.findViewById(R.id.iv_recommentsimgdrink);
        iftv_go = (IconFontTextView) itemView.findViewById(R.id.iftv_go);
        if_tv_go = (IconFontTextView) itemView.findViewById(R.id.if_tv_go);
        tv_specilprice = (TextView) itemView.findViewById(R.id.tv_specilprice);
        tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);

        banner_main_flip = (BGABanner) itemView.findViewById(R.id.banner_main_flip);
        home_sale_icon = itemView.findViewById(R.id.home_sale_icon);
        home_recharge_icon = itemView.findViewById(R.id.home_recharge_icon);
        home_helth_icon = itemView.findViewById(R.id.home_helth_icon);
        home_raw_icon = itemView.findViewById(R.id.home_raw_icon);
        home_input_candy = itemView.findViewById(R.id.home_input_candy);
        tv_hour = (TextView) itemView.findViewById(R.id.tv_hour);
        tv_min = (TextView) itemView.findViewById(R.id.tv_min);
        tv_sec = (TextView) itemView.findViewById(R.id.tv_sec);
        iv_ad1 = (ImageView) itemView.findViewById(R.id.iv_ad1);
        iv_ad2 = (ImageView) itemView.findViewById(R.id.iv_ad2);
        ll_recomentstwoimg = (LinearLayout) itemView.findViewById(R.id.ll_recomentstwoimg);
    }

    /**
     * Order matters: init must run before loadData, because init creates the today-bargain and
     * recommendation adapters that setTodayBargainData and setData then notify, and it resets the
     * two images to the default drawable before setData loads the real ones.
     */
    public void render(HomeHeaderInfo homeHeaderInfo) {
        initEvent();
        init();

        loadData(homeHeaderInfo);
        // Requested again on every render with the argument 1; the response comes back through
        // ResultCallback independently of the synchronous loadData above.
        OrderApi.loadPointSaleList(1, new ResultCallback() {
            @Override
            public void success(Object obj) {

                // The callback object is cast unchecked to a point-sale list, and a fresh adapter
                // is built for it instead of notifying the previous one.
                list = (ArrayList<PointSaleBean>) obj;
                integralRvcAdapter = new IntegralRvcAdapter(list, AppContextHolder.getContext());
                rcv_integral.setAdapter(integralRvcAdapter);

            }

            // On failure nothing changes, so the integral list keeps the adapter from an earlier
            // render, or stays empty on the first one.
            @Override
            public void failed(int errorcode, Object ex) {

            }
        });
    }

    /**
     * HomeBean feeds the bargain list and the countdown; the image bean feeds the banner,
     * recommendations and ads.
     */
    private void loadData(HomeHeaderInfo homeHeaderInfo) {
        setTodayBargainData(homeHeaderInfo.getHomeBean().getmResultInfo());
        startDownTime(homeHeaderInfo.getHomeBean());
        setData(homeHeaderInfo.getHomeImageBean());

    }

    /**
     * Runs on every render: the container takes the recommendation height at full width, and the
     * two images share that height while their widths come from separate left and right values.
     */
    private void init() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getRecommendHeight());
        ll_recomentstwoimg.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ScreenUtil.getRecommendLeftWidth(), ScreenUtil.getRecommendHeight());
        iv_recommentsimgdelicious.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ScreenUtil.getRecommendRightWidth(), ScreenUtil.getRecommendHeight());
        iv_recommentsimgdrink.setLayoutParams(layoutParams2);

        // Default drawable that stays when setData receives no recommendations, and shows until
        // Picasso delivers otherwise.
        iv_recommentsimgdelicious.setImageResource(R.drawable.moren);
        iv_recommentsimgdrink.setImageResource(R.drawable.moren);

        homeRecomentsBrandStaticAdapter = new HomeRecomentsBrandStaticAdapter(homeRecommentsList, AppContextHolder.getContext());
        rcv_recomments.setAdapter(homeRecomentsBrandStaticAdapter);

        homeTodayBargainAdapter = new HomeTodayBargainAdapter(mResultInfo, AppContextHolder.getContext());
        rcv_todaybargain.setAdapter(homeTodayBargainAdapter);
        initBanner();
    }

    /**
     * Safe to repeat on each render, since setOnClickListener replaces any listener set earlier on
     * the same view.
     */
    private void initEvent() {
        if_tv_go.setOnClickListener(this);
        iftv_go.setOnClickListener(this);
        iv_recommentsimgdrink.setOnClickListener(this);
        iv_recommentsimgdelicious.setOnClickListener(this);
        tv_specilprice.setOnClickListener(this);
        tv_integral.setOnClickListener(this);
        home_sale_icon.setOnClickListener(this);
        home_recharge_icon.setOnClickListener(this);
        home_helth_icon.setOnClickListener(this);
        home_raw_icon.setOnClickListener(this);
        home_input_candy.setOnClickListener(this);
        iv_ad1.setOnClickListener(this);
        iv_ad2.setOnClickListener(this);
    }

    /**
     * Clears and refills the list given to the bargain adapter, then notifies it; the adapter
     * created in init must already exist.
     */
    private void setTodayBargainData(List<FlashGoodsInfo> resultBean) {
        mResultInfo.clear();
        mResultInfo.addAll(resultBean);
        homeTodayBargainAdapter.notifyDataSetChanged();
    }

    /**
     * Counts down from millisInFuture with one tick per second, writing zero-padded hours, minutes
     * and seconds on each tick.
     */
    private void showCountDown(final Long millisInFuture) {
        // 判断定时器是否为空
        if (countDownTimer != null) {
            // 否则如果不为空，就把它取消了
            countDownTimer.cancel();
            // 再把这个变量置为null
            countDownTimer = null;
        }

        // 创建一个新的CountDownTimer（创建一个新的定时器）
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long l) {
                // Hours are total hours and are not wrapped at 24: for l = 3,725,000 ms, 3725 s
                // gives hours 1, minutes 62 % 60 = 2 and seconds 5, shown as 01, 02, 05; 90,000 s
                // would show 25 hours.
                tv_hour.setText(formatTime(l/1000 / 60 / 60));
                tv_min.setText(formatTime(l/1000 / 60 % 60));
                tv_sec.setText(formatTime(l/1000 % 60));

            }

            // Nothing happens at zero; the views keep the values from the last tick.
            public void onFinish() {
            }
        };

        // 这里记得，定时器写好了之后，需要自己去激活使用：
        countDownTimer.start(); // 激活定时器
    }

    /**
     * The countdown runs to the end of the sale, measured from the current time once the sale has
     * started, or from the start time before then.
     */
    private void startDownTime(HomeBean hometodayBean) {
        // Formats the current time in the same pattern as the bean's times so the plain string
        // comparison below is meaningful: with fixed-width, zero-padded fields ordered from year
        // down to second, string order matches time order.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // compareTo > 0 means now sorts after the start string; an equal string picks the start
        // time, which is the same instant.
        String from = now.compareTo(hometodayBean.getStartTime()) > 0 ? now : hometodayBean.getStartTime();
        Long millisInFuture = millisec(from, hometodayBean.getEndTime());
        showCountDown(millisInFuture);
    }

    /**
     * Parses both strings with one pattern and returns end minus start in milliseconds; the result
     * is negative when the end comes first, e.g. start 10:00:00 and end 09:59:59 on the same day
     * give -1000.
     */
    private Long millisec(String startDate, String endDate) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null, d2 = null;
//格式化开始时间和结束时间
        try {
            d1 = simpleFormat.parse(startDate);
            d2 = simpleFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

//长度的毫秒数
        long diff = d1.getTime();
        long diff1 = d2.getTime();
        long diffs = diff1-diff;

        return diffs;
    }

    /**
     * Pads single digits to two characters, so 7 becomes 07 and 12 stays 12; values outside 0 to
     * 9, negatives included, are returned as they are.
     */
    private String formatTime(long time) {
        if (time >= 0 && time <= 9) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.iftv_go:
            case R.id.tv_specilprice:
                Intent intent1 = new Intent(AppContextHolder.getContext(), TodayBargainActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // context that is not an Activity; every screen opened here uses the same pair of
                // flags.
                intent1.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent1);
                break;
            case R.id.if_tv_go:
            case R.id.tv_integral:
                Intent intent2 = new Intent(AppContextHolder.getContext(), IntegralBuyListActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent2);
                break;
            case R.id.home_search_icon:
                Intent intent9 = new Intent(AppContextHolder.getContext(), SearchActivity.class);
                intent9.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent9);
                break;
            // Sale and recharge check the login state on every tap and open the login screen
            // instead when no user is logged in.
            case R.id.home_sale_icon:
                if (UserSession.isLoggedIn()) {
                    Intent intent3 = new Intent(AppContextHolder.getContext(), ShopListActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(AppContextHolder.getContext(), LoginActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent3);
                }
                break;
            case R.id.home_recharge_icon:
                if (UserSession.isLoggedIn()) {
                    Intent intent4 = new Intent(AppContextHolder.getContext(), CashRechargeActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent4);
                } else {
                    Intent intent3 = new Intent(AppContextHolder.getContext(), LoginActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getContext().startActivity(intent3);
                }
                break;
            // The three category tiles open the same search screen and differ only in the cid
            // extra they pass.
            case R.id.home_helth_icon:
                Intent intent5 = new Intent(AppContextHolder.getContext(), SearchActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent5.putExtra("cid", "45");
                AppContextHolder.getContext().startActivity(intent5);
                break;
            case R.id.home_input_candy:
                Intent intent6 = new Intent(AppContextHolder.getContext(), SearchActivity.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent6.putExtra("cid", "40");
                AppContextHolder.getContext().startActivity(intent6);
                break;
            case R.id.home_raw_icon:
                Intent intent7 = new Intent(AppContextHolder.getContext(), SearchActivity.class);
                intent7.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent7.putExtra("cid", "42");
                AppContextHolder.getContext().startActivity(intent7);
                break;
            case R.id.ib_message:
                Intent intent8 = new Intent(AppContextHolder.getContext(), MyMessageActivity.class);
                intent8.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getContext().startActivity(intent8);
                break;
            // Ad taps use the type and type value stored by the last setData, reading indexes 0
            // and 1 of homeADList.
            case R.id.iv_ad1:
                JumpHelper.getInstance().jump(homeADList.get(0).getType(), homeADList.get(0).getType_value());
                break;
            case R.id.iv_ad2:
                JumpHelper.getInstance().jump(homeADList.get(1).getType(), homeADList.get(1).getType_value());
                break;
            // Recommendation taps read twoRecommentsList, which setData refills only when at least
            // two recommendations arrive.
            case R.id.iv_recommentsimgdelicious:
                JumpHelper.getInstance().jump(twoRecommentsList.get(0).getType(), twoRecommentsList.get(0).getType_value());
                break;
            case R.id.iv_recommentsimgdrink:
                JumpHelper.getInstance().jump(twoRecommentsList.get(1).getType(), twoRecommentsList.get(1).getType_value());
                break;

        }
    }

    /**
     * Created anew by initBanner on every render.
     */
    private BGABanner.Adapter bannerAdapter;
    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Each banner model is a HomeImageBean from homeBannerList; its path goes through
                // ImageUrls, and Picasso fits the image into the item view, which is cast to
                // ImageView.
                HomeImageBean homeBean = ((HomeImageBean) model);
                Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeBean.getPath()))
                        .fit()
                        .into((ImageView) itemView);
            }
        };
        banner_main_flip.setAdapter(bannerAdapter);
        // Banner taps use the same type and type value routing through JumpHelper as the ad
        // images.
        banner_main_flip.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                HomeImageBean item = (HomeImageBean) model;
                JumpHelper.getInstance().jump(item.getType(), item.getType_value());
            }
        });
    }

    /**
     * Recommendations are split by count: with 5 entries the first two go to the large images and
     * entries 2 to 4 into the grid; with exactly 2, both images show and the grid is empty; with
     * 1, only the left image loads and the right is hidden; with 0, no branch runs, so the init
     * defaults remain and the grid is empty.
     */
    private void setData(HomeImgBean homeImgBean) {
        homeBannerList.clear();
        homeBannerList.addAll(homeImgBean.getHomeBannerList());
        // The banner pages through the refilled homeBannerList, one page per entry.
        banner_main_flip.setData(homeBannerList, null);

        // Cleared before branching so every count starts from an empty grid; only the
        // more-than-two branch adds to it.
        homeRecommentsList.clear();
        List<HomeImageBean> homeRecommentsList1 = homeImgBean.getHomeRecommentsList();
        if (homeRecommentsList1.size() > 2) {
            twoRecommentsList.clear();
            twoRecommentsList.add(homeRecommentsList1.get(0));
            twoRecommentsList.add(homeRecommentsList1.get(1));
            // Made visible again because an earlier render with a single recommendation may have
            // hidden it.
            iv_recommentsimgdrink.setVisibility(View.VISIBLE);
            Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeRecommentsList1.get(0).getPath()))
                    .error(R.drawable.morentu)
                    .placeholder(R.drawable.moren)
                    .fit()
                    .into(iv_recommentsimgdelicious);
            Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeRecommentsList1.get(1).getPath()))
                    .error(R.drawable.morentu)
                    .placeholder(R.drawable.moren)
                    .fit()
                    .into(iv_recommentsimgdrink);
            // Starts at index 2 because indexes 0 and 1 are already shown in the two large images.
            for (int i = 2; i < homeRecommentsList1.size(); i++) {
                homeRecommentsList.add(homeRecommentsList1.get(i));
            }
        } else if (homeRecommentsList1.size() == 1) {
            Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeRecommentsList1.get(0).getPath()))
                    .error(R.drawable.morentu)
                    .placeholder(R.drawable.moren)
                    .fit()
                    .into(iv_recommentsimgdelicious);
            iv_recommentsimgdrink.setVisibility(View.GONE);
        } else if (homeRecommentsList1.size() == 2) {
            twoRecommentsList.clear();
            twoRecommentsList.add(homeRecommentsList1.get(0));
            twoRecommentsList.add(homeRecommentsList1.get(1));
            iv_recommentsimgdrink.setVisibility(View.VISIBLE);
            Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeRecommentsList1.get(0).getPath()))
                    .error(R.drawable.morentu)
                    .placeholder(R.drawable.moren)
                    .fit()
                    .into(iv_recommentsimgdelicious);
            Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeRecommentsList1.get(1).getPath()))
                    .fit()
                    .into(iv_recommentsimgdrink);
        }
        // Notified once after the branches so the grid reflects whatever the chosen branch put in
        // homeRecommentsList.
        homeRecomentsBrandStaticAdapter.notifyDataSetChanged();

        homeADList.clear();
        homeADList.addAll(homeImgBean.getHomeADList());
        // Both ad slots load from indexes 0 and 1 without a size check, so the ad list is expected
        // to hold at least two entries.
        Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeADList.get(0).getPath()))
                .error(R.drawable.morentu)
                .placeholder(R.drawable.moren)
                .fit()
                .into(iv_ad1);
        Picasso.with(AppContextHolder.getContext()).load(ImageUrls.getImageUrl(homeADList.get(1).getPath()))
                .error(R.drawable.morentu)
                .placeholder(R.drawable.moren)
                .fit()
                .into(iv_ad2);
    }

    /**
     * The entries behind the two large recommendation images, kept for onClick; setData replaces
     * its contents only when two or more recommendations arrive.
     */
    List<HomeImageBean> twoRecommentsList = new ArrayList<>();
}
