/*
 * Shows one flash-sale item and lets the user buy it. The item is fetched by the intent's "id"
 * extra. The success handler fills the banner, the text fields, the spec rows and the picture and
 * format fragments. It then sets buyEnabled and a countdown from is_end, start_time, end_time, the
 * server's now, max_num and order_num. A popup lets the user pick spec values and a quantity.
 * Choices are stored in selectedSpecsIndex and specsValueMap, and getSelectedSku matches them
 * against the SKU list before goods_add is posted and the order screen opens. Two pull layouts
 * slide the page between the main scroll view and the detail fragments. Most handlers dereference
 * goodsInfo, so they need the fetch to have succeeded.
 */
package com.soltevel.yuanmeng.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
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
import com.soltevel.yuanmeng.views.widgets.BottomScrollView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.OnWheelChangedListener;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.adapters.ArrayWheelAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.c.device.AppContext;
import com.c.device.DeviceInfo;

import io.techery.properratingbar.ProperRatingBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the BooleanResultListener handed to all three detail fragments, and
 * onResult2 is its callback. It is also the click listener for every button on the main page,
 * dispatched by view id in onClick.
 */
public class GoodsDetailsFlashBuyActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {

    /**
     * Modes for the spec popup, used by setupPopup. ZERO shows only the buy button, grayed when
     * the sale has ended. ONE shows only the add-to-cart button and TWO only the buy button. THREE
     * leaves both as the layout inflates them. The specs row opens the popup with ZERO and the buy
     * button opens it with TWO.
     */
    public interface StatusCodes {
        int STATUS_ZERO = 0;
        int STATUS_ONE = 1;
        int STATUS_TWO = 2;
        int STATUS_THREE = 3;
    }

    /**
     * Null until loadGoodsDetail succeeds. Replaced by each successful fetch, and read by the
     * countdown on every tick.
     */
    private GoodsDetailsInfo goodsInfo;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private IconFontTextView backIcon;
    private IconFontTextView homeIcon;
    private View commentsView;
    private RelativeLayout titleBar;
    private RefreshLoadMoreLayout topRefreshLayout;
    private RefreshLoadMoreLayout bottomRefreshLayout;
    private IconFontTextView changeAddressIcon;
    private TextView addressView;
    private BGABanner banner;
    private View specsView;
    private ListView specsListView;
    /**
     * Rebuilt each time a popup opens, so its rows always come from the current goodsInfo spec
     * list.
     */
    private CommonAdapter<GoodsDetailsInfo.Specs> specsAdapter;
    private TextView selectedSpecsView;
    private TextView currentNumView;
    /**
     * Points at the price view of the most recently opened popup. The tag listener writes the
     * matched SKU's sell price into it once every spec row has a choice.
     */
    private TextView priceView;
    private TextView commentsNumView;
    private TextView commentPointView;
    private ProperRatingBar ratingBar;
    private TextView commentShowView;
    /**
     * Filled by loadAreaData. Index i here is the same item as index i on provinceWheel, which is
     * how updateCityWheel turns a wheel position into a province name.
     */
    protected String[] provinceNames;
    private TextView subtitleView;
    private TextView addCartView;
    private TextView popupAddCartView;
    /**
     * The format fragment, seen through its listener interface. After a successful fetch it
     * receives the whole goodsInfo.
     */
    private ObjectResultListener formatView;
    /**
     * The picture fragment, seen through its listener interface. After a successful fetch it
     * receives only the content string.
     */
    private StringResultListener pictureView;
    private IconFontTextView collectIcon;
    private TextView limitNumView;
    private TextView downTimeView;
    /**
     * At most one timer runs. startCountDown cancels the old one before replacing it, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    private View shareView;
    private String goodsId;
    /**
     * Created lazily by the first showBadge call and then reused, so later badge refreshes only
     * change the count.
     */
    private BadgeView badgeView;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    /**
     * Keyed by name, so a city name found under two provinces keeps only the array put last. The
     * same holds for district names in the two maps below.
     */
    protected Map<String, String[]> provinceCityMap = new HashMap<>();
    protected Map<String, String[]> cityDistrictMap = new HashMap<>();
    protected Map<String, String> districtZipMap = new HashMap<>();
    protected String selectedProvince;
    protected String selectedCity;
    /**
     * The empty default stays until the district wheel or loadAreaData sets a name. The positive
     * address button reads these fields as they are.
     */
    protected String selectedDistrict = "";
    protected String selectedZipCode = "";

    private BottomScrollView scrollView;
    private RelativeLayout detailLayout;
    /**
     * Set while a slide animation runs. animateTopBar ignores calls made during that time, and the
     * flag is cleared in onAnimationEnd.
     */
    private boolean animating = false;
    /**
     * Distance that keeps the bottom layout just off screen. It is set once in initFragments and
     * is the start point of updateTranslation for that layout.
     */
    private int translationHeight;
    private RadioGroup tabGroup;
    private FrameLayout fragmentContainer;
    /**
     * Reused field, but a fresh transaction is begun each time before it is used, and each one is
     * committed once.
     */
    private FragmentTransaction fragmentTransaction;

    private Fragment currentFragment;
    private RadioButton currentRadio;
    private GoodsPictureDetailsFragment pictureFragment;
    private GoodsDetailFormatFragment formatFragment;
    private GoodsDetailsServiceFragment serviceFragment;
    private RadioButton pictureRadio;
    private RadioButton formatRadio;
    private RadioButton serviceRadio;
    private IconFontTextView cartIcon;
    private TextView affirmOrderView;
    private TextView buyView;

    /**
     * Gate for opening the popup from the specs row. showGoodsInfo sets it to true after a fetch.
     */
    private boolean specsSelectable = true;
    /**
     * key - specs name, value - value
     *
     * <br><br>规格名：规格值
     */
    private Map<String, String> specsValueMap = new HashMap<>();
    /**
     * Maps a spec row position to the chosen tag index, with -1 meaning that row is still
     * unchosen. A TreeMap keeps iteration in row order, which getSpecsKey depends on. When the
     * goods have no specs it stays empty, so containsValue(-1) is false.
     */
    private Map<Integer, Integer> selectedSpecsIndex = new TreeMap<>();
    /**
     * specs selection complete
     */
    private boolean specsComplete = false;

    /**
     * Quantity as text, shared between the popup's quantity buttons, the main buy button and the
     * popup's buy button. It survives between popups, so a reopened popup starts from the last
     * count.
     */
    private String buyNum = "1";
    /**
     * Mirrors the icon state. Only success callbacks of the collect calls change it, so a failed
     * call leaves both the flag and the icon as they were.
     */
    private boolean collected = false;
    /**
     * Recomputed in the fetch success handler. Ended, upcoming or sold-out states clear it, and
     * the buy paths check it before ordering.
     */
    private boolean buyEnabled = true;
    private boolean defaultEnabled = true;
    /**
     * Starts true, so the page counts as ended until a fetch reports is_end.
     */
    private boolean flashEnded = true;

    /**
     * Registering in the constructor subscribes the instance before onCreate runs. The matching
     * unregister is in onDestroy.
     */
    public GoodsDetailsFlashBuyActivity() {
        EventBus.getDefault().register(this);
    }

    /**
     * Layout handed to BaseActivity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_goodsdetails;
    }

    /**
     * Shows the shared loading indicator, looks up every view on the page and ends with
     * initFragments, which starts the detail fetch. The views must be found first because the
     * fetch callback and the listeners write to them.
     */
    @Override
    protected void initViews() {
        ShoppingCart.getInstance().showLoading(this);
        scrollView = (BottomScrollView) findViewById(R.id.sv);
        detailLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail);
        tabGroup = (RadioGroup) findViewById(R.id.rg_moredetail);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
        pictureRadio = (RadioButton) findViewById(R.id.rb_picture);
        // The picture tab is the first radio marked current because initFragments shows the
        // picture fragment first.
        currentRadio = pictureRadio;
        formatRadio = (RadioButton) findViewById(R.id.rb_format);
        serviceRadio = (RadioButton) findViewById(R.id.rb_service);
        cartIcon = (IconFontTextView) findViewById(R.id.icon_showcart);
        addCartView = (TextView) findViewById(R.id.tv_addcart);
        // The page-level add-to-cart button is hidden. From the main page the user can only buy;
        // adding to the cart is offered inside the popup in mode ONE.
        addCartView.setVisibility(View.GONE);
        buyView = (TextView) findViewById(R.id.tv_buy);
        goodsNameView = (TextView) findViewById(R.id.tv_goodsname);
        goodsPriceView = (TextView) findViewById(R.id.tv_goodsprice);
        addressView = (TextView) findViewById(R.id.tv_address);
        backIcon = (IconFontTextView) findViewById(R.id.iv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.iv_home);
        commentsView = findViewById(R.id.goodscomments);
        titleBar = (RelativeLayout) findViewById(R.id.rl_bar);
        topRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.trl_top_refresh);
        bottomRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.trl_bottom_refresh);
        changeAddressIcon = (IconFontTextView) findViewById(R.id.iftv_change_address);
        addressView = (TextView) findViewById(R.id.tv_address);
        banner = (BGABanner) findViewById(R.id.mContentBanner);
        specsView = findViewById(R.id.rl_specs);
        selectedSpecsView = (TextView) findViewById(R.id.tv_seletedspecs);
        commentsNumView = (TextView) findViewById(R.id.tv_commentsnum);
        commentPointView = (TextView) findViewById(R.id.tv_commentpoint);
        ratingBar = (ProperRatingBar) findViewById(R.id.rating_bar);
        commentShowView = (TextView) findViewById(R.id.tv_comments_show_one);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        collectIcon = (IconFontTextView) findViewById(R.id.icon_collect);
        limitNumView = (TextView) findViewById(R.id.tv_limit_num);
        downTimeView = (TextView) findViewById(R.id.tv_down_time);
        shareView = findViewById(R.id.share);

        initFragments();
    }

    /**
     * Wires the tab switch and the click targets. It uses views that initViews must already have
     * found.
     */
    @Override
    protected void initEvent() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new transaction is begun on every check change and committed at the end, even
                // when the tapped tab was already current and nothing was queued.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rb_picture:
                        //skip if this fragment is already shown
                        if (currentFragment != pictureFragment) {
                            fragmentTransaction.show(pictureFragment);
                            // The old fragment is hidden before currentFragment moves, so the
                            // reference still names the fragment being replaced.
                            fragmentTransaction.hide(currentFragment);
                            currentFragment = pictureFragment;
                            // The new tab is colored black before currentRadio moves, then the
                            // previous tab is colored gray, so exactly one tab looks active.
                            pictureRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = pictureRadio;
                        }
                        break;
                    case R.id.rb_format:
                        if (currentFragment != formatFragment) {
                            fragmentTransaction.show(formatFragment);
                            fragmentTransaction.hide(currentFragment);
                            currentFragment = formatFragment;
                            formatRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = formatRadio;
                        }
                        break;
                    case R.id.rb_service:
                        if (currentFragment != serviceFragment) {
                            fragmentTransaction.show(serviceFragment);
                            fragmentTransaction.hide(currentFragment);
                            currentFragment = serviceFragment;
                            serviceRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = serviceRadio;
                        }
                        break;
                }
                fragmentTransaction.commit();
            }
        });

        cartIcon.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        initRefreshLayouts();
        changeAddressIcon.setOnClickListener(this);
        specsView.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * The top layout's pull-up slides the detail fragments in, and the bottom layout's pull-down
     * slides the main page back. Pull-to-refresh is off on top and load-more is off at the bottom.
     * The bottom refresh starts disabled until onResult2 turns it on.
     */
    private void initRefreshLayouts() {
        //top refresh
        topRefreshLayout.setLoadMoreReleaseText("松开查看更多");
        topRefreshLayout.setLoadMoreUpText("上拉查看更多");
        topRefreshLayout.setonBackNormalStatusText("正在查看");
        topRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The slide is started and the load-more state is ended at once, so the layout
                // does not stay in its loading pose while the page moves.
                animateTopBar(true);
                topRefreshLayout.stopLoadMore();
            }
        }));
        topRefreshLayout.setCanRefresh(false);

        //bottom refresh
        bottomRefreshLayout.setPullDownText("下拉回到首页");
        bottomRefreshLayout.setPullRefreshText("松开回到首页");
        bottomRefreshLayout.setOnRefreshText("正在回到首页");
        bottomRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // Slides the main page back with factor 1 to 0, then ends the refresh at once so
                // the bottom layout resets.
                animateTopBar(false);
                bottomRefreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        bottomRefreshLayout.setCanLoadMore(false);
    }

    /**
     * Runs a 600 ms animation of a factor, from 0 to 1 for up and from 1 to 0 for down. The update
     * listener feeds each value to updateTranslation, which moves both layouts. The translation
     * comes from that listener, not from the property name given to the animator.
     */
    private void animateTopBar(boolean up) {

        int startValue;
        int endValue;
        if (up) {
            startValue = 0;
            endValue = 1;
        } else {
            startValue = 1;
            endValue = 0;
        }
        // A call made while a slide is running is dropped, not queued, so a second pull during the
        // animation has no effect.
        if (!animating) {
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "xxx", startValue, endValue)
                    .setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factior = (float) animation.getAnimatedValue();
                    updateTranslation(factior);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The title bar disappears as the details slide up and comes back as the main
                    // page slides down. Both happen at animation start, not end.
                    if (up) {
                        titleBar.setVisibility(View.GONE);
                    } else {
                        titleBar.setVisibility(View.VISIBLE);
                    }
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
     * Parses both strings as yyyy-MM-dd HH:mm:ss and returns end minus start in milliseconds. On
     * the same day, 10:00:00 to 10:00:05 gives 5000, and swapping the arguments gives -5000. A
     * parse error is only printed, and the Date left null then throws NullPointerException at
     * getTime.
     */
    private Long getTimeDiff(String start, String end) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(start);
            d2 = df.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d1.getTime();
        return d2.getTime() - diff;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Values of 10 or more, and negative values, are
     * returned as plain decimal text, so 12 stays "12".
     */
    private String padTime(long time) {
        if (time >= 0 && time <= 9)
            return "0" + time;
        else
            return "" + time;
    }

    /**
     * Replaces any running timer with one that lasts the given milliseconds and ticks once a
     * second. Each tick rewrites downTimeView.
     */
    private void startCountDown(Long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millis) {
                // Splits the remaining time into days, hours, minutes and seconds. For example,
                // 90061000 ms is 90061 s, giving 1 day, hour 25 % 24 = "01", minute 1501 % 60 =
                // "01" and second 90061 % 60 = "01". Days are not padded.
                String day = "" + millis / 1000 / 60 / 60 / 24;
                String hour = padTime(millis / 1000 / 60 / 60 % 24);
                String minute = padTime(millis / 1000 / 60 % 60);
                String second = padTime(millis / 1000 % 60);
                // Chooses the ending text when now is after start_time, and the starting text
                // otherwise. Both values come from the loaded goodsInfo, which ticks do not
                // refresh, so one timer always shows the same suffix.
                if (getTimeDiff(goodsInfo.getStart_time(), goodsInfo.getNow()) > 0) {
                    downTimeView.setText(day + "天" + hour + "时" + minute + "分" + second + "秒后结束");
                } else {
                    downTimeView.setText(day + "天" + hour + "时" + minute + "分" + second + "秒后开始");
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    /**
     * At factor 0 the top layout is in place and the bottom layout sits translationHeight below.
     * At factor 1 the top moves up by the screen height minus the status bar height and the bottom
     * reaches 0. With a 1920 px screen and a 60 px status bar, translationHeight is 1860, and
     * factor 0.5 puts the top at -930 and the bottom at 930.
     */
    private void updateTranslation(float factior) {
        topRefreshLayout.setTranslationY((-DeviceInfo.getScreenHeight() + DeviceInfo.getStatusBarHeight()) *
                factior);
        bottomRefreshLayout.setTranslationY(translationHeight - translationHeight * factior);
    }

    /**
     * Builds a web share card from goodsInfo: its share URL, a thumbnail of its image and its
     * name. It then opens the share panel with shareListener. It needs the fetch to have
     * succeeded.
     */
    private void share() {
        UMWeb web = new UMWeb(goodsInfo.getShareurl());
        web.setTitle("示例商城");
        web.setThumb(new UMImage(this, ApiUrls.thumbnailUrl(goodsInfo.getImg(), true)));
        web.setDescription(goodsInfo.getName());
        new ShareAction(this).withMedia(web).setCallback(shareListener).open();
    }

    /**
     * Reports each share outcome in a toast. The WEIXIN_FAVORITE platform gets the
     * saved-to-favorites text instead of the shared text.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(GoodsDetailsFlashBuyActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GoodsDetailsFlashBuyActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsDetailsFlashBuyActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsDetailsFlashBuyActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Parks the bottom layout one translationHeight below before anything is drawn, then starts
     * the fetch. The request only starts here, and its success handler uses formatView and
     * pictureView, which are assigned just below.
     */
    private void initFragments() {
        translationHeight = DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight();
        bottomRefreshLayout.setTranslationY(translationHeight);
        loadGoodsDetail();

        pictureFragment = new GoodsPictureDetailsFragment();
        pictureView = pictureFragment;
        pictureFragment.setListener(this);
        formatFragment = new GoodsDetailFormatFragment();
        formatView = formatFragment;
        formatFragment.setListener(this);
        serviceFragment = new GoodsDetailsServiceFragment();
        serviceFragment.setListener(this);

        // All three fragments are added at once and switched with show and hide, so each keeps its
        // own state. The picture fragment is the visible one, to match currentRadio.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container, pictureFragment);
        fragmentTransaction.add(R.id.fl_container, formatFragment);
        fragmentTransaction.add(R.id.fl_container, serviceFragment);
        fragmentTransaction.show(pictureFragment);
        fragmentTransaction.hide(formatFragment);
        fragmentTransaction.hide(serviceFragment);
        currentFragment = pictureFragment;
        fragmentTransaction.commit();
    }

    /**
     * Marks every spec row as unchosen: its name maps to "" and its position to -1. Two rows give
     * {0:-1, 1:-1}. It runs once per successful fetch, and put overwrites any earlier entry for
     * the same row.
     */
    private void initSpecs() {
        List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        for (int i = 0; i < specsList.size(); i++) {
            specsValueMap.put(specsList.get(i).getName(), "");
            selectedSpecsIndex.put(i, -1);
        }
    }

    /**
     * Reads the item id from the intent and fetches its flash-sale details. On failure it shows
     * the error code and closes the screen. On success it fills the page and sets the buy state.
     */
    private void loadGoodsDetail() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("id");
        GoodsDetailsApi.fetchFlashBuyDetails(this, goodsId, new BaseCallBack() {
            @Override
            public void success(@NonNull Object obj) {
                goodsInfo = (GoodsDetailsInfo) obj;
                // is_end must be numeric text. "1" means ended, any other number means not ended,
                // and non-numeric text throws NumberFormatException.
                flashEnded = Integer.parseInt(goodsInfo.getIs_end()) == 1;
                formatView.onResult(goodsInfo);
                pictureView.onResult(goodsInfo.getContent());
                initBanner(goodsInfo.getImgs());
                showGoodsInfo(goodsInfo);
                initSpecs();
                checkCollected();
                // If the sale has ended, the button is grayed and disabled. Otherwise the code
                // takes timeDiff = now minus start. A positive value means the sale is under way;
                // zero or negative means it has not started, so a sale starting at exactly now
                // counts as upcoming.
                if (flashEnded) {
                    buyView.setText("立即购买");
                    buyView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this
                            .getApplicationContext(), R.color.colorGray));
                    buyEnabled = false;
                } else {
                    Long timeDiff = getTimeDiff(goodsInfo.getStart_time(), goodsInfo.getNow());
                    if (timeDiff > 0) {
                        setOngoingState();
                    } else {
                        setUpcomingState();
                    }
                }
                // Runs after every branch, so a sold-out item stays disabled even when the sale is
                // under way.
                updateBuyStateByStock();
            }

            @Override
            public void failed(int errorCode, @NonNull Object obj) {
                Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "errer" + errorCode, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Disables buying only when max_num equals order_num exactly. For example, 50 and 50 disables
     * it, while 50 and 49 leaves the earlier state. Both values must be numeric text.
     */
    private void updateBuyStateByStock() {
        if (Integer.parseInt(goodsInfo.getMax_num()) == Integer.parseInt(goodsInfo
                .getOrder_num())) {
            buyView.setText("立即购买");
            buyView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
            buyEnabled = false;
        }
    }

    /**
     * Counts down from now to end_time. Buying is enabled when max_num is at least order_num, so
     * 100 against 40 enables it. updateBuyStateByStock then disables it again only when the two
     * are equal.
     */
    private void setOngoingState() {
        Long timeDiff = getTimeDiff(goodsInfo.getNow(), goodsInfo.getEnd_time());
        startCountDown(timeDiff);
        if (Integer.parseInt(goodsInfo.getMax_num()) >= Integer.parseInt(goodsInfo
                .getOrder_num())) {
            buyView.setText("立即购买");
            buyView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorLightRed));
            buyEnabled = true;
        } else {
            buyView.setText("立即购买");
            buyView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
            buyEnabled = false;
        }
    }

    /**
     * Counts down from now to start_time and keeps the button gray and disabled for the whole
     * countdown.
     */
    private void setUpcomingState() {
        Long timeDiff = getTimeDiff(goodsInfo.getNow(), goodsInfo.getStart_time());
        startCountDown(timeDiff);
        buyView.setText("立即购买");
        buyView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
        buyEnabled = false;
    }

    /**
     * Each banner item is the image URL, loaded with Glide without animation. A tap copies the
     * full image list and the tapped position into an ImgInfo parcel under "imginfo" and opens
     * ZoomInActivity.
     */
    private void initBanner(String[] imgUrls) {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide.with(GoodsDetailsFlashBuyActivity.this.getApplicationContext()).load((String) model).dontAnimate()
                        .into((ImageView) itemView);
            }
        });
        banner.setData(Arrays.asList(imgUrls), null);
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), ZoomInActivity.class);
                Bundle bundle = new Bundle();
                List<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < goodsInfo.getImgs().length; i++) {
                    imgUrl.add(goodsInfo.getImgs()[i]);
                }
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(imgUrl);
                imgInfo.setPosition(position);
                bundle.putParcelable("imginfo", imgInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field, but the loaded object is passed in, so both are the same.
     * Commentpoint must be numeric text when present, and empty or null shows 5 stars. The limit
     * line is built from quota_num.
     */
    private void showGoodsInfo(GoodsDetailsInfo goodsInfo) {
        if (flashEnded) {
            downTimeView.setText("抢购已结束");
        }
        goodsNameView.setText(goodsInfo.getName());
        goodsPriceView.setText("¥" + goodsInfo.getPrice());
        addressView.setText(goodsInfo.getAddress());
        commentsNumView.setText("(" + goodsInfo.getTotal() + ")");
        limitNumView.setText("限购" + goodsInfo.getQuota_num() + "件");
        if (TextUtils.isEmpty(goodsInfo.getComment())) {
            commentShowView.setText("该商品暂无评论");
        } else {
            commentShowView.setText(goodsInfo.getComment());
        }
        if (TextUtils.isEmpty(goodsInfo.getCommentpoint())) {
            ratingBar.setRating(5);
        } else {
            ratingBar.setRating(Integer.parseInt(goodsInfo.getCommentpoint()));
        }
        subtitleView.setText(goodsInfo.getSubtitle());
        specsSelectable = true;
        buyView.setVisibility(View.VISIBLE);
    }

    /**
     * The cart badge is loaded independently of the goods fetch. It is reloaded later when a
     * MessageEvent with tag 5 arrives.
     */
    @Override
    protected void loadData() {
        loadBadgeCount();
    }

    /**
     * Asks the server only when the user is logged in. A success reply is taken to mean the item
     * is already collected. Failure, or a logged-out user, leaves the empty icon.
     */
    private void checkCollected() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.isCollected(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    collected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int errorCode, Object obj) {
                }
            });
        }
    }

    /**
     * Removes the item from the collection and shows the empty icon on success. Nothing is sent
     * when logged out, and the state stays as it was on failure.
     */
    private void cancelCollect() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.deleteCollect(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    collected = false;
                    collectIcon.setText(getResources().getString(R.string.icon_collect));
                }

                @Override
                public void failed(int errorCode, Object obj) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        List<String> specsValue = new ArrayList<>();
        switch (v.getId()) {
            case R.id.share:
                share();
                break;
            case R.id.icon_collect:
                // Toggles on the local flag, so the next tap does the opposite of what the last
                // successful call did.
                if (!collected) {
                    collect();
                } else cancelCollect();
                break;
            case R.id.iftv_change_address:
                // A new wheel view is built on each tap. The positive button only writes the three
                // selected names into addressView.
                View view = createAddressView();
                AddressAlertDialog addressDialog = new AddressAlertDialog(this).builder().setView(view)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addressView.setText(selectedProvince + " " + selectedCity + " " +
                                        selectedDistrict);
                            }
                        });
                addressDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                addressDialog.show();
                break;
            case R.id.goodscomments:
                // The comments screen needs the counts from goodsInfo, so taps before the fetch
                // returns are ignored.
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
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("commentsnum", commentsNumBean);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home:
                // The "open.home" broadcast is sent before MainActivity starts and this screen
                // closes.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("open.home");
                sendBroadcast(broadcastIntent);

                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.rl_specs:
                // Opens the popup in mode ZERO, which shows only the buy button.
                if (specsSelectable) {
                    showSpecsPopup(v, StatusCodes.STATUS_ZERO);
                }
                break;
            case R.id.icon_showcart:
                startActivity(new Intent(this, CartToActivity.class));
                break;
            case R.id.tv_buy:
                // When every row is chosen and a SKU matches, or the goods have no specs and the
                // map is empty, the order goes straight to the flash checkout with buyNum.
                // Otherwise the popup opens in buy-only mode.
                if (buyEnabled && goodsInfo != null) {
                    if (!selectedSpecsIndex.containsValue(-1) && getSelectedSku() != null) {
                        addToFlashCart(getSelectedSku().getId(), buyNum);
                    } else {
                        showSpecsPopup(v, StatusCodes.STATUS_TWO);
                    }
                }
                break;
            default:
        }
    }

    /**
     * If the user is not logged in, the login screen opens and nothing is sent. Otherwise the icon
     * and flag change only on a successful reply.
     */
    private void collect() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.addCollect(goodsInfo.getId(), new BaseCallBack() {
                @Override
                public void success(Object obj) {
                    collected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int errorCode, Object obj) {
                }
            });
        } else {
            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
        }
    }

    /**
     * Shows a full-width, content-height popup, offset from the top by the display height. It dims
     * the activity window to 0.6 while the popup is open. Focus, outside touch and a background
     * drawable together let a tap outside close it. The dismiss listener restores full opacity and
     * updates the summary text.
     */
    public void showSpecsPopup(View view, int status) {
        View layout = getLayoutInflater().inflate(R.layout.goodsdetails_cart, null);
        final PopupWindow popup = new PopupWindow();
        popup.setContentView(layout);
        int x = getResources().getDisplayMetrics().widthPixels;
        int y = getResources().getDisplayMetrics().heightPixels;
        popup.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(x);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        setWindowAlpha(0.6F);
        popup.setOnDismissListener(new PopupDismissListener());
        setupPopup(layout, popup, status);
    }

    /**
     * Fills the popup with the image, name and base price from goodsInfo, and sets the quantity
     * buttons, the mode-dependent buttons and the spec rows. It needs goodsInfo. priceView and
     * currentNumView now point at this popup's views.
     */
    private void setupPopup(View view, final PopupWindow popup, int status) {
        IconFontTextView dismiss = (IconFontTextView) view.findViewById(R.id.iftv_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        ImageView goodsImg = (ImageView) view.findViewById(R.id.iv_goodsimg);
        Glide.with(getApplicationContext()).load(goodsInfo.getImg())
                .placeholder(R.drawable.moren)
                .error(R.drawable.morentu)
                .dontAnimate()
                .into(goodsImg);
        TextView goodsName = (TextView) view.findViewById(R.id.tv_popup_goodsname);
        goodsName.setText(goodsInfo.getName());
        priceView = (TextView) view.findViewById(R.id.tv_popup_price);
        priceView.setText("¥" + goodsInfo.getPrice());
        initQuantityButtons(view);
        popupAddCartView = (TextView) view.findViewById(R.id.tv_addcart);
        affirmOrderView = (TextView) view.findViewById(R.id.tv_affirmorder);

        // Only the buttons for the chosen mode are made visible. In mode ZERO the buy button is
        // also grayed when the sale has ended.
        switch (status) {
            case StatusCodes.STATUS_ZERO:
                popupAddCartView.setVisibility(View.GONE);
                affirmOrderView.setVisibility(View.VISIBLE);
                affirmOrderView.setText("立即购买");
                if (flashEnded)
                    affirmOrderView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
                break;
            case StatusCodes.STATUS_ONE:
                affirmOrderView.setVisibility(View.GONE);
                popupAddCartView.setVisibility(View.VISIBLE);
                break;
            case StatusCodes.STATUS_TWO:
                popupAddCartView.setVisibility(View.GONE);
                affirmOrderView.setVisibility(View.VISIBLE);
                break;
            case StatusCodes.STATUS_THREE:
                break;
        }
        affirmOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> specsValue = new ArrayList<>();
                // When the sale has ended the tap does nothing. Otherwise the checks run in order:
                // every row must be chosen, stock must be non-zero, and buyEnabled must be true
                // before the order is placed.
                if (!flashEnded) {
                    if (selectedSpecsIndex.containsValue(-1)) {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "请选择规格！", Toast.LENGTH_SHORT).show();
                    } else {
                        // getStoreNum also returns 0 when the chosen values match no SKU, so a
                        // missing combination shows the same out-of-stock toast.
                        if (getStoreNum() == 0) {
                            Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (buyEnabled) {
                                // getSelectedSku is non-null here because a non-zero stock could
                                // only come from a matched SKU.
                                addToFlashCart(getSelectedSku().getId(), buyNum);
                            } else if (flashEnded) {
                                affirmOrderView.setText("抢购结束");
                                affirmOrderView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
                            } else {
                                affirmOrderView.setText("立即购买");
                                affirmOrderView.setBackgroundColor(ContextCompat.getColor(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), R.color.colorGray));
                            }
                        }
                    }
                }
            }
        });

        popupAddCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on specsComplete rather than checking selectedSpecsIndex. The tag
                // listener, the dismiss listener and the no-specs case below keep that flag
                // current.
                if (specsComplete) {
                    if (getStoreNum() == 0) {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The quantity comes from the popup's text view, not from buyNum, although
                        // the quantity buttons keep the two equal.
                        addToCart(getSelectedSku().getId(), currentNumView.getText() + "");
                        popup.dismiss();
                    }
                } else {
                    Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "请选择规格！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds the spec rows after the buttons are wired. For goods with no specs the selection
        // counts as complete at once, so adding to the cart needs no choice.
        initSpecsList(view);
        List<GoodsDetailsInfo.Specs> specs = goodsInfo.getSpecses();
        if (goodsInfo.getSpecses().size() < 1) {
            specsComplete = true;
        }
    }

    /**
     * Posts the SKU id and quantity to goods_add, with the shared loading indicator shown until
     * either reply. On success it opens the order confirmation with tag 3, the base price and
     * goodsId as "flashid". On failure it shows the error code and stays on this screen.
     */
    private void addToFlashCart(String specsKey, String num) {
        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.post("/v1/goods_add").addParam("id", specsKey)
                .addParam("num", num).execute(new BaseCallBack() {
            @Override
            public void success(Object obj) {
                ShoppingCart.getInstance().dismissLoading();
                Intent intent1 = new Intent(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), AffirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 3);
                bundle.putString("price", goodsInfo.getPrice());
                bundle.putString("flashid", goodsId);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }

            @Override
            public void failed(int errorCode, Object obj) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "errer" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same loading pattern as the flash order, but a GET to cart_add. Success only shows a toast,
     * and the badge is not refreshed here.
     */
    private void addToCart(String specsKey, String num) {
        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.get("/v1/cart_add").addParam("id", specsKey)
                .addParam("num", num).execute(new BaseCallBack() {
            @Override
            public void success(Object obj) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "添加购物车成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(int errorCode, Object obj) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "errer" +
                        errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * SKU matching the selected specs; the first SKU when the goods has no specs.
     */
    private SkuInfo getSelectedSku() {
        // Compares each SKU's specs_key with the string from getSpecsKey and returns the first
        // equal one, or null if none match. With no spec rows it takes the first SKU without
        // checking, and an empty SKU list then throws IndexOutOfBoundsException.
        if (goodsInfo.getSpecses().size() != 0) {
            List<SkuInfo> skuList = goodsInfo.getSkulist();
            for (int i = 0; i < skuList.size(); i++) {
                SkuInfo skuInfo = skuList.get(i);
                if (skuInfo.getSpecs_key().equals(getSpecsKey())) {
                    return skuInfo;
                }
            }
        } else {
            return goodsInfo.getSkulist().get(0);
        }
        return null;
    }

    /**
     * Builds ";rowId:valueId;" for every row in row order. Rows with ids 11 and 12 and chosen
     * values with ids 31 and 45 give ";11:31;12:45;". The map keys 0 to n-1 from initSpecs advance
     * in step with index. Callers check that no row is -1 first, because -1 would be passed to
     * get() and throw.
     */
    private String getSpecsKey() {
        String specsStr = "";
        List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        int index = 0;
        for (Map.Entry<Integer, Integer> entry : selectedSpecsIndex.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            specsStr += ";" + specsList.get(key).getId();
            specsStr += ":" + specsList.get(index).getValue().get(value).getId();
            index++;
        }
        return specsStr += ";";
    }

    /**
     * The count starts from buyNum. Decrement stops at 1. Increment is limited by quota_num and,
     * once every row is chosen, by the matched SKU's stock.
     */
    private void initQuantityButtons(View view) {
        ImageView decBtn = (ImageView) view.findViewById(R.id.iv_decnum);
        ImageView addBtn = (ImageView) view.findViewById(R.id.iv_addnum);
        currentNumView = (TextView) view.findViewById(R.id.tv_currentnum);
        currentNumView.setText(buyNum);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentNum = Integer.parseInt(currentNumView.getText() + "");

                // With specs, the rules are: above the quota, show the limit toast. Below the
                // quota while any row is unchosen, add one. At the quota while unchosen, show the
                // maximum toast. When complete and stock is below the count, clamp the count to
                // stock. When both stock and quota are above the count, add one. Otherwise show
                // the maximum toast. For example, with quota 3, stock 2 and a count of 1, the
                // count goes to 2, and the next tap shows the toast.
                if (goodsInfo.getSpecses().size() > 0) {
                    if (getQuotaNum() < currentNum) {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getQuotaNum() > currentNum && selectedSpecsIndex.containsValue(-1)) {
                        currentNum++;
                        currentNumView.setText(currentNum + "");
                        buyNum = currentNum + "";
                    } else if (getQuotaNum() == currentNum && selectedSpecsIndex.containsValue(-1)) {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    } else if (!selectedSpecsIndex.containsValue(-1) && getStoreNum() < currentNum) {
                        // Clamps down to the stock, so a count of 1 with a stock of 0 becomes 0.
                        // buyNum follows the clamped value.
                        currentNumView.setText(getStoreNum() + "");
                        buyNum = getStoreNum() + "";
                    } else if (!selectedSpecsIndex.containsValue(-1) && getStoreNum() > currentNum && getQuotaNum() > currentNum) {
                        currentNum++;
                        currentNumView.setText(currentNum + "");
                        buyNum = currentNum + "";
                    } else {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without specs only the quota matters. Below it adds one, equal to it shows
                    // the maximum toast, and above it shows the limit toast.
                    if (getQuotaNum() < currentNum) {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getQuotaNum() > currentNum) {
                        currentNum++;
                        currentNumView.setText(currentNum + "");
                        buyNum = currentNum + "";
                    } else {
                        Toast.makeText(GoodsDetailsFlashBuyActivity.this.getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        decBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentNum = Integer.parseInt(currentNumView.getText() + "");
                // The count never drops below 1 from this button. Only the stock clamp in the add
                // handler can set it lower.
                if (currentNum > 1) {
                    currentNum--;
                    currentNumView.setText(currentNum + "");
                    buyNum = currentNum + "";
                }
            }
        });
    }

    /**
     * Falls back to 1 before the fetch returns. Otherwise quota_num must be numeric text or
     * parseInt throws.
     */
    public int getQuotaNum() {
        return goodsInfo != null ? Integer.parseInt(goodsInfo.getQuota_num()) : 1;
    }

    /**
     * Needs a complete spec selection; a choice with no matching SKU counts as no stock.
     */
    public int getStoreNum() {
        // Parses store_nums of the matched SKU, which must be numeric text.
        SkuInfo skuInfo = getSelectedSku();
        return skuInfo == null ? 0 : Integer.parseInt(skuInfo.getStore_nums());
    }

    /**
     * Builds one list row per spec, each holding a tag layout of its values. The list is hidden
     * when there are no specs.
     */
    private void initSpecsList(View view) {
        specsListView = (ListView) view.findViewById(R.id.lv_specs);
        final List<GoodsDetailsInfo.Specs> specsList = goodsInfo.getSpecses();
        if (specsList.size() > 0) {
            specsListView.setVisibility(View.VISIBLE);
        } else {
            specsListView.setVisibility(View.GONE);
        }
        specsAdapter = new CommonAdapter(getBaseContext(), R.layout
                .item_lv_specs, specsList) {
            @Override
            protected void convert(ViewHolder holder, Object itemData, int position) {
                GoodsDetailsInfo.Specs data = (GoodsDetailsInfo.Specs) itemData;
                bindSpecs(holder, data, position);
            }

            protected void bindSpecs(ViewHolder holder, GoodsDetailsInfo.Specs specs, final int
                    pos) {
                holder.setText(R.id.tv_specs, specsList.get(pos).getName());
                TagFlowLayout tagLayout = (TagFlowLayout) holder.getView(R.id.tfl_specs);

                final List<GoodsDetailsInfo.Specs.ValueBean> value = specsList.get(pos).getValue();
                TagAdapter<GoodsDetailsInfo.Specs.ValueBean> tagAdapter = new TagAdapter<GoodsDetailsInfo.Specs.ValueBean>(value) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetailsInfo.Specs
                            .ValueBean valueBean) {
                        TextView tv = (TextView) LayoutInflater.from(GoodsDetailsFlashBuyActivity.this.getApplicationContext())
                                .inflate(R.layout.item_specs, parent, false);
                        tv.setText(valueBean.getName());
                        return tv;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                // Restores the earlier choice for this row, so a reopened popup shows what was
                // chosen before.
                if (selectedSpecsIndex.get(pos) != -1) {
                    tagAdapter.setSelectedList(new int[]{selectedSpecsIndex.get(pos)});
                }

                // Each selection change updates both maps for this row. An empty set resets the
                // row to -1 and "". If the set holds more than one index, the one iterated last is
                // kept. After any change the completeness flag is recomputed.
                tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectedSet) {
                        for (Integer index : selectedSet) {
                            String specsValue = value.get(index).getName();
                            specsValueMap.put(specsList.get(pos).getName(), specsValue);
                            selectedSpecsIndex.put(pos, index);
                        }
                        if (selectedSet.size() == 0) {
                            selectedSpecsIndex.put(pos, -1);
                            specsValueMap.put(specsList.get(pos).getName(), "");
                        }
                        // Once every row is chosen and a SKU matches, the popup price switches to
                        // that SKU's sell price. If no SKU matches, the last price shown stays.
                        if (selectedSpecsIndex.containsValue(-1)) {
                            specsComplete = false;
                        } else {
                            specsComplete = true;
                            SkuInfo skuInfo = getSelectedSku();
                            if (skuInfo != null) {
                                priceView.setText("¥" + skuInfo.getSell_peice());
                            }
                        }
                    }
                });
            }
        };
        specsListView.setAdapter(specsAdapter);
    }

    /**
     * Enables or disables pull-to-refresh on the bottom layout.
     *
     * @param reachBottom result
     */
    @Override
    public void onResult2(boolean reachBottom) {
        if (reachBottom) {
            bottomRefreshLayout.setCanRefresh(true);
        } else {
            bottomRefreshLayout.setCanRefresh(false);
        }
    }

    /**
     * On close, restores full window opacity and writes the chosen values into the summary line.
     * Each non-empty value is followed by "/", so red and L give "red/L/". The order follows
     * HashMap iteration, not row order. If nothing was chosen the placeholder text is shown.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0F);
            if (specsValueMap.size() > 0) {
                String value = "";
                for (Map.Entry<String, String> entry : specsValueMap.entrySet()) {
                    Object specsValue = entry.getValue();
                    if (!TextUtils.isEmpty("" + specsValue)) {
                        value += specsValue + "/";
                    }
                }
                selectedSpecsView.setText(value);
            }

            // Re-derives completeness from the row indices, so the popup's add-to-cart check and
            // the main page agree after the popup closes.
            specsComplete = !selectedSpecsIndex.containsValue(-1);
            if (TextUtils.isEmpty(selectedSpecsView.getText())) {
                selectedSpecsView.setText("请选择规格");
            }
        }
    }

    /**
     * @param alpha 0~1
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just one view. 0.6 is used while the
        // popup is open and 1.0 is restored on dismiss.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Inflates a new three-wheel view, loads the area data, sets up the wheels and returns the
     * view to the address dialog. Running loadAreaData again overwrites the map entries with the
     * same data.
     */
    private View createAddressView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone, null);
        bindWheelViews(view);
        setupWheels();
        return view;
    }

    private void bindWheelViews(View view) {
        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);
    }

    /**
     * The province names must be loaded before the province adapter is built. updateCityWheel then
     * fills the city wheel for the first province, and updateDistrictWheel fills the districts.
     */
    private void setupWheels() {
        loadAreaData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));
        // 设置可见条目数量
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        addWheelListeners();
        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * Each listener checks which wheel fired. A province change refills the cities and districts,
     * a city change refills the districts, and a district change sets the selected district and
     * its zip code.
     */
    private void addWheelListeners() {
        // 添加change事件
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {//省改变了，更新城市
                    updateCityWheel();
                } else if (wheel == cityWheel) {//城市改变了，更新县城
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    // The district name is looked up through selectedCity, so that field must
                    // already match the city wheel, which updateDistrictWheel ensures.
                    selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
                    selectedZipCode = districtZipMap.get(selectedDistrict);
                }
            }
        });

        // 添加change事件
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
                    selectedZipCode = districtZipMap.get(selectedDistrict);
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
                    selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
                    selectedZipCode = districtZipMap.get(selectedDistrict);
                }
            }
        });
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateDistrictWheel() {
        // The index comes from the city wheel and is looked up among the selected province's
        // cities. A missing array or an out-of-range index gives an empty city name. A city with
        // no districts gets one empty entry, so districts[0] is always safe and the district wheel
        // resets to it.
        int districtIndex = cityWheel.getCurrentItem();
        String[] cities = provinceCityMap.get(selectedProvince);
        selectedCity = cities != null && districtIndex < cities.length ? cities[districtIndex] : "";
        String[] districts = cityDistrictMap.get(selectedCity);
        if (districts == null || districts.length == 0) {
            districts = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districts));
        districtWheel.setCurrentItem(0);
        selectedDistrict = districts[0];
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCityWheel() {
        // The province wheel position picks the name from provinceNames. A province with no cities
        // gets a single empty entry. The city wheel resets to 0 before the districts are rebuilt,
        // so the district list always matches the first city.
        int cityIndex = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[cityIndex];
        String[] cityArr = provinceCityMap.get(selectedProvince);
        if (cityArr == null) {
            cityArr = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityArr));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    /**
     * 解析省市区数据
     */
    protected void loadAreaData() {
        // Preselects the first province, its first city and that city's first district with its
        // zip code. It then builds the name arrays and the three lookup maps. Any throwable,
        // including a null province list or an empty district list, is only printed, and the maps
        // and provinceNames stay as far as they got.
        try {
            List<ProvinceModel> provinceList = null;
            provinceList = AreaDb.getInstance().provinces;

            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    // The district list is read at index 0 without a size check, so an empty list
                    // throws here and is caught by the outer handler.
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipCode = districtList.get(0).getZipcode();
                }
            }
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel
                                (districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // 区/县对于的邮编，保存到districtZipMap
                        districtZipMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到cityDistrictMap
                    cityDistrictMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到provinceCityMap
                provinceCityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so it stops writing to this screen's views after destruction. The
        // unregister matches the constructor's registration.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Tag 5 reloads the cart badge, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag) {
            case 5:
                loadBadgeCount();
                break;
        }
    }

    private void loadBadgeCount() {
        // A failed badge request is ignored, so the badge keeps its last count or is never
        // created.
        ApiRequest.getBadge(new BaseCallBack() {

            @Override
            public void success(Object obj) {
                BadgeBean badgeBean = (BadgeBean) obj;
                showBadge(badgeBean);
            }

            @Override
            public void failed(int errorCode, Object obj) {
            }
        });
    }

    private void showBadge(BadgeBean badgeBean) {
        // The badge is created once and attached to the cart icon. Later calls only set the new
        // count.
        if (badgeView == null)
            badgeView = new BadgeView(getApplicationContext());
        badgeView.setTargetView(cartIcon);
        badgeView.setBadgeCount(badgeBean.getCart());
    }
}
