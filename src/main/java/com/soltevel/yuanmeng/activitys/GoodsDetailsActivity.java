/*
 * Shows one product's detail screen: a first pane with a banner, price, stock, rating and address,
 * and a second pane, reached by pulling up, that holds picture, format and service fragments
 * switched by radio tabs. Opening starts a fetch keyed by the intent's "goodsid" extra. Its result
 * feeds both fragments, the banner, the text views and the spec maps, and most later handlers read
 * the resulting goodsDetails. A bottom pop-up, rebuilt on each open, lets the user choose specs
 * and a quantity; the chosen value indexes are joined into a key that is matched against the SKU
 * list, and the matching SKU's id is sent to the cart or buy-now endpoint. Cart additions are
 * posted on the event bus and come back here to refresh the cart badge, while a wheel picker
 * writes a province, city and district into the address line.
 */
package com.soltevel.yuanmeng.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.c.device.AppContext;
import com.c.device.DeviceInfo;
import com.example.zhouwei.library.CustomPopWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.activitys.shop.ShareGoodsQRCodeActivity;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api.GoodsDetailsApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.BadgeBean;
import com.soltevel.yuanmeng.bean.CommentsNumBean;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo.Specs;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo.Specs.ValueBean;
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
import com.soltevel.yuanmeng.util.ScreenAdapter;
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

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsDetailsActivity extends BaseActivity implements
        OnClickListener, BooleanResultListener {
    private View commentsLayout;
    private RelativeLayout titleBar;
    /**
     * The pane that starts on screen; its pull-up gesture slides both panes up by one content
     * height so the extra details come into view.
     */
    private RefreshLoadMoreLayout moreRefreshLayout;
    /**
     * The pane that starts one content height below the top and is brought up by the pull-up; its
     * pull-down slides the panes back, and onResult2 turns that pull-down on or off.
     */
    private RefreshLoadMoreLayout backRefreshLayout;
    private IconFontTextView backIcon;//主页左上角图标：后退
    private IconFontTextView homeIcon;//更多：主页图标
    private TextView addressView;//地址
    private IconFontTextView changeAddressIcon;//更改地址
    private TextView goodsNameView;
    private TextView salesVolumeView;
    private TextView goodsPriceView;
    private RelativeLayout goodsDetailLayout;
    private BGABanner bannerView;//轮播图片
    private View specsLayout;//已选规格布局
    private View shareView;//分享
    /**
     * QR icon, visible only when the promoter check returns "1".
     */
    private View codeView;//二维码
    private View addressClickView;
    private ListView specsListView;
    private CommonAdapter<GoodsDetailsInfo.Specs> specsAdapter;//某一个商品的规格参数（颜色，尺寸等）
    private TextView selectedSpecsView;//已选规格参数（例如：颜色分类；已选:红色，M,全身串珠）
    private TextView commentsNumView;//累计评价数
    private TextView commentPointView; //好评率
    private ProperRatingBar ratingBar; //好评的数量（显示几颗星）
    private TextView commentView;//商品评论
    private TextView subtitleView;//详情文字介绍
    private IconFontTextView cartIcon;//主页底部地下的车车图标
    private IconFontTextView collectIcon;//所有爱心图标
    private TextView addCartView;//加入购物车
    private TextView buyView;//立即购买
    private TextView dialogAddCartView;//“点击加入购物车”（模态框，展示注册选择规格参数）
    private TextView affirmOrderView;//立即购买或确定（模态框，点击“立即购买”或“确定”，跳转至选择“确认订单”的页面）
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    protected String[] provinces;
    /**
     * Province name to its city names, city name to its district names, and district name to zip
     * code; loadAreaData fills all three and the wheel updates read them.
     */
    protected Map<String, String[]> provinceCityMap = new HashMap<>();
    protected Map<String, String[]> cityDistrictMap = new HashMap<>();
    protected Map<String, String> districtZipMap = new HashMap<>();
    /**
     * Current picker choice; updateCityWheel, updateDistrictWheel and the district wheel listener
     * rewrite these as the wheels move.
     */
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";
    private BottomScrollView scrollView;
    /**
     * Points at the quantity label of the newest dialog, because each dialog inflates its own
     * label.
     */
    private TextView currentNumView;//数量控件，已选数量标签
    /**
     * The spec dialog now showing; its close button and a sent add-to-cart dismiss it through this
     * field.
     */
    CustomPopWindow popupWindow;
    private TextView cartPriceView;//商品显示的售价
    private RadioButton pictureTab;
    private RadioButton formatTab;
    private RadioButton serviceTab;
    private RadioGroup moreDetailGroup;
    private FrameLayout containerLayout;
    /**
     * Shared by initFragments and the tab listener; each use begins a new transaction and commits
     * it.
     */
    private FragmentTransaction transaction;
    /**
     * The visible fragment and its tab, kept so that a tab change can hide the old fragment and
     * gray out the old tab.
     */
    private Fragment currentFragment;
    private RadioButton currentTab;
    /**
     * Screen height minus status bar height, set in initFragments; the distance both panes travel
     * in a slide.
     */
    private int contentOffset;
    private GoodsPictureDetailsFragment pictureFragment;
    private GoodsDetailFormatFragment formatFragment;
    private GoodsDetailsServiceFragment serviceFragment;
    /**
     * Set while a pane slide runs, so a second gesture does not start an overlapping one.
     */
    private boolean animating = false;
    /**
     * The format and picture fragments, held under the callback types that loadGoodsDetails uses
     * to hand them the fetched details and content.
     */
    private ObjectResultListener formatListener;
    private StringResultListener contentListener;
    /**
     * False when the product's total stock is zero; the spec row and add-to-cart clicks then open
     * no dialog.
     */
    private boolean canBuy = true;
    /**
     * Keyed by spec name; the value is the chosen value's name, or empty when nothing is chosen.
     */
    private Map<String, String> selectedSpecs = new HashMap<>();//已选的规格参数（颜色分类；已选:红色，M,全身串珠）
    /**
     * Spec position to chosen value index, with -1 meaning nothing chosen; the TreeMap iterates
     * positions in ascending order, which getSpecsKey relies on to build the key in spec order.
     */
    private Map<Integer, Integer> selectedSpecIndexes = new TreeMap<>();//已选的规格参数的索引
    /**
     * Becomes true when every spec has a choice, or when the product has no specs; closing a
     * dialog does not reset it.
     */
    private boolean specsSelected = false;//规格是否被选过
    /**
     * Kept as text because it goes straight into the buy-now request parameters.
     */
    private String buyNum = "1";//购买数量
    /**
     * Null until the fetch succeeds; the buy and comment clicks and getStoreNum check for that.
     */
    private GoodsDetailsInfo goodsDetails;
    /**
     * Tracks whether the heart icon shows the collected state, and decides between add and remove
     * on the next click.
     */
    private boolean collected = false;
    private BadgeView cartBadge;//购物车角标
    /**
     * Filled from the intent in loadGoodsDetails, and used for the QR request and the order
     * screen.
     */
    String goodsId = "";

    /**
     * Registers on the event bus as soon as the object exists, so updateIntegral can receive cart
     * events; onDestroy unregisters it.
     */
    public GoodsDetailsActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsdetails;
    }

    @Override
    protected void initViews() {
        // Binds every view, shows the QR icon only to a logged-in promoter, then creates the
        // fragments, which also starts the detail fetch.
        ShoppingCart.getInstance().showLoading(this);
        scrollView = (BottomScrollView) findViewById(R.id.sv);
        goodsDetailLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail);
        moreDetailGroup = (RadioGroup) findViewById(R.id.rg_moredetail);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        pictureTab = (RadioButton) findViewById(R.id.rb_picture);
        currentTab = pictureTab;
        formatTab = (RadioButton) findViewById(R.id.rb_format);
        serviceTab = (RadioButton) findViewById(R.id.rb_service);
        cartIcon = (IconFontTextView) findViewById(R.id.icon_showcart);
        addCartView = (TextView) findViewById(R.id.tv_addcart);
        buyView = (TextView) findViewById(R.id.tv_buy);
        salesVolumeView = (TextView) findViewById(R.id.tv_sales_volume);
        goodsNameView = (TextView) findViewById(R.id.tv_goodsname);
        goodsPriceView = (TextView) findViewById(R.id.tv_goodsprice);
        addressView = (TextView) findViewById(R.id.tv_current_address);
        backIcon = (IconFontTextView) findViewById(R.id.iv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.iv_home);
        commentsLayout = findViewById(R.id.goodscomments);
        titleBar = (RelativeLayout) findViewById(R.id.rl_bar);
        moreRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.rl_more);
        backRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.rl_back);
        changeAddressIcon = (IconFontTextView) findViewById(R.id.iftv_change_address);
        addressView = (TextView) findViewById(R.id.tv_current_address);
        addressClickView = findViewById(R.id.rl_2);
        bannerView = (BGABanner) findViewById(R.id.mContentBanner);
        // The banner's height is set in code from the scaled screen height, while its width fills
        // the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.getScaledScreenHeight());
        bannerView.setLayoutParams(params);
        specsLayout = findViewById(R.id.rl_specs);
        selectedSpecsView = (TextView) findViewById(R.id.tv_seletedspecs);
        commentsNumView = (TextView) findViewById(R.id.tv_commentsnum);
        commentPointView = (TextView) findViewById(R.id.tv_commentpoint);
        ratingBar = (ProperRatingBar) findViewById(R.id.rating_bar);
        commentView = (TextView) findViewById(R.id.tv_comments_show_one);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        collectIcon = (IconFontTextView) findViewById(R.id.icon_collect);
        shareView = findViewById(R.id.share);
        codeView = findViewById(R.id.code);
        // The QR icon is shown only when the server's is_promoter field equals "1". A malformed
        // reply is printed and leaves the icon as it was, and a failed request shows the error
        // text.
        if (LoginUtils.isLoggedIn()) {//判断是否已经登录
            ApiRequest.checkDistrictPromoter(new BaseCallBack() {//检查是否是推广员
                @Override
                public void success(@NonNull Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String is_promoter = jsonObject.getString("is_promoter");
                        if ("1".equals(is_promoter)) {
                            codeView.setVisibility(View.VISIBLE);

                        } else {
                            codeView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failed(int code, @NonNull Object error) {
                    Toast.makeText(GoodsDetailsActivity.this, error + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            codeView.setVisibility(View.GONE);
        }
        initFragments();
    }

    @Override
    protected void onResume() {
        // Repeats the promoter check on every resume, so the QR icon follows a login made on
        // another screen before coming back here.
        super.onResume();
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.checkDistrictPromoter(new BaseCallBack() {
                @Override
                public void success(@NonNull Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String is_promoter = jsonObject.getString("is_promoter");
                        if ("1".equals(is_promoter)) {
                            codeView.setVisibility(View.VISIBLE);

                        } else {
                            codeView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(int code, @NonNull Object error) {
                    Toast.makeText(GoodsDetailsActivity.this, error + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            codeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        // Most views route their clicks through onClick; the tab group swaps fragments in its own
        // listener.
        addressClickView.setOnClickListener(this);
        codeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        moreDetailGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each tab change shows the chosen fragment, hides the current one and
                        // swaps the black and gray tab colors. Choosing the tab that is already
                        // current commits an empty transaction.
                        transaction = getSupportFragmentManager()
                                .beginTransaction();
                        switch (checkedId) {
                            case R.id.rb_picture:
                                if (currentFragment != pictureFragment) {
                                    transaction.show(pictureFragment);
                                    transaction.hide(currentFragment);
                                    currentFragment = pictureFragment;
                                    pictureTab.setTextColor(getResources()
                                            .getColor(R.color.colorBlack));
                                    currentTab
                                            .setTextColor(getResources().getColor(
                                                    R.color.colorGray));
                                    currentTab = pictureTab;
                                }
                                break;
                            case R.id.rb_format:
                                if (currentFragment != formatFragment) {
                                    transaction.show(formatFragment);
                                    transaction.hide(currentFragment);
                                    currentFragment = formatFragment;
                                    formatTab.setTextColor(getResources().getColor(
                                            R.color.colorBlack));
                                    currentTab
                                            .setTextColor(getResources().getColor(
                                                    R.color.colorGray));
                                    currentTab = formatTab;
                                }
                                break;

                            case R.id.rb_service:
                                if (currentFragment != serviceFragment) {
                                    transaction.show(serviceFragment);
                                    transaction.hide(currentFragment);
                                    currentFragment = serviceFragment;
                                    serviceTab.setTextColor(getResources().getColor(
                                            R.color.colorBlack));
                                    currentTab
                                            .setTextColor(getResources().getColor(
                                                    R.color.colorGray));
                                    currentTab = serviceTab;
                                }
                                break;

                            default:
                                break;
                        }
                        transaction.commit();
                    }
                });
        cartIcon.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        commentsLayout.setOnClickListener(this);
        initRefreshLayouts();
        changeAddressIcon.setOnClickListener(this);
        specsLayout.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
    }

    /**
     * 初始化上拉查看更多、下拉回到首页的刷新布局
     */
    private void initRefreshLayouts() {

        // The first pane allows only pull-up, which slides the panes to the details; the second
        // pane allows only pull-down, which slides them back. Each callback stops its own gesture
        // at once, because animateLayouts does the actual movement.
        moreRefreshLayout.setLoadMoreReleaseText("松开查看更多");
        moreRefreshLayout.setLoadMoreUpText("上拉查看更多");
        moreRefreshLayout.setonBackNormalStatusText("正在查看");
        moreRefreshLayout
                .init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onLoadMore() {
                        animateLayouts(true);
                        moreRefreshLayout.stopLoadMore();
                    }
                }));
        moreRefreshLayout.setCanRefresh(false);

        backRefreshLayout.setPullDownText("下拉回到首页");
        backRefreshLayout.setPullRefreshText("松开回到首页");
        backRefreshLayout.setOnRefreshText("正在回到首页");
        backRefreshLayout
                .init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
                    @Override
                    public void onRefresh() {
                        animateLayouts(false);
                        backRefreshLayout.stopRefresh();
                    }

                    @Override
                    public void onLoadMore() {
                    }
                }));

        backRefreshLayout.setCanLoadMore(false);
    }

    /**
     * Animates from 0 to 1 over 600 ms when showing the details, or from 1 to 0 when going back,
     * and passes each animated value to updateLayoutsTranslation. While animating is set, a
     * further call does nothing; the flag clears when the animation ends.
     */
    private void animateLayouts(boolean loadMore) {
        int endValue;
        int startValue;
        if (loadMore) {
            startValue = 0;
            endValue = 1;
        } else {
            startValue = 1;
            endValue = 0;
        }
        if (!animating) {
            animating = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    GoodsDetailsActivity.this, "xxx", startValue, endValue)
                    .setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    updateLayoutsTranslation(value);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The title bar is hidden as the details slide in, and shown again as the
                    // first pane returns.
                    if (loadMore) {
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
     * Moves both panes together by one content height. With a 1920-pixel screen and a 60-pixel
     * status bar, contentOffset is 1860: at value 0.5 the first pane sits at -930 and the second
     * at 930; at value 1 the first pane is at -1860, off the top, and the second is at 0.
     */
    private void updateLayoutsTranslation(float value) {
        moreRefreshLayout.setTranslationY((-DeviceInfo.getScreenHeight() + DeviceInfo
                .getStatusBarHeight()) * value);
        backRefreshLayout.setTranslationY(contentOffset - contentOffset * value);
    }


    /**
     * Places the second pane one content height down, starts the detail fetch, then adds all three
     * fragments to the container once, showing only the picture fragment. Later tab changes only
     * show and hide them, so no fragment is rebuilt.
     */
    private void initFragments() {
        contentOffset = DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight();
        backRefreshLayout.setTranslationY(contentOffset);
        // The fetch's success callback calls formatListener and contentListener, which are
        // assigned just below, so it relies on both being set by the time it runs.
        loadGoodsDetails();
        pictureFragment = new GoodsPictureDetailsFragment();
        contentListener = pictureFragment;
        // Each fragment reports back through onResult2, which enables or blocks the second pane's
        // pull-down.
        pictureFragment.setListener(this);
        formatFragment = new GoodsDetailFormatFragment();
        formatListener = formatFragment;
        formatFragment.setListener(this);
        serviceFragment = new GoodsDetailsServiceFragment();
        serviceFragment.setListener(this);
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
     * Marks every spec as unchosen: an empty name in selectedSpecs and index -1 in
     * selectedSpecIndexes. For two specs the index map becomes {0=-1, 1=-1}. Specs that share a
     * name collapse into one entry in selectedSpecs, while the index map keeps one entry per
     * position.
     */
    private void initSpecsMap() {
        List<Specs> specses = goodsDetails.getSpecses();
        DebugUtils.printLogger("initSpecsMap", specses.size() + "");
        for (int i = 0; i < specses.size(); i++) {
            selectedSpecs.put(specses.get(i).getName(), "");
            selectedSpecIndexes.put(i, -1);
            DebugUtils.printLogger("initSpecsMap",
                    specses.get(i).getName() + " " + i);
        }
    }

    /**
     * 获取商品详情
     */
    private void loadGoodsDetails() {
        // Reads the product id from the "goodsid" extra and fetches the details. On success the
        // result is used in a fixed order: fragments, banner, texts, spec maps, then the
        // collection check, which needs goodsDetails to be set already. On failure the error is
        // shown and the screen closes.
        goodsId = getIntent().getStringExtra("goodsid");
        GoodsDetailsApi.fetchGoodsDetails(this, goodsId, new BaseCallBack() {
            @Override
            public void success(Object result) {
                goodsDetails = (GoodsDetailsInfo) result;
                formatListener.onResult(goodsDetails);
                contentListener.onResult(goodsDetails.getContent());
                setBanner(goodsDetails.getImgs());
                bindGoodsInfo(goodsDetails);
                initSpecsMap();
                checkCollected();

            }

            @Override
            public void failed(int code, Object error) {
                Toast.makeText(GoodsDetailsActivity.this, error + "", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Each banner item loads its image path through ApiUrls.fullUrl, center-cropped. A tap opens
     * the zoom screen with an ImgInfo, stored under "imginfo", that holds every image path and the
     * tapped position.
     */
    private void setBanner(String images[]) {
        (bannerView).setAdapter(new BGABanner.Adapter() {

            @Override
            public void fillBannerItem(BGABanner banner, View view,
                                       Object model, int position) {
                Glide.with(GoodsDetailsActivity.this).load(ApiUrls.fullUrl((String) model)).centerCrop()
                        .into((ImageView) view);
            }
        });
        bannerView.setData(Arrays.asList(images), null);
        bannerView.setDelegate(new BGABanner.Delegate() {

            @Override
            public void onBannerItemClick(BGABanner banner, View view,
                                          Object model, int position) {
                Intent intent = new Intent(getApplicationContext(),
                        ZoomInActivity.class);
                Bundle bundle = new Bundle();
                List<String> images = new ArrayList<String>();
                // The image paths are copied from goodsDetails at tap time, not when the banner is
                // set.
                for (int i = 0; i < goodsDetails.getImgs().length; i++) {
                    images.add(goodsDetails.getImgs()[i]);
                }
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(images);
                imgInfo.setPosition(position);
                bundle.putParcelable("imginfo", imgInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the first pane's texts. When commentpoint is empty, the rating shows 5 stars and the
     * good-review rate shows 100%. Otherwise percent and commentpoint are parsed as integers, so a
     * non-numeric value throws NumberFormatException.
     */
    @SuppressLint("SetTextI18n")
    private void bindGoodsInfo(GoodsDetailsInfo goodsDetails) {
        salesVolumeView.setText("已销售" + goodsDetails.getSales_volume() + "件");
        goodsNameView.setText(goodsDetails.getName());
        goodsPriceView.setText("¥" + goodsDetails.getSell_price());
        addressView.setText(goodsDetails.getAddress());
        commentsNumView.setText("(" + goodsDetails.getTotal() + ")");
        if (TextUtils.isEmpty(goodsDetails.getCommentpoint())) {
            commentPointView.setText("100%");
        } else {
            commentPointView.setText(Integer.parseInt(goodsDetails.getPercent())
                    + "%");
        }
        if (TextUtils.isEmpty(goodsDetails.getComment())) {
            commentView.setText("该商品暂无评论");
        } else {
            commentView.setText(goodsDetails.getComment());
        }
        if (TextUtils.isEmpty(goodsDetails.getCommentpoint())) {
            ratingBar.setRating(5);
        } else {
            ratingBar
                    .setRating(Integer.parseInt(goodsDetails.getCommentpoint()));
        }
        subtitleView.setText(goodsDetails.getSubtitle());
        // Zero total stock turns the add-to-cart button into a yellow arrival-notice button,
        // clears canBuy and hides buy-now.
        if (getStoreNum() == 0) {
            addCartView.setBackgroundColor(ContextCompat.getColor(
                    getApplicationContext(), R.color.colorIconYellow));
            addCartView.setText("到货通知");
            canBuy = false;
            buyView.setVisibility(View.GONE);
        } else {
            canBuy = true;
            buyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // The cart badge count is loaded whenever the base class calls loadData.
        loadBadgeCount();
    }

    /**
     * Asks the server whether the product is collected, but only when the user is logged in. Any
     * success marks it collected and switches the heart icon; a failure leaves the uncollected
     * state.
     */
    private void checkCollected() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.isCollected(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    collected = true;
                    collectIcon.setText(getResources().getString(
                            R.string.icon_collected));
                }

                @Override
                public void failed(int code, Object error) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> orderInfo = new ArrayList<String>();
        switch (v.getId()) {
            case R.id.icon_collect://点击爱心（2种情况：点击加入收藏；点击取消收藏）
                if (!collected) {
                    collectGoods();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.code://点击二维码图标，显示推广员的二维码
                showProgressDialog("加载中...");
                // The QR screen needs two calls in sequence, the promoter check and then the QR
                // url request. Every path dismisses the progress dialog, and a non-promoter only
                // gets a message.
                ApiRequest.checkDistrictPromoter(new BaseCallBack() {//第一步：检查是否是推广员
                    @Override
                    public void success(@NonNull Object result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            String is_promoter = jsonObject.getString("is_promoter");
                            if ("1".equals(is_promoter)) {//第二步：getQrcodeFlag 获取二维码图片
                                ApiRequest.getQrcodeFlag(goodsId, new BaseCallBack() {
                                    @Override
                                    public void success(@NonNull Object result) {
                                        dismissProgressDialog();
                                        String url = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(result.toString());
                                            url = jsonObject.getString("url");
                                            // The QR screen receives the product name, id, image
                                            // and the returned url.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("goods_name", goodsDetails.getName());
                                            bundle.putString("goods_id", goodsDetails.getId());
                                            bundle.putString("goods_image", goodsDetails.getImg());
                                            bundle.putString("goods_code", url);
                                            Intent intent = new Intent(GoodsDetailsActivity.this, ShareGoodsQRCodeActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            DebugUtils.showToast(getBaseContext(), "获取二维码信息异常");
                                        }

                                    }

                                    @Override
                                    public void failed(int code, @NonNull Object error) {
                                        dismissProgressDialog();
                                        DebugUtils.showToast(getBaseContext(), error + "");
                                    }
                                });
                            } else {
                                dismissProgressDialog();
                                DebugUtils.showToast(getBaseContext(), "您还不是推广员");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            DebugUtils.showToast(getBaseContext(), "获取二维码信息异常");
                        }
                    }

                    @Override
                    public void failed(int code, @NonNull Object error) {
                        dismissProgressDialog();
                        DebugUtils.showToast(getBaseContext(), error + "");
                    }
                });
                break;
            case R.id.share://点击分享按钮
                shareGoods();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home://点击小房子：发送回到首页的广播，并跳转至首页
                // Sends the "open.home" broadcast, then opens the main screen and closes this one.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("open.home");
                sendBroadcast(broadcastIntent);
                startActivity(new Intent(GoodsDetailsActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.icon_showcart://进入购物车
                startActivity(new Intent(GoodsDetailsActivity.this,
                        CartToActivity.class));
                break;
            case R.id.rl_specs://点击规格布局：弹出模态框
                if (canBuy) {
                    // Flag 0 shows both dialog buttons; when canBuy is false the product is out of
                    // stock and no dialog opens.
                    showCartDialog(0);
                }
                break;
            case R.id.rl_2:
            case R.id.iftv_change_address://点击地址栏或更改地址图标：弹出模态框（修改地址）
                // The address dialog is rebuilt from the area data each time. Confirming writes
                // the province, city and district, joined by spaces, into the address line only;
                // no request is sent.
                View view = createAddressDialogView();
                AddressAlertDialog addressAlert = new AddressAlertDialog(this)
                        .builder().setView(view)
                        .setPositiveButton("确定", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                addressView.setText(selectedProvince + " "
                                        + selectedCity + " " + selectedDistrict);
                            }
                        });
                addressAlert.setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
                addressAlert.show();
                break;
            case R.id.tv_addcart://加入购物车按钮| 点击加入购物车：弹出模态框
                // Flag 1 shows only the dialog's add-to-cart button.
                if (canBuy)
                    showCartDialog(1);
                break;
            case R.id.tv_buy://点击“立即购买”：未选完规格时弹出模态框，否则直接下单并跳转至“确认订单”页面
                // Any spec still at -1, or a choice no SKU matches, sends the user through the
                // dialog instead of buying directly.
                if (goodsDetails == null) {
                    break;
                }
                // For choices {0=2, 1=-1}, containsValue(-1) is true and the dialog opens with
                // only buy-now. For {0=2, 1=0} with a matching SKU, the order goes out directly
                // with buyNum. The check short-circuits, so getSelectedSku runs only after every
                // index is chosen.
                if (selectedSpecIndexes.containsValue(-1) || getSelectedSku() == null) {
                    showCartDialog(2);
                } else {
                    buyNow(getSelectedSku().getId(), buyNum);
                }
                break;
            case R.id.goodscomments://点击评论
                if (goodsDetails == null) {
                    break;
                }
                Intent commentsIntent = new Intent(this,
                        GoodsCommentsActivity.class);
                // Copies the mednum, badnum, welnum and total counts and the product id into one
                // parcel for the comments screen.
                CommentsNumBean commentsNumBean = new CommentsNumBean();
                commentsNumBean.setMednum(goodsDetails.getMednum());
                commentsNumBean.setBadnum(goodsDetails.getBadnum());
                commentsNumBean.setWelnum(goodsDetails.getWelnum());
                commentsNumBean.setId(goodsDetails.getId());
                commentsNumBean.setTotal(goodsDetails.getTotal());
                Bundle bundle = new Bundle();
                bundle.putParcelable("commentsnum", commentsNumBean);
                commentsIntent.putExtras(bundle);
                startActivity(commentsIntent);
                break;
            default:
                break;
        }
    }

    private void shareGoods() {
        // Opens the share panel for the product's share url, with the product image thumbnail from
        // ApiUrls.thumbnailUrl and the product name as the description; shareListener reports the
        // outcome.
        UMWeb web = new UMWeb(goodsDetails.getShareurl());
        web.setTitle("示例商城");
        UMImage thumb = new UMImage(this, ApiUrls.thumbnailUrl(goodsDetails.getImg(), true));
        web.setThumb(thumb);
        web.setDescription(goodsDetails.getName());
        new ShareAction(this).withMedia(web).setCallback(shareListener).open();
    }

    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WEIXIN_FAVORITE result shows the collected message instead of the shared one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(GoodsDetailsActivity.this,
                        platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GoodsDetailsActivity.this,
                        platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsDetailsActivity.this, platform + " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsDetailsActivity.this, platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 添加收藏
     */
    private void collectGoods() {
        // A logged-out user is sent to login. Otherwise a successful add sets collected and the
        // filled icon, and a failure changes nothing.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.addCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    collected = true;
                    collectIcon.setText(getResources().getString(
                            R.string.icon_collected));
                }

                @Override
                public void failed(int code, Object error) {
                }
            });
        } else {
            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Acts only when the user is logged in; a success clears collected and restores the empty
        // heart icon.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.deleteCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    collected = false;
                    collectIcon.setText(getResources().getString(R.string.icon_collect));
                }

                @Override
                public void failed(int code, Object error) {
                }
            });
        }
    }

    /**
     * 显示购物车(model)
     */
    private void showCartDialog(int flag) {
        // Inflates a fresh dialog on each call, sets it up for the flag, and shows it full width
        // at the bottom with the background dimmed to half. Flag 0 comes from the spec row, 1 from
        // add-to-cart and 2 from buy-now; 3 behaves like 2.
        View view = LayoutInflater.from(GoodsDetailsActivity.this).inflate(
                R.layout.goodsdetails_cart, null);
        initCartDialog(view, flag);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(GoodsDetailsActivity.this)
                .setView(view).size(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .setFocusable(true).setOutsideTouchable(true).enableBackgroundDark(true).setBgDarkAlpha(0.5f).create()
                .showAtLocation(specsLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fields such as cartPriceView, currentNumView and the two dialog buttons are rebound here, so
     * they point at the newest dialog.
     */
    private void initCartDialog(View view, int flag) {
        view.findViewById(R.id.iftv_dismiss).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dissmiss();
                    }
                });
        ImageView goodsimgView = (ImageView) view
                .findViewById(R.id.iv_goodsimg);
        Glide.with(getApplicationContext()).load(goodsDetails.getImg()).placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop().into(goodsimgView);
        TextView goodsnameView = (TextView) view
                .findViewById(R.id.tv_goodsname);
        goodsnameView.setText(goodsDetails.getName());
        cartPriceView = (TextView) view
                .findViewById(R.id.tv_goodsprice);
        cartPriceView.setText("¥" + goodsDetails.getSell_price());
        // Resets the quantity to 1 for this dialog.
        initNumButtons(view);
        dialogAddCartView = (TextView) view.findViewById(R.id.tv_addcart);
        affirmOrderView = (TextView) view.findViewById(R.id.tv_affirmorder);

        switch (flag) {
            case 0://点击规格布局：同时显示“加入购物车”和“立即购买”
                dialogAddCartView.setVisibility(View.VISIBLE);
                affirmOrderView.setVisibility(View.VISIBLE);
                affirmOrderView.setText("立即购买");
                break;
            case 1://点击“加入购物车”：只显示“加入购物车”
                affirmOrderView.setVisibility(View.GONE);
                dialogAddCartView.setVisibility(View.VISIBLE);
                break;
            case 2://点击“立即购买”：只显示“立即购买”
                dialogAddCartView.setVisibility(View.GONE);
                affirmOrderView.setVisibility(View.VISIBLE);
                break;
            case 3:
                dialogAddCartView.setVisibility(View.GONE);
                affirmOrderView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        affirmOrderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Buy-now checks two things in order: every spec is chosen, then the matched SKU
                // has stock. A combination with no matching SKU gives 0 and shows the out-of-stock
                // message. The quantity sent is buyNum, which the plus and minus buttons keep
                // equal to the label.
                ArrayList<String> orderInfo = new ArrayList<String>();
                if (selectedSpecIndexes.containsValue(-1)) {
                    Toast.makeText(getApplicationContext(), "请选择规格！", Toast.LENGTH_SHORT).show();
                } else if (getSelectedStoreNum() == 0) {
                    Toast.makeText(getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                } else {
                    buyNow(getSelectedSku().getId(), buyNum);
                }
            }
        });
        dialogAddCartView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Add-to-cart tests specsSelected instead of the index map. It sends the
                        // quantity label's text and closes the dialog only when the request goes
                        // out.
                        if (specsSelected) {
                            if (getSelectedStoreNum() == 0) {
                                Toast.makeText(getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                            } else {
                                addToCart(getSelectedSku().getId(), currentNumView.getText() + "");
                                popupWindow.dissmiss();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "请选择规格！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        initSpecsList(view);

        goodsDetails.getSpecses();
        // A product with no specs has nothing to choose, so add-to-cart may proceed without a
        // selection.
        if (goodsDetails.getSpecses().size() < 1) {
            //没有规格参数：规格是选择过的
            specsSelected = true;
        }
    }

    /**
     * 立即购买
     */
    private void buyNow(String id, String num) {
        // Posts the SKU id and quantity with the user's token. On success it opens the order
        // confirmation screen with the product id, not the SKU id, in "goodsList" and tag 2. The
        // loading view is shown only when logged in but dismissed on either outcome, and a failure
        // shows the code.
        if (LoginUtils.isLoggedIn()) {
            ShoppingCart.getInstance().showLoading(this);
        }
        OkHttpClientManager.doOkHttpPostWithToken("/v1/goods_add").addParam("id", id)
                .addParam("num", num)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        ArrayList<String> orderInfo = new ArrayList<>();
                        orderInfo.add(goodsId);
                        Intent intent = new Intent(getApplicationContext(), AffirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("goodsList", orderInfo);
                        bundle.putInt("tag", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void failed(int code, Object error) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "errer"+code, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 加入购物车
     */
    private void addToCart(String id, String num) {
        // On success this posts MessageEvent(5), which this activity's own updateIntegral receives
        // and answers by reloading the cart badge; a failure shows the error text.
        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.newBuilder("/v1/cart_add")
                .addParam("id", id)
                .addParam("num", num)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "添加购物车成功！", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEvent(5));
                    }

                    @Override
                    public void failed(int code, Object error) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取选中的SKU
     * SKU：规格ID组成和规格参数ID组成的一个唯一识别码，作为商品有效选择的依据
     */
    private SkuInfo getSelectedSku() {
        // With specs, returns the first SKU whose specs_key equals the key built from the current
        // choices, or null when none matches; without specs, returns the first SKU in the list.
        // The key is built from selectedSpecIndexes, so every spec must be chosen before this is
        // called.
        SkuInfo selectedSku = null;
        if (goodsDetails.getSpecses().size() != 0) {
            List<SkuInfo> skuList = goodsDetails.getSkulist();
            for (int i = 0; i < skuList.size(); i++) {
                SkuInfo sku = skuList.get(i);
                if (sku.getSpecs_key().equals(getSpecsKey())) {
                    //商品规格参数键值对，规格ID到规格参数ID组成
                    selectedSku = sku;
                    break;
                }
            }
        } else {
            selectedSku = goodsDetails.getSkulist().get(0);
        }
        return selectedSku;
    }

    /**
     * 获取规格组成的key,格式如 ;1:30;2:10;(1表示规格ID,如颜色  30表示规格参数id,如红色等)
     */
    private String getSpecsKey() {
        // Walks the choices in spec order. The TreeMap's keys are 0 to n-1 in ascending order, so
        // the counter i equals specIndex at every step. Example: spec ids 1 and 2 with chosen
        // value indexes 0 and 1, whose ids are 30 and 10, give ";1:30;2:10;". An index still at -1
        // makes get(-1) throw IndexOutOfBoundsException, so callers check for -1 first.
        String specsKey = "";
        List<Specs> specses = goodsDetails.getSpecses();
        int i = 0;
        for (Map.Entry<Integer, Integer> param : selectedSpecIndexes.entrySet()) {
            int specIndex = param.getKey();
            int specValueIndex = param.getValue();
            specsKey = specsKey + ";"
                    + specses.get(specIndex).getId();
            specsKey = specsKey
                    + ":"
                    + specses.get(i).getValue().get(specValueIndex)
                    .getId();
            i++;
        }
        // The closing ";" makes the key both start and end with a separator.
        specsKey = specsKey + ";";
        return specsKey;
    }

    /**
     * The quantity widgets are rebuilt with every dialog, and buyNum, which lives on the activity,
     * starts again at the 1 they show. Add to cart sends the text shown in the dialog; buy now
     * sends buyNum.
     */
    private void initNumButtons(View view) {
        buyNum = "1";
        ImageView decView = (ImageView) view
                .findViewById(R.id.iv_decnum);
        ImageView addView = (ImageView) view
                .findViewById(R.id.iv_addnum);
        currentNumView = (TextView) view
                .findViewById(R.id.tv_currentnum);
        addView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With specs not all chosen, the limit is the product's total stock. Once all are
                // chosen, the limit is the matched SKU's stock, and a count already above it is
                // pulled down to it. Example: total stock 5 and a count of 3 with a spec unchosen
                // gives 4; all chosen with SKU stock 2 and a count of 3 resets the label to 2.
                int currentNum = Integer.parseInt(currentNumView.getText()
                        + "");
                if (goodsDetails.getSpecses().size() > 0) {

                    if (getStoreNum() < currentNum) {
                        Toast.makeText(getApplicationContext(), "库存不足!", Toast.LENGTH_SHORT).show();

                    } else if (getStoreNum() > currentNum && selectedSpecIndexes.containsValue(-1)) {
                        currentNumView.setText((currentNum + 1) + "");
                        buyNum = (currentNum + 1) + "";
                    } else if (getStoreNum() == currentNum && selectedSpecIndexes.containsValue(-1)) {
                        Toast.makeText(getApplicationContext(), "商品已达到库存量!", Toast.LENGTH_SHORT).show();

                    } else if (!selectedSpecIndexes.containsValue(-1) && getSelectedStoreNum() < currentNum) {
                        currentNumView.setText(getSelectedStoreNum() + "");
                        buyNum = getSelectedStoreNum() + "";
                    } else if (!selectedSpecIndexes.containsValue(-1) && getSelectedStoreNum() > currentNum) {
                        currentNumView.setText((currentNum + 1) + "");
                        buyNum = (currentNum + 1) + "";
                    } else {
                        Toast.makeText(getApplicationContext(), "商品已达到库存量!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without specs, only the product's total stock limits the count.
                    if (getStoreNum() < currentNum) {
                        Toast.makeText(getApplicationContext(), "库存不足!", Toast.LENGTH_SHORT).show();
                    } else if (getStoreNum() > currentNum) {
                        currentNumView.setText((currentNum + 1) + "");
                        buyNum = (currentNum + 1) + "";
                    } else {
                        Toast.makeText(getApplicationContext(), "商品已达到库存量!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        decView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int currentNum = Integer.parseInt("" + currentNumView.getText());
                // The count never goes below 1.
                if (currentNum > 1) {
                    currentNumView.setText((currentNum - 1) + "");
                    buyNum = (currentNum - 1) + "";
                }
            }
        });
    }

    public int getStoreNum() {
        // Total stock parsed from the product's store_nums; it returns 1 until the details arrive.
        int storeNum = 1;
        if (goodsDetails != null) {
            storeNum = Integer.parseInt(goodsDetails.getStore_nums());
        }
        return storeNum;
    }

    /**
     * Every spec must be chosen first; a combination with no matching SKU counts as no stock.
     */
    public int getSelectedStoreNum() {
        SkuInfo sku = getSelectedSku();
        if (sku == null) {
            return 0;
        }
        // store_nums is parsed as an integer, so a non-numeric value throws NumberFormatException.
        return Integer.parseInt(sku.getStore_nums());
    }

    /**
     * 初始化商品规格参数列表
     */
    private void initSpecsList(View view) {
        // Builds one row per spec, each showing its values as tags. Nothing is built when
        // selectedSpecs is empty, as for a product without specs.
        if (selectedSpecs.size() > 0) {//如果规格参数不为0，则显示规格参数对应的列表
            specsListView = (ListView) view
                    .findViewById(R.id.lv_specs);
            final List<Specs> specsList = goodsDetails.getSpecses();
            if (specsList.size() > 0) {
                specsListView.setVisibility(View.VISIBLE);
            } else {
                specsListView.setVisibility(View.GONE);
            }
            specsAdapter = new CommonAdapter<Specs>(getBaseContext(),
                    R.layout.item_lv_specs, specsList) {
                @Override
                protected void convert(ViewHolder helper, Specs item, int position) {
                    bindSpecsItem(helper, item, position);
                }

                protected void bindSpecsItem(ViewHolder helper, Specs item, final int position) {
                    helper.setText(R.id.tv_specs, specsList.get(position)
                            .getName());
                    TagFlowLayout specsFlowLayout = (TagFlowLayout) helper
                            .getView(R.id.tfl_specs);
                    final List<ValueBean> value = specsList.get(position)
                            .getValue();
                    final TagAdapter<ValueBean> specsTagAdapter = new TagAdapter<ValueBean>(
                            value) {
                        @Override
                        public View getView(FlowLayout parent, int position,
                                            ValueBean info) {
                            TextView tv = (TextView) LayoutInflater.from(
                                    getApplicationContext()).inflate(
                                    R.layout.item_specs, parent, false);
                            tv.setText(info.getName());
                            return tv;
                        }
                    };
                    specsFlowLayout.setAdapter(specsTagAdapter);
                    // Restores the choice made in an earlier dialog, because selectedSpecIndexes
                    // outlives each dialog.
                    if (selectedSpecIndexes.get(position) != -1) {
                        specsTagAdapter
                                .setSelectedList(new int[]{selectedSpecIndexes.get(position)});
                    }
                    specsFlowLayout
                            .setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(
                                        Set<Integer> selectPosSet) {
                                    // Records each selected tag under this row's position; if the
                                    // set holds several positions, the one iterated last is kept.
                                    // An empty set means the tag was deselected, and the row goes
                                    // back to -1 and an empty name.
                                    for (Integer p : selectPosSet) {
                                        String txt = value.get(p)
                                                .getName();
                                        selectedSpecs.put(specsList
                                                .get(position).getName(), txt);
                                        selectedSpecIndexes.put(position, p);
                                    }

                                    if (selectPosSet.size() == 0) {
                                        selectedSpecIndexes.put(position, -1);
                                        selectedSpecs.put(specsList.get(position)
                                                .getName(), "");
                                    }
                                    // When every row has a choice, the dialog price switches to
                                    // the matched SKU's sell_peice; an unmatched combination
                                    // leaves the price unchanged.
                                    if (selectedSpecIndexes.containsValue(-1)) {
                                        specsSelected = false;
                                    } else {
                                        specsSelected = true;
                                        SkuInfo skuInfo = getSelectedSku();
                                        if (skuInfo != null) {
                                            cartPriceView.setText("¥"
                                                    + skuInfo.getSell_peice());
                                        }
                                    }
                                }
                            });
                }
            };
            specsListView.setAdapter(specsAdapter);
        }
    }

    @Override
    public void onResult2(boolean result) {
        // Fragments call this to allow or block the second pane's pull-down, which slides back to
        // the first pane.
        if (result) {
            backRefreshLayout.setCanRefresh(true);
        } else {
            backRefreshLayout.setCanRefresh(false);
        }
    }

    private View createAddressDialogView() {
        // Inflates a new picker, binds its three wheels, then reloads the area data and fills
        // them; the wheels must be bound before initAddressPicker uses them.
        View view = LayoutInflater.from(GoodsDetailsActivity.this).inflate(
                R.layout.view_dialog_selectzone, null);
        initWheelViews(view);
        initAddressPicker();
        return view;
    }

    private void initWheelViews(View view) {
        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);
    }

    private void initAddressPicker() {
        // Fills the province wheel, shows 7 rows per wheel, attaches the listeners, then fills the
        // city and district wheels from the current province.
        loadAreaData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
                provinces));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        addWheelListeners();
        updateCityWheel();
        updateDistrictWheel();
    }

    private void addWheelListeners() {
        // All three wheels share the same logic, which branches on the wheel that moved. A
        // province change refills the cities and, through them, the districts; a city change
        // refills the districts; a district change stores that district and looks up its zip code.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == provinceWheel) {
                    updateCityWheel();
                } else if (wheel == cityWheel) {
                    updateDistrictWheel();
                } else if (wheel == districtWheel) {
                    selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
                    selectedZipcode = districtZipMap.get(selectedDistrict);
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
                    selectedDistrict = cityDistrictMap.get(selectedCity)[newValue];
                    selectedZipcode = districtZipMap.get(selectedDistrict);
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
                    selectedZipcode = districtZipMap.get(selectedDistrict);
                }
            }
        });
    }

    private void updateDistrictWheel() {
        // Takes the city at the city wheel's position within the current province. It falls back
        // to an empty name when the province has no cities or the position is past the end, then
        // refills the district wheel starting at the first district.
        int pCurrent = cityWheel.getCurrentItem();
        String[] cities = provinceCityMap.get(selectedProvince);
        selectedCity = cities != null && pCurrent < cities.length ? cities[pCurrent] : "";
        String[] area = cityDistrictMap.get(selectedCity);
        // An unknown or empty district list becomes one empty entry, so area[0] can always be
        // read. The zip code is not updated here; only a district wheel change sets it.
        if (area == null || area.length == 0) {
            area = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, area));
        districtWheel.setCurrentItem(0);
        selectedDistrict = area[0];
    }

    private void updateCityWheel() {
        // Reads the province at the province wheel's position and refills the city wheel from its
        // first city, using one empty entry when the province has none. Districts are refreshed
        // last because they depend on selectedCity.
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinces[pCurrent];
        String[] cities = provinceCityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel
                .setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }

    protected void loadAreaData() {

        try {
            try {
                List<ProvinceModel> province = AreaDb.getInstance().provinces;

                if (province != null && !province.isEmpty()) {
                    selectedProvince = province.get(0).getName();
                    List<CityModel> cities = province.get(0).getCityList();
                    if (cities != null && !cities.isEmpty()) {
                        selectedCity = cities.get(0).getName();
                        List<DistrictModel> districts = cities.get(0)
                                .getDistrictList();
                        selectedDistrict = districts.get(0).getName();
                        selectedZipcode = districts.get(0).getZipcode();
                    }
                }

                provinces = new String[province.size()];

                // 省份
                for (int i = 0; i < province.size(); i++) {
                    provinces[i] = province.get(i).getName();
                    List<CityModel> citys = province.get(i).getCityList();
                    String[] cityAry = new String[citys.size()];

                    // 城市
                    for (int j = 0; j < citys.size(); j++) {
                        cityAry[j] = citys.get(j).getName();
                        List<DistrictModel> districts = citys.get(j)
                                .getDistrictList();
                        String[] distrinctNameArray = new String[districts
                                .size()];
                        DistrictModel[] distrinctArray = new DistrictModel[districts
                                .size()];

                        // 区县
                        for (int k = 0; k < districts.size(); k++) {
                            DistrictModel districtModel = new DistrictModel(
                                    districts.get(k).getName(), districts.get(k)
                                    .getZipcode());
                            districtZipMap.put(districts.get(k).getName(),
                                    districts.get(k).getZipcode());
                            distrinctArray[k] = districtModel;
                            distrinctNameArray[k] = districtModel.getName();
                        }
                        // 区县对于每个城市
                        cityDistrictMap.put(cityAry[j], distrinctNameArray);
                    }
                    // 城市对于每个省份
                    provinceCityMap.put(province.get(i).getName(), cityAry);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } finally {

        }
    }

    @Override
    protected void onDestroy() {
        // Removes the event bus registration made in the constructor.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus事件总线dispatch事件执行方法（该类必须已经注册到事件总线）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        // Only tag 5, posted by addToCart, is handled, and it reloads the badge count. The MAIN
        // thread mode lets the handler update views.
        switch (event.tag) {
            case 5:
                loadBadgeCount();
                break;
        }
    }

    /**
     * 加载购物车显示角标
     */
    private void loadBadgeCount() {
        // Fetches the cart count; a failure leaves the badge unchanged.
        ApiRequest.getBadge(new BaseCallBack() {
            @Override
            public void success(Object result) {
                BadgeBean bean = (BadgeBean) result;
                showCartBadge(bean);
            }

            @Override
            public void failed(int code, Object error) {
            }
        });
    }

    private void showCartBadge(BadgeBean bean) {
        // The badge view is created on first use and then reused; it is reattached to the cart
        // icon before its count is set from the bean's cart field.
        if (cartBadge == null) {
            cartBadge = new BadgeView(getApplicationContext());
        }
        cartBadge.setTargetView(cartIcon);
        cartBadge.setBadgeCount(bean.getCart());
    }

    /**
     * Interface fields are implicitly public, static and final, so these six are compile-time
     * constants for the values 0 to 5.
     */
    public interface ConstantsHolder {
        public int CODE_0 = 0;
        public int CODE_1 = 1;
        public int CODE_2 = 2;
        public int CODE_3 = 3;
        public int CODE_4 = 4;
        public int CODE_5 = 5;
    }
}
