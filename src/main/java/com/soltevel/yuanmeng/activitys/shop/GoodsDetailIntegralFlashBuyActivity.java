/*
 * Shows the detail page of a points flash-sale item, fetched by the "id" intent extra, and passes
 * its data to three tab fragments stacked in one container. loadGoodsDetail decides whether buying
 * is allowed. It combines the end flag, the start and end times measured against the server's
 * "now", and the ordered count against the maximum, and it starts a CountDownTimer. A bottom popup
 * collects one value per spec into two maps. Those maps build a key that is matched against the
 * SKU list, and the matched SKU supplies the stock, price and id for the purchase request. Two
 * RefreshLoadMoreLayout panes slide against each other to swap the summary with the detail tabs,
 * and there is also an address wheel picker, favourites, sharing and a cart badge refreshed
 * through EventBus.
 */
package com.soltevel.yuanmeng.activitys.shop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.c.device.DeviceInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.activitys.AffirmOrderActivity;
import com.soltevel.yuanmeng.activitys.CartToActivity;
import com.soltevel.yuanmeng.activitys.GoodsCommentsActivity;
import com.soltevel.yuanmeng.activitys.MainActivity;
import com.soltevel.yuanmeng.activitys.ZoomInActivity;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.GoodsDetailsApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.BadgeBean;
import com.soltevel.yuanmeng.bean.CommentsNumBean;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.ImgInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.SkuInfo;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
import com.soltevel.yuanmeng.bean.shop.IntegralFlashBuyGoodsDetailsInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BooleanResultListener;
import com.soltevel.yuanmeng.callback.ObjectResultListener;
import com.soltevel.yuanmeng.callback.StringResultListener;
import com.soltevel.yuanmeng.fragments.GoodsDetailFormatFragment;
import com.soltevel.yuanmeng.fragments.GoodsDetailsServiceFragment;
import com.soltevel.yuanmeng.fragments.GoodsPictureDetailsFragment;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.adapters.ViewHolder;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.AddressAlertDialog;
import com.soltevel.yuanmeng.views.widgets.BadgeView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.OnWheelChangedListener;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.techery.properratingbar.ProperRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分秒杀商品详情
 */
public class GoodsDetailIntegralFlashBuyActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail_integral_flash_buy;
    }

    /**
     * Registers with EventBus as soon as the object is built, before onCreate runs, so
     * updateIntegral can receive events for the whole life of the activity; onDestroy unregisters
     * it, and without that the bus would keep this destroyed activity reachable.
     */
    public GoodsDetailIntegralFlashBuyActivity() {
        EventBus.getDefault().register(this);
    }

    /**
     * Tab state: the three fragments are added once to the same container and switched only by
     * show and hide, so each keeps its state; currentFragment and currentTabButton always name the
     * visible fragment and its highlighted button.
     */
    private RadioGroup tabGroup;
    private FragmentTransaction transaction;
    private RadioButton pictureTab, formatTab, serviceTab, currentTabButton;
    private Fragment currentFragment;
    private GoodsPictureDetailsFragment pictureFragment;
    private GoodsDetailFormatFragment formatFragment;
    private GoodsDetailsServiceFragment serviceFragment;

    /**
     * Moves the detail pane down by the screen height minus the status bar so it starts off
     * screen; for example, a 1920 px screen with a 60 px status bar gives an offset of 1860. The
     * fetch starts before the fragments exist, so the callback's use of formatDetail and
     * pictureDetail relies on it arriving after this method has assigned them.
     */
    private void setupFragments() {
        translationOffset = DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight();
        pullRefreshLayout.setTranslationY(translationOffset);
        loadGoodsDetail();

        // pictureDetail and formatDetail keep the same fragment instances under their listener
        // interfaces so the load callback can push the content and the item object into them; the
        // service fragment gets no data here, only this activity as its scroll listener.
        pictureFragment = new GoodsPictureDetailsFragment();
        pictureDetail = pictureFragment;
        pictureFragment.setListener(GoodsDetailIntegralFlashBuyActivity.this);
        formatFragment = new GoodsDetailFormatFragment();
        formatDetail = formatFragment;
        formatFragment.setListener(GoodsDetailIntegralFlashBuyActivity.this);
        serviceFragment = new GoodsDetailsServiceFragment();
        serviceFragment.setListener(GoodsDetailIntegralFlashBuyActivity.this);

        // All three fragments are added in one transaction with only the picture fragment shown,
        // matching currentFragment and the picture tab that initViews marks as current.
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, pictureFragment);
        transaction.add(R.id.fl_container, formatFragment);
        transaction.add(R.id.fl_container, serviceFragment);
        transaction.show(pictureFragment);
        transaction.hide(formatFragment);
        transaction.hide(serviceFragment);

        currentFragment = pictureFragment;
        transaction.commit();
    }

    /**
     * goodsInfo stays null until the detail request succeeds; handlers such as the comments click
     * and the buy click check it, and the rest assume it is loaded.
     */
    private IntegralFlashBuyGoodsDetailsInfo goodsInfo;
    private TextView goodsNameText, goodsPriceText, addressText, commentsNumText, selectedSpecsText,
            commentText, commentPointText, subtitleText, addCartText, buyText, popupOrderText,
            popupAddCartText, currentNumText, popupPriceText;
    private ProperRatingBar ratingBar;
    private IconFontTextView cartIcon, backIcon, homeIcon, addressIcon, collectIcon;
    private BGABanner bannerView;
    private View shareView;
    private View commentsView;
    private RelativeLayout barLayout;

    private RefreshLoadMoreLayout loadMoreLayout;
    private RefreshLoadMoreLayout pullRefreshLayout;
    private CountDownTimer countDownTimer;
    private TextView downTimeText, limitNumText;

    /**
     * flashId is the intent's "id" extra; it is both the fetch key and the "flashid" passed to the
     * order screen after a successful buyNow.
     */
    private String flashId;
    private ObjectResultListener formatDetail;//传送商品属性
    private StringResultListener pictureDetail;//传送商品详情

    /**
     * animating blocks a second slide while one is running; specsClickable gates opening the spec
     * popup from the specs row.
     */
    private boolean animating = false;
    private boolean specsClickable = true;
    /**
     * Spec name to chosen value name, with "" for no choice; it feeds only the summary text built
     * when the popup closes.
     */
    private Map<String, String> selectedSpecNames = new HashMap<>();
    /**
     * Spec position to chosen value index, with -1 for no choice. A TreeMap is used so
     * buildSpecsKey visits positions in ascending order, and containsValue(-1) is the test used
     * throughout for an incomplete selection.
     */
    private Map<Integer, Integer> selectedSpecIndexes = new TreeMap<>();
    /**
     * Kept in step with selectedSpecIndexes by the tag listener and the dismiss listener;
     * bindPopupViews sets it to true when the item has no specs, so adding to the cart is not
     * blocked.
     */
    private boolean allSpecsSelected = false;//记录是否所有规格都已选择
    /**
     * Quantity as text, changed by the plus and minus buttons and read by buyNow; the popup's own
     * counter text is a separate copy used by addToCart.
     */
    private String buyNum = "1";//中间变量记录购买数量
    private boolean collected = false;
    private View specsView;
    private ListView specsList;
    private CommonAdapter<GoodsDetailsInfo.Specs> specsAdapter;
    //收货地址选择用的省市区数据
    protected String[] provinceNames;
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    protected Map<String, String> zipcodeMap = new HashMap<String, String>();
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    /**
     * Created lazily on the first badge response and reused afterwards, so repeated updates only
     * change its count.
     */
    private BadgeView cartBadge;
    /**
     * canBuy is the single gate for buyNow from both the bottom button and the popup. It is set by
     * the end flag, the sale state and the stock check in loadGoodsDetail.
     */
    private boolean canBuy = true;//中间变量用以限制立即购买的方法调用
    private boolean flashEnabled = true;
    /**
     * Starts as true and is replaced by the server's is_end flag, where 1 means ended, once the
     * detail loads.
     */
    private boolean isEnd = true;//判断团购是否结束


    /**
     * Binds every view, then calls setupFragments, which also starts the detail fetch. The loading
     * indicator shown first is not dismissed in this method.
     */
    @Override
    protected void initViews() {

        ShoppingCart.getInstance().showLoading(this);
        tabGroup = (RadioGroup) findViewById(R.id.rg_moredetail);
        pictureTab = (RadioButton) findViewById(R.id.rb_picture);
        currentTabButton = pictureTab;
        formatTab = (RadioButton) findViewById(R.id.rb_format);
        serviceTab = (RadioButton) findViewById(R.id.rb_service);
        cartIcon = (IconFontTextView) findViewById(R.id.icon_showcart);
        addCartText = (TextView) findViewById(R.id.tv_addcart);
        // The add-to-cart text in the bottom bar is hidden, so the bar offers only the buy action;
        // tv_buy is made visible again by bindGoodsInfo.
        addCartText.setVisibility(View.GONE);
        buyText = (TextView) findViewById(R.id.tv_buy);
        goodsNameText = (TextView) findViewById(R.id.tv_goodsname);
        goodsPriceText = (TextView) findViewById(R.id.tv_goodsprice);
        addressText = (TextView) findViewById(R.id.tv_selectaddress);
        backIcon = (IconFontTextView) findViewById(R.id.iv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.iv_home);
        commentsView = findViewById(R.id.goodscomments);

        barLayout = (RelativeLayout) findViewById(R.id.rl_bar);
        loadMoreLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_view_load_more);
        pullRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_view_pull_refresh);
        addressIcon = (IconFontTextView) findViewById(R.id.iftv_change_address);
        addressText = (TextView) findViewById(R.id.tv_selectaddress);
        bannerView = (BGABanner) findViewById(R.id.mContentBanner);
        specsView = findViewById(R.id.rl_specs);
        selectedSpecsText = (TextView) findViewById(R.id.tv_seletedspecs);
        commentsNumText = (TextView) findViewById(R.id.tv_commentsnum);
        commentPointText = (TextView) findViewById(R.id.tv_commentpoint);
        ratingBar = (ProperRatingBar) findViewById(R.id.rating_bar);
        commentText = (TextView) findViewById(R.id.tv_comments_show_one);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        collectIcon = (IconFontTextView) findViewById(R.id.icon_collect);
        limitNumText = (TextView) findViewById(R.id.tv_limit_num);
        downTimeText = (TextView) findViewById(R.id.tv_down_time);
        shareView = findViewById(R.id.share);


        setupFragments();
    }

    /**
     * Wires the tab switch, every click target to onClick, and the two sliding panes.
     */
    @Override
    protected void initEvent() {

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A fresh transaction is needed on each change because a committed
                // FragmentTransaction cannot be reused; it is committed even when the same tab is
                // checked again, in which case it is empty.
                transaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {

                    case R.id.rb_picture:

                        // Shows the new fragment, hides the previous one, then swaps the text
                        // colours: the new tab turns black and the previous current tab turns grey
                        // before currentTabButton moves on.
                        if (currentFragment != pictureFragment) {

                            transaction.show(pictureFragment);
                            transaction.hide(currentFragment);
                            currentFragment = pictureFragment;
                            pictureTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            currentTabButton = pictureTab;
                        }
                        break;

                    case R.id.rb_format:

                        if (currentFragment != formatFragment) {

                            transaction.show(formatFragment);
                            transaction.hide(currentFragment);
                            currentFragment = formatFragment;
                            formatTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            currentTabButton = formatTab;
                        }
                        break;

                    case R.id.rb_service:

                        if (currentFragment != serviceFragment) {

                            transaction.show(serviceFragment);
                            transaction.hide(currentFragment);
                            currentFragment = serviceFragment;
                            serviceTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            currentTabButton = serviceTab;
                        }
                        break;
                }
                transaction.commit();
            }
        });
        cartIcon.setOnClickListener(this);
        addCartText.setOnClickListener(this);
        buyText.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        setupRefreshLayouts();
        addressIcon.setOnClickListener(this);
        specsView.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }


    /**
     * Configures the summary pane, which only loads more, and the detail pane, which only
     * refreshes. Pulling up past the end of the summary slides the detail in, and pulling down at
     * the top of the detail slides it out. Each callback stops its own indicator at once, because
     * the gesture is used only as a trigger.
     */
    private void setupRefreshLayouts() {
        loadMoreLayout.setLoadMoreReleaseText("松开查看更多");
        loadMoreLayout.setLoadMoreUpText("上拉查看更多");
        loadMoreLayout.setonBackNormalStatusText("");
        loadMoreLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                animateBars(true);
                loadMoreLayout.stopLoadMore();
            }
        }));
        // Refresh is switched off on the summary pane, so only the pull-up gesture is active
        // there.
        loadMoreLayout.setCanRefresh(false);

        pullRefreshLayout.setPullDownText("下拉回到首页");
        pullRefreshLayout.setPullRefreshText("松开回到首页");
        pullRefreshLayout.setOnRefreshText("正在回到首页");
        pullRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                animateBars(false);
                pullRefreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        // Load-more is switched off on the detail pane; its pull-down is further enabled or
        // disabled by onResult2.
        pullRefreshLayout.setCanLoadMore(false);
    }

    /**
     * Runs a 600 ms animation from 0 to 1 when hiding the bars, or from 1 to 0 when showing them,
     * and feeds every frame to applyTranslation. The property name only labels the ObjectAnimator;
     * the panes move through the update listener. Calls made while a slide is running are ignored
     * until onAnimationEnd clears animating.
     */
    private void animateBars(final boolean hideBars) {
        int to = 1;
        int from = 0;
        if (hideBars) {
            to = 1;
            from = 0;
        } else {
            to = 0;
            from = 1;
        }
        if (!animating) {
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "xxx", from, to).setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (float) animation.getAnimatedValue();
                    applyTranslation(t);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The top bar is hidden or shown at the start of the slide, not at the end.
                    if (hideBars) barLayout.setVisibility(View.GONE);
                    else barLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * Returns endtime minus starttime in milliseconds, for the pattern yyyy-MM-dd HH:mm:ss; two
     * times one hour apart give 3,600,000, and a later start than end gives a negative result. If
     * either string fails to parse, the result is 0, so callers treat it as "not started yet".
     */
    private Long timeDifference(String starttime, String endtime) { //endtime - starttime 的毫秒数
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        Date date1 = null;
        Long second = null;
        try {
            date = df.parse(starttime);
            date1 = df.parse(endtime);
            second = date1.getTime() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            second = 0L;
        }
        return second;
    }

    /**
     * Pads only 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12"; negative values are not
     * padded.
     */
    private String padTime(long time) {
        return time >= 0 && time <= 9 ? "0" + time : "" + time;
    }

    /**
     * Replaces any running timer, so only one countdown updates downTimeText. The argument is a
     * duration in milliseconds, not a clock time, and onDestroy cancels the timer.
     */
    private void startCountdown(Long endTime) {

        if (countDownTimer != null) {

            countDownTimer.cancel();
        }

        // 总时间，扫描间隔
        countDownTimer = new CountDownTimer(endTime, 1000) {
            @SuppressLint("")
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into days, hours, minutes and seconds; for 90,061,000
                // ms that is 90,061 s, giving days 1, hours 25 % 24 = 1 → "01", minutes 1501 % 60
                // = 1 → "01" and seconds 1 → "01". Days are not padded.
                String ms = (millisUntilFinished / 1000) / 60 / 60 / 24 + "";
                String hms = padTime(millisUntilFinished / 1000 / 60 / 60 % 24);
                String ms1 = padTime(millisUntilFinished / 1000 / 60 % 60);
                String ss = padTime(millisUntilFinished / 1000 % 60);
                // Recomputes now minus start from the loaded item on each tick; the server "now"
                // string is not advanced by the timer.
                Long s = timeDifference(goodsInfo.getStart_time(), goodsInfo.getNow());
                if (s > 0) {

                    downTimeText.setText(ms + "" + hms + "" + ms1 + "" + ss + "");
                } else {

                    downTimeText.setText(ms + "" + hms + "" + ms1 + "" + ss + "");
                }
            }

            @Override
            public void onFinish() {
            }
        };

        // 计时不要忘了开启
        countDownTimer.start();
    }

    /**
     * Distance the detail pane is pushed down while hidden, set in setupFragments;
     * applyTranslation scales it by the animation value.
     */
    private int translationOffset;

    /**
     * At t = 0 the detail pane sits translationOffset below the top and the summary pane at 0; at
     * t = 1 the detail pane reaches 0 and the summary pane moves up by the screen height minus the
     * status bar. With an offset of 1860, t = 0.5 puts the detail pane at 930 and the summary at
     * -930.
     */
    private void applyTranslation(float t) {
        pullRefreshLayout.setTranslationY(translationOffset - translationOffset * t);
        loadMoreLayout.setTranslationY((-DeviceInfo.getScreenHeight() + DeviceInfo.getStatusBarHeight()) * t);
    }

    /**
     * Receives the share panel's outcome; every callback shows a toast with the platform's name.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                DebugUtils.showToast(getBaseContext(), platform + "");
            } else {
                DebugUtils.showToast(getBaseContext(), platform + "");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DebugUtils.showToast(getBaseContext(), platform + "");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DebugUtils.showToast(getBaseContext(), platform + "", 0);
        }
    };

    /**
     * Shares a web link built from the item's share URL, with a thumbnail from
     * ApiUrls.thumbnailUrl and the item name as description, then opens the Umeng share panel. It
     * dereferences goodsInfo, so it requires the detail to have loaded.
     */
    private void share() {

        UMWeb shareMedia = new UMWeb(goodsInfo.getShareurl());
        shareMedia.setTitle("");
        shareMedia.setThumb(new UMImage(this, ApiUrls.thumbnailUrl(goodsInfo.getImg(), true)));
        shareMedia.setDescription(goodsInfo.getName());

        new ShareAction(this).withMedia(shareMedia).setCallback(shareListener).open();
    }

    /**
     * Marks every spec as unchosen in both maps, using the same positions 0 to size-1 that the
     * popup's list rows use, so selectedSpecIndexes.get(position) in bindSpecItem finds an entry
     * for each row.
     */
    private void initSpecSelections() {
        List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        for (int i = 0; i < specsList.size(); i++) {
            //记录规格选项中每一个都没被选中（为空）
            selectedSpecNames.put(specsList.get(i).getName(), "");
            //记录每一种规格都未被选中（置为-1）
            selectedSpecIndexes.put(i, -1);
        }
    }

    /**
     * Fetches the flash item, then in order: sets isEnd, hands the item to the format fragment and
     * the content to the picture fragment, fills the banner and text, resets spec choices and
     * checks the favourite state. It then sets the buy button state. A failure only shows a toast
     * with the response, leaving goodsInfo null.
     */
    private void loadGoodsDetail() {
        flashId = getIntent().getStringExtra("id");
        GoodsDetailsApi.fetchPointFlashDetails(this, flashId, new BaseCallBack() {
            @Override
            public void success(@NonNull Object data) {
                goodsInfo = (IntegralFlashBuyGoodsDetailsInfo) data;

                // Integer.parseInt throws NumberFormatException if is_end is not a number; only 1
                // counts as ended.
                isEnd = Integer.parseInt(goodsInfo.getIs_end()) == 1 ? true : false;

                formatDetail.onResult(goodsInfo);
                pictureDetail.onResult(goodsInfo.getContent());

                setBannerImages(goodsInfo.getImgs());
                bindGoodsInfo(goodsInfo);
                initSpecSelections();
                loadCollectStatus();

                if (isEnd) {

                    buyText.setText("");
                    buyText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                    canBuy = false;
                } else {

                    // now minus start: positive means the sale has begun, so it counts down to the
                    // end; zero or negative (including unparseable times) means it counts down to
                    // the start.
                    Long s = timeDifference(goodsInfo.getStart_time(), goodsInfo.getNow());
                    if (s > 0) {

                        setupOnSaleState();
                    } else {

                        setupUpcomingState();
                    }
                }

                // Runs after the state methods so a sold-out sale (order count equal to the
                // maximum) disables buying even when setupOnSaleState has just enabled it.
                checkStockLimit();
            }

            @Override
            public void failed(int code, @NonNull Object data) {
                DebugUtils.showToast(getBaseContext(), data.toString());
            }
        });
    }

    /**
     * Compares the parsed maximum and ordered counts for equality only; for example max 50 and
     * ordered 50 greys the button and clears canBuy, while ordered 49 leaves the earlier state
     * alone.
     */
    private void checkStockLimit() {
        if (Integer.parseInt(goodsInfo.getMax_num()) == Integer.parseInt(goodsInfo.getOrder_num())) {

            buyText.setText("");
            buyText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
            canBuy = false;
        }
    }

    /**
     * Counts down the time from now until the end and enables buying while ordered is at most the
     * maximum; for max 50, ordered 50 passes here and is then blocked by checkStockLimit.
     */
    private void setupOnSaleState() {
        // 结束时间，扫描间隔

        Long s1 = timeDifference(goodsInfo.getNow(), goodsInfo.getEnd_time());
        startCountdown(s1);

        if (Integer.parseInt(goodsInfo.getMax_num()) >= Integer.parseInt(goodsInfo.getOrder_num())) {

            buyText.setText("");
            buyText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorLightRed));
            canBuy = true;
        } else {

            buyText.setText("");
            buyText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
            canBuy = false;
        }

    }

    /**
     * Counts down the time from now until the start and keeps buying disabled until the page is
     * loaded again.
     */
    private void setupUpcomingState() {
        //开始时间，扫描间隔
        Long s = timeDifference(goodsInfo.getNow(), goodsInfo.getStart_time());
        startCountdown(s);

        buyText.setText("");
        buyText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
        canBuy = false;
    }

    /**
     * Binds the image URL array to the banner, with Glide loading each item without animation. A
     * tap opens ZoomInActivity with a copy of all URLs and the tapped position in an ImgInfo
     * parcel, so the viewer can start at the same image.
     */
    private void setBannerImages(String[] imgs) {

        bannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide.with(GoodsDetailIntegralFlashBuyActivity.this.getApplicationContext())
                        .load((String) model).dontAnimate().into((ImageView) itemView);
            }
        });
        bannerView.setData(Arrays.asList(imgs), null);
        bannerView.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(GoodsDetailIntegralFlashBuyActivity.this.getApplicationContext(), ZoomInActivity.class);
                Bundle bundle = new Bundle();
                List<String> imgStringList = new ArrayList<>();
                for (int i = 0; i < goodsInfo.getImgs().length; i++) {
                    imgStringList.add(goodsInfo.getImgs()[i]);
                }
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(imgStringList);
                imgInfo.setPosition(position);
                bundle.putParcelable("imginfo", imgInfo);
                intent.putExtras(bundle);
                GoodsDetailIntegralFlashBuyActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Fills the summary from the loaded item. The price line joins the flash price and the points
     * cost with " + ". When the comment text is empty a placeholder is shown; when the comment
     * score is empty the rating falls back to 5, otherwise it must parse as an integer.
     */
    @SuppressLint("")
    private void bindGoodsInfo(IntegralFlashBuyGoodsDetailsInfo goodsInfo) {

        if (isEnd) {
            downTimeText.setText("");
        }

        goodsNameText.setText(goodsInfo.getName());
        goodsPriceText.setText(goodsInfo.getFlash_price() + " + " + goodsInfo.getCost_point() + "");
        addressText.setText(goodsInfo.getAddress());
        commentsNumText.setText("(" + goodsInfo.getTotal() + ")");
        limitNumText.setText(goodsInfo.getQuota_num() + "");

        if (TextUtils.isEmpty(goodsInfo.getComment())) {
            commentText.setText("该商品暂无评论");
        } else {
            commentText.setText(goodsInfo.getComment());
        }

        if (TextUtils.isEmpty(goodsInfo.getCommentpoint())) {
            ratingBar.setRating(5);
        } else {
            ratingBar.setRating(Integer.parseInt(goodsInfo.getCommentpoint()));
        }

        subtitleText.setText(goodsInfo.getSubtitle());

        // Re-enables the spec row and reveals the buy button once data is bound.
        specsClickable = true;
        buyText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the cart badge is requested here; the item itself is requested from setupFragments.
     */
    @Override
    protected void loadData() {
        loadBadgeCount();
    }

    //判断商品是否被收藏
    private void loadCollectStatus() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.isCollected(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(@NonNull Object data) {
                    collected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int code, @NonNull Object data) {
                    collected = false;
                    collectIcon.setText(getResources().getString(R.string.icon_collect));
                }
            });
        }
    }


    //取消收藏
    private void cancelCollect() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.deleteCollect(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(@NonNull Object data) {
                    collected = false;
                    collectIcon.setText(getResources().getString(R.string.icon_collect));
                }

                @Override
                public void failed(int code, @NonNull Object data) {
                    DebugUtils.showToast(getBaseContext(), data.toString());
                }
            });
        }
    }

    /**
     * Popup modes passed to showSpecsPopup, plus the EventBus tag that triggers a badge refresh.
     * In this class the popup opens with MODE_DEFAULT from the specs row and MODE_BUY from the buy
     * button; buyNow sends the literal 5, the same value as TAG_FLASH_BUY, as the order screen's
     * "tag".
     */
    public interface ActivityModes {

        //规格弹窗的显示模式及刷新购物车的事件标记
        int MODE_DEFAULT = 0;
        int MODE_CART = 1;
        int MODE_BUY = 2;
        int TAG_FLASH_BUY = 5;
    }

    /**
     * Routes every registered click by view id; skuInfoList is created on each click and not used
     * by the shown cases.
     */
    @Override
    public void onClick(View v) {

        List<SkuInfo> skuInfoList = new ArrayList<>();

        switch (v.getId()) {

            case R.id.iftv_change_address://选择收货地址

                // The picker view is rebuilt and its area data reloaded on every open; only the
                // positive button writes the current province, city and district into addressText.
                View pickerView = createAreaPickerView();
                AddressAlertDialog dialog = new AddressAlertDialog(this).builder()
                        .setView(pickerView)
                        .setPositiveButton("", new View.OnClickListener() {
                            @SuppressLint("")
                            @Override
                            public void onClick(View v) {
                                addressText.setText(selectedProvince + " " + selectedCity + " " + selectedDistrict);
                            }
                        });
                dialog.setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.show();

                break;

            // Ignored while specsClickable is false.
            case R.id.rl_specs://选择商品属性
                if (specsClickable) {
                    showSpecsPopup(v, ActivityModes.MODE_DEFAULT);
                }

                break;

            case R.id.goodscomments://查看更多商品评价
                // The comments screen is opened only after the item has loaded, since its counts
                // come from goodsInfo.
                if (goodsInfo == null) {
                    break;
                }

                Intent intent = new Intent(this, GoodsCommentsActivity.class);
                CommentsNumBean commentsNumBean = new CommentsNumBean();
                commentsNumBean.setMednum(goodsInfo.getMednum());
                commentsNumBean.setBadnum(goodsInfo.getBadnum());
                commentsNumBean.setWelnum(goodsInfo.getWelnum());
                commentsNumBean.setId(goodsInfo.getId());
                commentsNumBean.setTotal(goodsInfo.getTotal());
                Bundle bundle = new Bundle();
                bundle.putParcelable("commentsnum", commentsNumBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.icon_collect://收藏或取消收藏
                // Chooses the action from the local collected flag, which loadCollectStatus and
                // the add and remove callbacks keep up to date.
                if (!collected) {
                    addCollect();
                } else {
                    cancelCollect();

                }
                break;
            case R.id.tv_buy://立即购买和团购

                // When any spec is unchosen or no SKU matches, the popup opens in buy mode instead
                // of buying. The || short-circuits, so getSelectedSku, which builds a key from
                // every chosen index, runs only when no index is -1.
                if (canBuy && goodsInfo != null) {

                    if (selectedSpecIndexes.containsValue(-1) || getSelectedSku() == null) {

                        showSpecsPopup(v, ActivityModes.MODE_BUY);
                    } else {

                        buyNow(getSelectedSku().getId(), buyNum);
                    }

                }
                break;

            case R.id.iv_back://返回

                this.finish();
                break;

            case R.id.icon_showcart://购物车

                startActivity(new Intent(this, CartToActivity.class));
                break;

            case R.id.share://分享

                share();
                break;

            case R.id.iv_home://商城首页

                // Sends the "open.home" broadcast before starting MainActivity and finishing this
                // page, so receivers of that action can act on the way back to home.
                Intent closeIntent = new Intent();
                closeIntent.setAction("open.home");
                sendBroadcast(closeIntent);
                Intent openIntent = new Intent(this, MainActivity.class);
                startActivity(openIntent);
                this.finish();
                break;
        }
    }

    /**
     * Posts the SKU id and quantity with the user's token. On success it opens the order
     * confirmation with tag 5, the item price and flashId; on failure it shows the error code. The
     * loading indicator is dismissed in both callbacks.
     */
    private void buyNow(String id, String num) {

        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.doOkHttpPostWithToken("/v1/goods_add")
                .addParam("id", id)
                .addParam("num", num)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {

                        ShoppingCart.getInstance().dismissLoading();

                        Intent intent = new Intent(getApplicationContext(), AffirmOrderActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putInt("tag", 5);
                        bundle.putString("price", goodsInfo.getPrice());
                        bundle.putString("flashid", flashId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void failed(int code, Object data) {

                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "errer" + code, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * When logged in, it adds the favourite and updates the icon only on success, with failures
     * ignored. When logged out, it opens the login screen with isBackHome set to false.
     */
    private void addCollect() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.addCollect(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(Object data) {
                    collected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));

                }

                @Override
                public void failed(int code, Object data) {

                }
            });
        } else {//未登录，转到登录界面
            Intent toIntent = new Intent(AppContext.getContext(), LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBackHome", false);
            toIntent.putExtras(bundle);
            startActivity(toIntent);
        }
    }


    /**
     * 显示规格选择条目
     * @param view 产生弹窗的视图
     * @param mode 不同模式下弹窗显示，默认为选择属性，加入购物车，直接购买
     */
    public void showSpecsPopup(View view, int mode) {

        // Builds a new full-width, wrap-height popup each time; focusable with a transparent
        // background and outside touches enabled, so a tap outside closes it. It is shown from the
        // top with a y offset equal to the display height, which pushes it down to the bottom, and
        // the window behind is dimmed to 0.6 until the dismiss listener restores it.
        View contentView = getLayoutInflater().inflate(R.layout.goodsdetails_cart, null);
        PopupWindow specsPopup = new PopupWindow();
        specsPopup.setContentView(contentView);

        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        specsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        specsPopup.setWidth(w);
        specsPopup.setFocusable(true);
        specsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        specsPopup.setOutsideTouchable(true);
        specsPopup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, h);

        setWindowAlpha(0.6f);
        specsPopup.setOnDismissListener(new SpecsDismissListener());
        //绑定弹窗内控件并设置监听
        bindPopupViews(contentView, specsPopup, mode);
    }

    /**
     * Runs on every close: restores full opacity, rebuilds the spec summary and recomputes
     * allSpecsSelected from the index map.
     */
    class SpecsDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            setWindowAlpha(1f);
            if (selectedSpecNames.size() > 0) {

                // Appends each non-empty choice followed by "/", so colour "red" and size "L" give
                // "red/L/" or "L/red/". The order follows HashMap iteration, not the spec order.
                String selected = "";
                Iterator<Map.Entry<String, String>> iterator = selectedSpecNames.entrySet().iterator();
                while (iterator.hasNext()) {

                    Map.Entry<String, String> entry = iterator.next();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(value + "")) {

                        selected = selected + value + "/";
                    }
                }
                selectedSpecsText.setText(selected);
            }
            allSpecsSelected = !selectedSpecIndexes.containsValue(-1);
            if (TextUtils.isEmpty(selectedSpecsText.getText())) {

                selectedSpecsText.setText("");
            }
        }
    }

    /**
     * Binds the popup's close icon, image, name, price, quantity buttons, mode-specific buttons
     * and the spec list. currentNumText and popupPriceText are reassigned to this popup's views on
     * each open.
     */
    private void bindPopupViews(View view, PopupWindow popup, int mode) {

        IconFontTextView dismissIcon = (IconFontTextView) view.findViewById(R.id.iftv_dismiss);
        dismissIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_goodsimg);

        Glide.with(getApplicationContext())
                .load(goodsInfo.getImg())
                .placeholder(R.drawable.moren)
                .error(R.drawable.morentu)
                .dontAnimate().into(imageView);

        TextView nameText = (TextView) view.findViewById(R.id.tv_popupgoodsname);
        nameText.setText(goodsInfo.getName());

        popupPriceText = (TextView) view.findViewById(R.id.tv_popupgoodsprice);
        popupPriceText.setText(goodsInfo.getPrice() + "");

        bindQuantityControls(view);

        popupAddCartText = (TextView) view.findViewById(R.id.tv_addcart);
        popupOrderText = (TextView) view.findViewById(R.id.tv_affirmorder);

        // Chooses which action button the popup shows; MODE_DEFAULT also greys the order button
        // when the sale has ended.
        switch (mode) {

            case ActivityModes.MODE_DEFAULT://显示属性选择：加减数量，直接购买
                popupAddCartText.setVisibility(View.GONE);
                popupOrderText.setVisibility(View.VISIBLE);
                popupOrderText.setText("");
                if (isEnd) {
                    popupOrderText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                }
                break;

            case ActivityModes.MODE_CART://显示属性选择：加减数量，加入购物车
                popupOrderText.setVisibility(View.GONE);
                popupAddCartText.setVisibility(View.VISIBLE);
                break;

            case ActivityModes.MODE_BUY://直接购买

                popupAddCartText.setVisibility(View.GONE);
                popupOrderText.setVisibility(View.VISIBLE);
                break;
        }

        //直接购买
        popupOrderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<SkuInfo> skuInfoList = new ArrayList<>();//选中的商品（sku）
                // Nothing happens after the sale has ended. Otherwise the checks run in order: an
                // unchosen spec, then zero stock for the matched SKU, then canBuy; getStoreNums
                // and getSelectedSku run only after every spec has a value.
                if (!isEnd) {

                    if (selectedSpecIndexes.containsValue(-1)) {

                        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    } else if (getStoreNums() == 0) {

                        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    } else if ((canBuy) == true) {
                        buyNow(getSelectedSku().getId(), buyNum);
                    } else if (isEnd) {

                        popupOrderText.setText("");
                        popupOrderText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                    } else {

                        popupOrderText.setText("");
                        popupOrderText.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                    }
                }
            }
        });

        //添加到购物车

        popupAddCartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires a complete selection and non-zero stock; it sends the quantity shown in
                // the popup counter and closes the popup only after issuing the request.
                if (allSpecsSelected) {

                    if (getStoreNums() == 0) {

                        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    } else {
                        addToCart(getSelectedSku().getId(), currentNumText.getText() + "");
                        popup.dismiss();
                    }
                } else {

                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initSpecsList(view);
        List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        // With no specs there is nothing to choose, so the selection counts as complete and
        // getSelectedSku falls back to the first SKU.
        if (goodsInfo.getSpecses().size() < 1) {

            allSpecsSelected = true;
        }
    }

    /**
     * Posts the SKU id and quantity to the cart endpoint; success and failure both dismiss the
     * loading indicator and show a toast.
     */
    private void addToCart(String id, String num) {
        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.newBuilder("/v1/cart_add")
                .addParam("id", id)
                .addParam("num", num)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object data) {
                        ShoppingCart.getInstance().dismissLoading();


                        Toast.makeText(getApplicationContext(), "添加购物车成功！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void failed(int code, Object data) {

                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "errer" + code, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * With specs, it returns the SKU whose specs_key equals the key built from the current
     * choices, or null when none matches. Without specs, it returns the first SKU, so the SKU list
     * must then hold at least one entry.
     */
    private SkuInfo getSelectedSku() {

        SkuInfo selectedSku;
        if (goodsInfo.getSpecses().size() != 0) {

            List<SkuInfo> sku_list = goodsInfo.getSkulist();
            for (int index = 0; index < sku_list.size(); index++) {

                selectedSku = sku_list.get(index);
                if (selectedSku.getSpecs_key().equals(buildSpecsKey())) {

                    return selectedSku;
                }
            }
        } else {
            selectedSku = goodsInfo.getSkulist().get(0);
            return selectedSku;
        }
        return null;
    }

    /**
     * Builds ";specId:valueId" for each spec in ascending position order and closes the key with
     * ";". Spec ids 10 and 20 with chosen value ids a and b give ";10:a;20:b;". The TreeMap order
     * keeps index equal to the key when positions run 0 to n-1.
     */
    private String buildSpecsKey() {

        String specsKey = "";
        List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : selectedSpecIndexes.entrySet()) {

            Object key = entry.getKey();
            Object value = entry.getValue();
            specsKey = specsKey + ";" + specsList.get((Integer) key).getId();
            specsKey = specsKey + ":" + specsList.get(index).getValue().get((Integer) value).getId();
            index++;
        }
        specsKey = specsKey + ";";

        return specsKey;
    }

    //点击加减按钮改变商品数量
    private void bindQuantityControls(View view) {

        ImageView decNumIcon = (ImageView) view.findViewById(R.id.iv_decnum);
        ImageView addNumIcon = (ImageView) view.findViewById(R.id.iv_addnum);
        currentNumText = (TextView) view.findViewById(R.id.tv_currentnum);
        // The new popup shows 1, so the quantity bought starts again at 1 too.
        buyNum = "1";

        addNumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current count is read back from the popup's counter text rather than from
                // buyNum.
                int currentnum = Integer.parseInt(currentNumText.getText() + "");

                // With specs and an incomplete choice, the count can rise up to the quota. With a
                // complete choice, it is clamped down to the SKU stock if above it, or raised by
                // one while below it. For quota 3, count 2 and a spec still open, the count
                // becomes 3.
                if (goodsInfo.getSpecses().size() > 0) {

                    if (getQuotaNum() < currentnum) {

                        Toast.makeText(getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getQuotaNum() > currentnum && selectedSpecIndexes.containsValue(-1)) {

                        currentNumText.setText((currentnum + 1) + "");
                        buyNum = (currentnum + 1) + "";

                    } else if (getQuotaNum() == currentnum && selectedSpecIndexes.containsValue(-1)) {

                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();

                    } else if (!selectedSpecIndexes.containsValue(-1) && getStoreNums() < currentnum) {

                        currentNumText.setText(getStoreNums() + "");
                        buyNum = getStoreNums() + "";

                    } else if (!selectedSpecIndexes.containsValue(-1) && getStoreNums() > currentnum) {

                        currentNumText.setText((currentnum + 1) + "");
                        buyNum = (currentnum + 1) + "";
                    } else {

                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Without specs, only the quota limits the count: with quota 3 the plus button
                    // stops at 3 and then shows the maximum-reached toast.
                    if (getQuotaNum() < currentnum) {

                        Toast.makeText(getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getQuotaNum() > currentnum) {

                        currentNumText.setText((currentnum + 1) + "");
                        buyNum = (currentnum + 1) + "";
                    } else {

                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        decNumIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentnum = Integer.parseInt(currentNumText.getText() + "");

                // The count never goes below 1.
                if (currentnum > 1) {

                    currentNumText.setText((currentnum - 1) + "");
                    buyNum = (currentnum - 1) + "";
                }
            }
        });
    }

    /**
     * Returns 1 before the item loads. After that it parses quota_num, and Integer.parseInt throws
     * NumberFormatException if that text is not a number.
     */
    public int getQuotaNum() {
        int i = 1;
        if (goodsInfo != null) {
            i = Integer.parseInt(goodsInfo.getQuota_num());
        }
        return i;
    }

    /**
     * Returns 0 when no SKU matches the current choices, which the popup treats as out of stock;
     * otherwise it parses the SKU's store_nums.
     */
    public int getStoreNums() {
        String s = "";
        SkuInfo sku = getSelectedSku();
        if (sku == null) {
            return 0;
        }
        s = sku.getStore_nums();
        return Integer.parseInt("" + s);
    }

    //POPWINDOW中规格选择
    private void initSpecsList(View view) {

        // The list is hidden when the item has no specs; each row shows one spec's name and its
        // values as a tag flow.
        specsList = (ListView) view.findViewById(R.id.lv_specs);

        final List<GoodsDetailsInfo.Specs> specList = goodsInfo.getSpecses();
        if (specList.size() > 0) {

            specsList.setVisibility(View.VISIBLE);
        } else {
            specsList.setVisibility(View.GONE);
        }
        specsAdapter = new CommonAdapter<GoodsDetailsInfo.Specs>(getBaseContext(), R.layout.item_lv_specs, specList) {
            @Override
            protected void convert(ViewHolder viewHolder, GoodsDetailsInfo.Specs item, final int position) {
                bindSpecItem(viewHolder, item, position);
            }

            protected void bindSpecItem(ViewHolder viewHolder, GoodsDetailsInfo.Specs item, final int position) {

                viewHolder.setText(R.id.tv_specs, specList.get(position).getName());

                final TagFlowLayout localTagFlowLayout = (TagFlowLayout) viewHolder.getView(R.id.tfl_specs);

                final List<GoodsDetailsInfo.Specs.ValueBean> specValueList = specList.get(position).getValue();
                TagAdapter<GoodsDetailsInfo.Specs.ValueBean> tagAdapter = new TagAdapter<GoodsDetailsInfo.Specs.ValueBean>(specValueList) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetailsInfo.Specs.ValueBean valueBean) {

                        TextView tv = (TextView) LayoutInflater.from(GoodsDetailIntegralFlashBuyActivity.this.getApplicationContext())
                                .inflate(R.layout.item_specs, parent, false);
                        tv.setText(valueBean.getName());

                        return tv;
                    }
                };

                localTagFlowLayout.setAdapter(tagAdapter);
                // Reapplies a choice made earlier, so reopening the popup shows the previous
                // selection.
                if (selectedSpecIndexes.get(position) != -1) {

                    tagAdapter.setSelectedList(new int[]{selectedSpecIndexes.get(position)});
                }
                //选择列表中每一规格（标签）
                localTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                        // Stores the tapped value in both maps; if the set held several values,
                        // the last one visited wins.
                        for (Integer select : selectPosSet) {

                            String specName = specValueList.get(select).getName();
                            //更新popupwindow显示的列表
                            selectedSpecNames.put(specList.get(position).getName(), specName);
                            //更新存放选择值索引的列表
                            selectedSpecIndexes.put(position, select);
                        }

                        // An empty set means the user cleared the row, so it is marked unchosen
                        // again.
                        if (selectPosSet.size() == 0) {

                            selectedSpecIndexes.put(position, -1);//规格行未选择则记录为-1
                            selectedSpecNames.put(specList.get(position).getName(), "");

                        }

                        if (selectedSpecIndexes.containsValue(-1)) {//选择规格是否完整
                            allSpecsSelected = false;

                        } else {

                            // Once every row has a value, the popup price switches to the matched
                            // SKU's sell price; if no SKU matches, the price stays as it was.
                            allSpecsSelected = true;
                            SkuInfo mSku = getSelectedSku();

                            if (mSku != null) {
                                popupPriceText.setText(mSku.getSell_peice() + "");
                            }
                        }
                    }
                });
            }
        };
        specsList.setAdapter(specsAdapter);
    }

    //监听启用（true）或禁用（false）商品fragment的滑动
    @Override
    public void onResult2(boolean flag) {

        if (flag) {
            pullRefreshLayout.setCanRefresh(true);
        } else {
            pullRefreshLayout.setCanRefresh(false);
        }
    }

    //弹窗显示时控制背景透明度
    public void setWindowAlpha(float alpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Inflates the three-wheel layout, binds the wheels and fills them; it must run before the
     * dialog shows, because the positive button reads the selected* fields that this setup fills.
     */
    private View createAreaPickerView() {

        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone, null);
        //绑定视图，设置滑轮适配器参数和数据
        bindWheelViews(view);

        setupAreaPicker();
        return view;
    }

    private void bindWheelViews(View view) {

        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);

    }

    /**
     * The data must be loaded before the province adapter is built; the listeners are attached
     * before updateCityWheel, which also refreshes the district wheel.
     */
    private void setupAreaPicker() {
        loadAreaData();

        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        addWheelListeners();

        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * Each listener is attached to one wheel, so in practice the province wheel refreshes the
     * cities, the city wheel refreshes the districts, and the district wheel records the district
     * and its zipcode.
     */
    private void addWheelListeners() {

        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = districtMap.get(selectedCity)[newValue];
                    selectedZipcode = zipcodeMap.get(selectedDistrict);
                }
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = districtMap.get(selectedCity)[newValue];
                    selectedZipcode = zipcodeMap.get(selectedDistrict);
                }
            }
        });

        districtWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = districtMap.get(selectedCity)[newValue];
                    selectedZipcode = zipcodeMap.get(selectedDistrict);
                }
            }
        });
    }

    /**
     * Reads the city at the city wheel's position, using "" when the province has no cities, then
     * lists that city's districts or a single blank entry and resets the district wheel to its
     * first row.
     */
    private void updateDistrictWheel() {
        int index = cityWheel.getCurrentItem();
        String[] cities = cityMap.get(selectedProvince);
        selectedCity = cities.length == 0 ? "" : cities[index];

        String[] districts = districtMap.get(selectedCity);
        if (districts == null || districts.length == 0) {
            districts = new String[]{""};
        }

        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, districts));
        districtWheel.setCurrentItem(0);
        selectedDistrict = districts[0];
    }

    /**
     * Takes the province at the wheel's position, lists its cities (a single blank entry when none
     * are stored) and resets the city wheel to the first row before refreshing the districts.
     */
    private void updateCityWheel() {
        int index = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[index];

        String[] cities = cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }

        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    /**
     * 加载省市区数据
     */
    protected void loadAreaData() {
        // Any failure is caught and printed, which can leave the maps partly filled. Because all
        // maps are keyed by name, a later city or district with the same name replaces the earlier
        // entry.
        try {
            List<CityModel> cityList;
            DistrictModel[] districts;
            List<ProvinceModel> provinceList = AreaDb.getInstance().provinces;
            // The first province, city and district become the default selection shown before any
            // wheel moves.
            if (provinceList != null && !provinceList.isEmpty()) {
                // 默认显示的省市区
                selectedProvince = provinceList.get(0).getName();
                cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0)
                            .getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipcode = districtList.get(0).getZipcode();
                }
            }
            provinceNames = new String[provinceList.size()];
            // 遍历所有省的数据
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                // 遍历省下面的所有市的数据
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j)
                            .getDistrictList();
                    String[] distrinctNameArray = new String[districtList
                            .size()];
                    districts = new DistrictModel[districtList.size()];
                    // 遍历市下面所有区/县的数据
                    for (int k = 0; k < districtList.size(); k++) {
                        // 区/县对于的邮编，保存到zipcodeMap
                        districts[k] = new DistrictModel(districtList.get(k)
                                .getName(), districtList.get(k).getZipcode());
                        zipcodeMap.put(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        distrinctNameArray[k] = districts[k].getName();
                    }
                    // 市-区/县的数据，保存到districtMap
                    districtMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到cityMap
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the countdown so it no longer ticks after the activity is gone, and unregisters from
     * EventBus to balance the constructor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only the flash-buy tag refreshes the cart badge, and other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag) {

            case ActivityModes.TAG_FLASH_BUY:

                loadBadgeCount();
                break;
        }
    }

    /**
     * Fetches the cart count; a failure leaves the badge unchanged.
     */
    private void loadBadgeCount() {

        ApiRequest.getBadge(new BaseCallBack() {
            @Override
            public void success(Object data) {

                BadgeBean badgeInfo = (BadgeBean) data;
                updateBadge(badgeInfo);
            }

            @Override
            public void failed(int code, Object data) {
            }
        });
    }

    /**
     * Attaches the badge to the cart icon on each update and sets the count taken from the
     * response's cart field.
     */
    private void updateBadge(BadgeBean badge) {

        if (cartBadge == null) {

            cartBadge = new BadgeView(getApplicationContext());
        }
        //设置badgeview的位置
        cartBadge.setTargetView(cartIcon);
        cartBadge.setBadgeCount(badge.getCart());
    }
}
