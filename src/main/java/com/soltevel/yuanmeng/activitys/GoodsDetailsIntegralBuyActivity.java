/*
 * Shows the detail page of a product bought with cash plus points, loaded by the "id" intent
 * extra. From that one screen the user can view images, price, comments and three detail tabs, and
 * can pick specs, quantity and an address, collect, share, add to cart or buy. The success
 * callback of loadGoodsDetails fills goodsDetails, and nearly every later method reads it.
 * initSpecsMaps then seeds one -1 entry per spec group, and the popup's tag listeners replace
 * those entries, so getSpecsKey and getSelectedSku can match a SKU and getStoreNum can read its
 * stock. animateHeader slides two stacked RefreshLoadMoreLayouts to switch between the main page
 * and the detail page. The constructor's EventBus registration is paired with the unregister in
 * onDestroy, and tag 5 events refresh the cart badge.
 */
package com.soltevel.yuanmeng.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.LinearLayout;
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
import com.soltevel.basiclib.helpers.DebugUtils;
import com.c.device.AppContext;
import com.c.device.DeviceInfo;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api.GoodsDetailsApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.ShoppingCart;
import com.soltevel.yuanmeng.activitys.user.LoginActivity;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.callback.BooleanResultListener;
import com.soltevel.yuanmeng.callback.ObjectResultListener;
import com.soltevel.yuanmeng.callback.StringResultListener;
import com.soltevel.yuanmeng.bean.BadgeBean;
import com.soltevel.yuanmeng.bean.CommentsNumBean;
import com.soltevel.yuanmeng.bean.GoodsDetailsInfo;
import com.soltevel.yuanmeng.bean.ImgInfo;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.bean.SkuInfo;
import com.soltevel.yuanmeng.bean.model.CityModel;
import com.soltevel.yuanmeng.bean.model.DistrictModel;
import com.soltevel.yuanmeng.bean.model.ProvinceModel;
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

/**
 * Serves as the single click handler for every view wired in initEvent. It is also the
 * BooleanResultListener handed to all three detail fragments, whose onResult2 calls decide whether
 * the lower layout may be pulled down.
 */
public class GoodsDetailsIntegralBuyActivity extends BaseActivity
        implements View.OnClickListener, BooleanResultListener {
    /**
     * Log tag for the DebugUtils lines that print each banner image path after loading.
     */
    private static final String TAG = "GDIBuyActivity";

    private BGABanner bannerView;
    private TextView tvGoodsPrice, tvGoodsName;
    private RelativeLayout rlBar;
    private TextView tvPopupPrice;
    private TextView tvCommentsNum;
    private TextView tvAffirmOrder;
    private TextView tvBuy;
    private ListView lvSpecs;
    private ProperRatingBar ratingBar;
    private TextView tvSubtitle;
    private TextView tvCurrentNum;
    private CommonAdapter<GoodsDetailsInfo.Specs> specsAdapter;
    private TextView tvAddress;
    private View rlSpecs;
    private TextView tvSelectedSpecs;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private View goodsCommentsView;
    private TextView tvPopupAddCart;
    private TextView tvCommentPoint;
    private TextView tvCommentShowOne;
    /**
     * Upper layout; pulling it up runs animateHeader(true), which slides it off the top of the
     * screen.
     */
    private RefreshLoadMoreLayout topLoadMoreLayout;
    /**
     * Lower layout; initFragments places it one screen (minus the status bar) below, and pulling
     * it down runs animateHeader(false) to slide it away again.
     */
    private RefreshLoadMoreLayout refreshLayout;
    private BottomScrollView scrollView;

    /**
     * Set when a header animation starts and cleared in onAnimationEnd, so a second pull during
     * the 600 ms run is ignored instead of starting a competing animation.
     */
    private boolean isAnimating = false;

    /**
     * Filled by loadAddressData and keyed by display name. Because HashMap.put replaces an
     * existing key, a later province, city or district with the same name replaces the earlier
     * entry.
     */
    protected Map<String, String[]> provinceCityMap = new HashMap<>();
    /**
     * City name to the names of its districts; updateDistrictWheel and the district wheel listener
     * look values up here.
     */
    protected Map<String, String[]> cityDistrictMap = new HashMap<>();
    /**
     * District name to zip code; only the district wheel listener and the defaults in
     * loadAddressData assign zipCode from it.
     */
    protected Map<String, String> districtZipMap = new HashMap<>();
    protected String provinceName;
    protected String cityName;
    protected String districtName = "";
    protected String[] provinceNames;
    protected String zipCode = "";

    /**
     * Null until the detail request succeeds. Of the click cases, only the comments entry and the
     * buy button check it first.
     */
    private GoodsDetailsInfo goodsDetails;//商品详情
    private String pendingText;

    /**
     * 图文详情，服务，规格
     */
    private RelativeLayout rlGoodsDetail;
    private RadioGroup moreDetailGroup;
    private FrameLayout fragmentContainer;
    /**
     * Reused holder for a FragmentTransaction. Each use begins a fresh one and commits it at the
     * end of the same method.
     */
    private FragmentTransaction transaction;
    /**
     * The tab fragment now visible; a tab switch hides it and grays currentRadio before both
     * fields move to the new tab.
     */
    private Fragment currentFragment;
    private RadioButton currentRadio;
    private GoodsPictureDetailsFragment pictureFragment;
    private GoodsDetailFormatFragment formatFragment;
    private GoodsDetailsServiceFragment serviceFragment;
    /**
     * The picture fragment seen through its listener interface, so the load callback can push the
     * HTML or text content into it.
     */
    private StringResultListener pictureView;
    /**
     * The format fragment seen through its listener interface; it receives the whole
     * GoodsDetailsInfo object once loaded.
     */
    private ObjectResultListener formatView;
    private RadioButton pictureRadio;
    private RadioButton formatRadio;
    private RadioButton serviceRadio;

    /**
     * Screen height minus status bar height, computed in initFragments; updateTranslation slides
     * both layouts by this amount.
     */
    private int translationDistance;
    /**
     * Gates opening the spec popup from the spec row. It starts true and showGoodsInfo sets it
     * true again after loading.
     */
    private boolean specsReady = true;
    /**
     * Spec group name to chosen value name, with "" for an unchosen group. SpecsDismissListener
     * builds the summary text from it.
     */
    private Map<String, String> selectedSpecsMap = new HashMap<>();
    /**
     * Spec group index to chosen value index, with -1 meaning unchosen. A TreeMap keeps iteration
     * in ascending group order, which getSpecsKey relies on. Example: with two groups, choosing
     * the second value of group 0 and the first of group 1 gives {0=1, 1=0}.
     */
    private Map<Integer, Integer> selectedSpecIndexes = new TreeMap<>();
    /**
     * True once no group holds -1. bindPopupView also forces it true for a product with no spec
     * groups; the add-to-cart button checks it.
     */
    private boolean specsSelected = false;
    /**
     * Quantity sent by buyNow, kept equal to the popup counter text by the plus and minus
     * handlers. addToCart reads the counter text itself.
     */
    private String buyNumber = "1";//所选商品个数
    private BadgeView cartBadge;
    private boolean isCollected = false;
    private IconFontTextView ivChangeAddress, ivBack, ivHome, ivShowCart, ivCollect;
    private TextView tvAddCartHidden;
    /**
     * Gate for the main buy button; only updateBuyButton sets it to false.
     */
    private boolean canBuy = true;//是否可以购买
    private String goodsId;
    private TextView tvMarkPrice;

    private View shareView;


    /**
     * Registers with EventBus as soon as the instance is constructed, before onCreate runs.
     * onDestroy unregisters, so updateIntegral can receive events for the activity's whole
     * lifetime.
     */
    public GoodsDetailsIntegralBuyActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_goodsdetails;
    }

    /**
     * Finds every view and then calls initFragments. That call must come last, because it sets the
     * translation of refreshLayout and starts the detail request.
     */
    @Override
    protected void initViews() {
        // The loading indicator shown here is dismissed by both the success and failure callbacks
        // of loadGoodsDetails.
        ShoppingCart.getInstance().showLoading(this);

        scrollView = (BottomScrollView) findViewById(R.id.sv);
        rlGoodsDetail = (RelativeLayout) findViewById(R.id.rl_goodsdetail);
        moreDetailGroup = (RadioGroup) findViewById(R.id.rg_moredetail);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
        pictureRadio = (RadioButton) findViewById(R.id.rb_picture);
        // Starts as the picture tab, matching initFragments, which shows pictureFragment first.
        currentRadio = pictureRadio; //记录默认情况下的按钮
        formatRadio = (RadioButton) findViewById(R.id.rb_format);
        serviceRadio = (RadioButton) findViewById(R.id.rb_service);


        ivShowCart = (IconFontTextView) findViewById(R.id.icon_showcart);
        tvAddCartHidden = (TextView) findViewById(R.id.tv_addcart);
        // The add-to-cart button in the page layout is hidden; adding to cart happens only from
        // the popup.
        tvAddCartHidden.setVisibility(View.GONE);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvGoodsName = (TextView) findViewById(R.id.tv_goodsname);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goodsprice);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        ivBack = (IconFontTextView) findViewById(R.id.iv_back);
        ivHome = (IconFontTextView) findViewById(R.id.iv_home);
        goodsCommentsView = findViewById(R.id.goodscomments);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);

        topLoadMoreLayout = (RefreshLoadMoreLayout) findViewById(R.id.top_loadmore);
        refreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refreshLayout);

        ivChangeAddress = (IconFontTextView) findViewById(R.id.iftv_change_address);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        bannerView = (BGABanner) findViewById(R.id.mContentBanner);

        rlSpecs = findViewById(R.id.rl_specs);
        tvSelectedSpecs = (TextView) findViewById(R.id.tv_seletedspecs);

        tvCommentsNum = (TextView) findViewById(R.id.tv_commentsnum);
        tvCommentPoint = (TextView) findViewById(R.id.tv_commentpoint);
        ratingBar = (ProperRatingBar) findViewById(R.id.rating_bar);
        tvCommentShowOne = (TextView) findViewById(R.id.tv_comments_show_one);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);

        ivCollect = (IconFontTextView) findViewById(R.id.icon_collect);

        shareView = findViewById(R.id.share);
        tvMarkPrice = (TextView) findViewById(R.id.tv_mark_price);

        initFragments();//初始化fragment
    }

    /**
     * Wires the tab switcher, every click target and both refresh layouts. It relies on initViews
     * having already filled the view fields.
     */
    @Override
    protected void initEvent() {
        // 底部的图文详情、服务、规格
        moreDetailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new transaction is begun on every checked change and committed below, even
                // when the same tab is checked again and nothing was added to it.
                transaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rb_picture:
                        // Without this check, reselecting the visible tab would show and then hide
                        // the same fragment, leaving the area blank. Example: switching from
                        // picture to format shows format, hides picture and recolors both radios.
                        if (currentFragment != pictureFragment) {
                            transaction.show(pictureFragment);
                            transaction.hide(currentFragment);
                            currentFragment = pictureFragment;
                            pictureRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            // The old radio must be grayed before currentRadio is reassigned, or
                            // the newly blackened radio would be grayed instead.
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = pictureRadio;
                        }
                        break;

                    case R.id.rb_format:
                        if (currentFragment != formatFragment) {
                            transaction.show(formatFragment);
                            transaction.hide(currentFragment);
                            currentFragment = formatFragment;
                            formatRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = formatRadio;
                        }
                        break;

                    case R.id.rb_service:
                        if (currentFragment != serviceFragment) {
                            transaction.show(serviceFragment);
                            transaction.hide(currentFragment);
                            currentFragment = serviceFragment;
                            serviceRadio.setTextColor(getResources().getColor(R.color.colorBlack));
                            currentRadio.setTextColor(getResources().getColor(R.color.colorGray));
                            currentRadio = serviceRadio;
                        }
                        break;

                    default:
                        break;
                }
                // Commits the show and hide pair so exactly one tab fragment remains visible.
                transaction.commit();
            }
        });
        ivShowCart.setOnClickListener(this);
        tvAddCartHidden.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        goodsCommentsView.setOnClickListener(this);

        // Configures the pull gestures that switch between the main page and the detail page.
        initRefreshLayouts();

        ivChangeAddress.setOnClickListener(this);
        rlSpecs.setOnClickListener(this);

        ivCollect.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshLayouts() {
        //顶部上拉加载布局
        topLoadMoreLayout.setLoadMoreReleaseText("松开查看更多");
        // The top layout only supports pull-up. Its load-more callback starts the slide to the
        // detail page and then calls stopLoadMore so the layout leaves its loading state.
        topLoadMoreLayout.setLoadMoreUpText("上拉查看更多");
        topLoadMoreLayout.setonBackNormalStatusText("正在查看");
        topLoadMoreLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                //上拉查看详情
                animateHeader(true);
                topLoadMoreLayout.stopLoadMore();
            }
        }));
        // With refresh disabled, a pull-down on the main page does nothing here.
        topLoadMoreLayout.setCanRefresh(false);//不能刷新

        //底部下拉刷新布局
        refreshLayout.setPullDownText("下拉回到首页");
        refreshLayout.setPullRefreshText("松开回到首页");
        refreshLayout.setOnRefreshText("正在回到首页");
        refreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                //下拉恢复正常
                animateHeader(false);
                refreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore() {
            }
        }));
        refreshLayout.setCanLoadMore(false);// 不能加载更多
    }

    /**
     * 头部的动画
     *
     * @param load true:向上滚动，查看详情，false：向下滚动，回到首页
     */
    private void animateHeader(boolean load) {
        // Copied into a final local so the anonymous animator listener can read the direction.
        final boolean loadMore = load;
        int startNum, finalNum;
        // Pulling up animates from 0 to 1, revealing the detail page; returning animates from 1 to
        // 0.
        if (loadMore) {
            startNum = 0;
            finalNum = 1;
        } else {
            startNum = 1;
            finalNum = 0;
        }
        // When an animation is already running, the call does nothing. The caller still calls
        // stopLoadMore or stopRefresh, so the layout resets either way.
        if (!isAnimating) {
            isAnimating = true;
            // Animates a property named "xxx" on this activity over 600 ms. The value reaches the
            // screen only through the update listener, which passes it to updateTranslation.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "xxx", startNum, finalNum).setDuration(600);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    updateTranslation(value);
                }
            });
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The top bar is hidden as the detail page starts to slide in and shown again
                    // as soon as the return starts, rather than at the end.
                    if (loadMore) {//上拉查看详情
                        rlBar.setVisibility(View.GONE);
                    } else {//下拉恢复正常
                        rlBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            oa.start();
        }
    }

    //设置界面平移
    private void updateTranslation(float value) {
        // Both layouts move by the same distance, so they stay joined as they slide. Example: with
        // a 1920 px screen and a 60 px status bar, the distance is 1860. At value 0.5 the top
        // layout is at -930 and the bottom at 930; at 1 the top is at -1860 and the bottom at 0.
        topLoadMoreLayout.setTranslationY((-DeviceInfo.getScreenHeight() + DeviceInfo.getStatusBarHeight()) * value);
        refreshLayout.setTranslationY(translationDistance - translationDistance * value);
    }

    private void share() {
        // Builds a web share card from the share URL, a thumbnail derived from the main image, and
        // the product name as description. It reads goodsDetails, so it relies on the detail
        // request having succeeded.
        UMWeb web = new UMWeb(goodsDetails.getShareurl());
        web.setTitle("示例商城");
        web.setThumb(new UMImage(this, ApiUrls.thumbnailUrl(goodsDetails.getImg(), true)));
        web.setDescription(goodsDetails.getName());

        // Opens the share panel; results come back through shareListener.
        new ShareAction(this).withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Sets the starting position of the lower page, starts the detail request, then creates the
     * three tab fragments. All three are added once and switched with show and hide, so each keeps
     * its own state across tab changes.
     */
    private void initFragments() {
        //初始化平移距离
        translationDistance = DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight();
        // Places the lower page one full distance down so it sits just off screen at rest.
        refreshLayout.setTranslationY(translationDistance);

        loadGoodsDetails();

        pictureFragment = new GoodsPictureDetailsFragment();
        // Kept as listener references so the load callback can push content into these fragments.
        pictureView = pictureFragment;
        pictureFragment.setListener(this);
        formatFragment = new GoodsDetailFormatFragment();
        formatView = formatFragment;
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
     * Seeds every spec group with "" and -1, so containsValue(-1) stays true until every group has
     * a choice. With zero groups both maps stay empty and containsValue(-1) is false, which lets
     * getSelectedSku fall back to the first SKU.
     */
    private void initSpecsMaps() {
        List<GoodsDetailsInfo.Specs> specses = goodsDetails.getSpecses();
        for (int i = 0; i < specses.size(); i++) {
            DebugUtils.printLogger(getLocalClassName(), specses.get(i).getName() + "  " + i);
            selectedSpecsMap.put(specses.get(i).getName(), "");
            selectedSpecIndexes.put(i, -1);
        }
    }

    /**
     * 加载商品详情
     */
    private void loadGoodsDetails() {
        // The same id is later passed to the order screen as "integral_id".
        goodsId = getIntent().getStringExtra("id");
        GoodsDetailsApi.fetchPointBuyDetails(goodsId, new BaseCallBack() {
            @Override
            public void success(Object result) {
                // The order matters: the fragments and banner are filled, then the text fields,
                // then the spec maps, and only then the collected state, which needs the product
                // id.
                ShoppingCart.getInstance().dismissLoading();
                goodsDetails = (GoodsDetailsInfo) result;
                formatView.onResult(goodsDetails);
                pictureView.onResult(goodsDetails.getContent());
                showBanner(goodsDetails.getImgs());
                for (int i = 0; i < goodsDetails.getImgs().length; i++) {
                    DebugUtils.printLogger(TAG, "success: " + goodsDetails.getImgs()[i]);
                }
                showGoodsInfo(goodsDetails);
                // Must run before the spec popup or the buy button read selectedSpecIndexes; until
                // then the map is empty and reads as fully chosen.
                initSpecsMaps();
                markCollected();
            }

            @Override
            public void failed(int tag, Object result) {
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(getApplicationContext(), "errer" + tag, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Disables buying when max_num equals order_num. Both arrive as strings, and Integer.parseInt
     * throws on a blank or non-numeric value. Example: max 5 and order 5 grays the button and sets
     * canBuy to false; max 5 and order 3 leaves it unchanged.
     */
    private void updateBuyButton() {
        if (Integer.parseInt(goodsDetails.getMax_num()) == Integer.parseInt(goodsDetails.getOrder_num())) {
            canBuy = false;
            tvBuy.setText("立即购买");
            tvBuy.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
            canBuy =false;
        }
    }

    /**
     * Each banner item holds a relative image path that ApiUrls.fullUrl expands before Glide loads
     * it with fitCenter. A tap opens ZoomInActivity with the raw paths and the tapped position,
     * wrapped in the ImgInfo parcelable "imginfo".
     */
    private void showBanner(final String[] imgUrl) {
        bannerView.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                String url = ApiUrls.fullUrl((String) model);
                Glide.with(GoodsDetailsIntegralBuyActivity.this).load(url).asBitmap().fitCenter().into((ImageView) itemView);
            }
        });
        bannerView.setData(Arrays.asList(imgUrl), null);

        bannerView.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Intent intent = new Intent(getApplicationContext(), ZoomInActivity.class);
                Bundle bundle = new Bundle();
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < goodsDetails.getImgs().length; i++) {
                    urls.add(goodsDetails.getImgs()[i]);
                }
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(urls);
                imgInfo.setPosition(position);
                bundle.putParcelable("imginfo", imgInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示商品基本信息
     *
     * @param details 商品对象
     */
    private void showGoodsInfo(GoodsDetailsInfo details) {
        // Fills the main page from the loaded details. Price and market price come from the first
        // SKU, and both are skipped when the SKU list is null or empty.
        tvGoodsName.setText(details.getName());
        List<SkuInfo> skulist = details.getSkulist();
        if (skulist != null && skulist.size() > 0) {
            SkuInfo skuInfo = skulist.get(0);
            // Shows the cash amount plus the point amount. Example: cash 9.9 and point 200 show as
            // ¥9.9+200 followed by the points label.
            tvGoodsPrice.setText("¥" + skuInfo.getCash() + "+" + skuInfo.getPoint() + "积分");
            tvMarkPrice.setText("¥" + skuInfo.getSell_peice());
        }
        tvAddress.setText(details.getAddress());
        tvCommentsNum.setText("(" + details.getTotal() + ")");
        // An empty comment falls back to a fixed placeholder sentence.
        if (TextUtils.isEmpty(details.getComment())) {
            tvCommentShowOne.setText("该商品暂无评论");
        } else {
            tvCommentShowOne.setText(details.getComment());
        }
        // An empty score shows 5 stars. Otherwise the score is parsed as an int, so a value such
        // as "4.5" would throw NumberFormatException.
        if (TextUtils.isEmpty(details.getCommentpoint())) {
            ratingBar.setRating(5);
        } else {
            ratingBar.setRating(Integer.parseInt(details.getCommentpoint()));
        }
        specsReady = true;//商品规格信息可用
        tvBuy.setVisibility(View.VISIBLE);

    }

    /**
     * Runs the cart badge request; detail loading is started separately from initFragments.
     */
    @Override
    protected void loadData() {
        loadBadgeCount();
    }


    /**
     * 登录状态下，查看是否收藏了该商品
     */
    private void markCollected() {
        // Only runs for a logged-in user. Any success response marks the product as collected and
        // switches the icon; a failure leaves the icon as it was.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.isCollected(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = true;
                    ivCollect.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int tag, Object result) {

                }
            });
        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Removes the collect mark on success. A failure, or a logged-out user, leaves isCollected
        // and the icon unchanged.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.deleteCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = false;
                    ivCollect.setText(getResources().getString(R.string.icon_collect));
                }

                @Override
                public void failed(int tag, Object result) {

                }
            });
        }
    }


    /**
     * Dispatches clicks by view id for every listener set in initEvent; an id with no case falls
     * to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        new ArrayList<>();
        switch (v.getId()) {
            case R.id.goodscomments:
                //商品评论
                if (goodsDetails == null) {
                    break;
                }
                Intent intent = new Intent(this, GoodsCommentsActivity.class);
                // Copies the good, medium and bad comment counts, the total and the product id
                // into a parcelable for the comments screen.
                CommentsNumBean commentsNumBean = new CommentsNumBean();
                commentsNumBean.setMednum(goodsDetails.getMednum());
                commentsNumBean.setBadnum(goodsDetails.getBadnum());
                commentsNumBean.setWelnum(goodsDetails.getWelnum());
                commentsNumBean.setId(goodsDetails.getId());
                commentsNumBean.setTotal(goodsDetails.getTotal());
                Bundle bundle = new Bundle();
                bundle.putParcelable("commentsnum", commentsNumBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.icon_showcart:
                startActivity(new Intent(this, CartToActivity.class));
                break;
            case R.id.iftv_change_address:
                // A new picker view and dialog are built on every tap, so the wheels restart at
                // the first province each time.
                View addressView = createAddressView();
                AddressAlertDialog addressAlertDialog = new AddressAlertDialog(this).builder()
                        .setView(addressView)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows the names last set by the wheels; zipCode is updated by
                                // the district wheel but is not displayed.
                                tvAddress.setText(provinceName + " " + cityName + " " + districtName);
                            }
                        });
                addressAlertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                addressAlertDialog.show();
                break;
            case R.id.iv_back://返回上一页
                finish();
                break;
            case R.id.iv_home: //回到首页
                // Sends the "open.home" broadcast, starts MainActivity and closes this screen.
                Intent i = new Intent();
                i.setAction("open.home");
                sendBroadcast(i);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.rl_specs:
                // Opens the popup in buy-now mode, but only while specsReady is true.
                if (specsReady) {
                    showSpecsPopup(v, 0);//弹出选择规格框（0代表立即购买，1代表添加购物卡）
                }
                break;
            case R.id.icon_collect://收藏
                // Toggles between the add and delete requests based on the last known collected
                // state.
                if (!isCollected) {
                    collect();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.share://分享商品
                share();
                break;
            case R.id.tv_buy:
                // The buy button does nothing until details are loaded and canBuy is still true.
                if (canBuy && goodsDetails != null) {
                    // If any group is unchosen, or no SKU matches the choice, the popup opens as
                    // kind 2 (confirm only) instead of buying directly.
                    if (selectedSpecIndexes.containsValue(-1) || getSelectedSku() == null) {//未选择规则
                        showSpecsPopup(v, 2);
                    } else {
                        buyNow(getSelectedSku().getId(), buyNumber);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the add-collect request for a logged-in user. Otherwise it opens the login screen and
     * leaves the collected state unchanged.
     */
    private void collect() {
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.addCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = true;
                    ivCollect.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int tag, Object result) {

                }
            });
        } else {
            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
        }
    }

    /**
     * bindPopupView acts on the first three values: 0 shows only the confirm button labelled as
     * buy now, 1 shows only add-to-cart, and 2 shows only confirm with its layout text. Any other
     * value leaves both buttons as the layout defines them.
     */
    public interface KindConstants {
        int KIND_FIRST = 0;
        int KIND_SECOND = 1;
        int KIND_THIRD = 2;
        int KIND_FOURTH = 3;
        int KIND_FIFTH = 4;
    }

    /**
     * 弹出选择商品规格框
     *
     * @param parent 父容器
     * @param kind   类型
     */
    public void showSpecsPopup(View parent, final int kind) {
        // A new popup and view are inflated on each call. Spec choices live in the activity's
        // fields, so reopening restores them. The popup is focusable, full width and as tall as
        // its content, and a transparent background lets an outside touch dismiss it.
        View view = getLayoutInflater().inflate(R.layout.goodsdetails_cart, null);
        final PopupWindow window = new PopupWindow();
        window.setContentView(view);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setWidth(screenWidth);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        // A y offset of a full screen height pushes the popup to the lowest position the window
        // allows, so it appears at the bottom edge.
        window.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, screenHeight);
        // Changes the activity window's alpha while the popup is open; SpecsDismissListener sets
        // it back to 1.0.
        setWindowAlpha(60.0f);
        window.setOnDismissListener(new SpecsDismissListener());
        //绑定弹框数据
        bindPopupView(view, window, kind);

    }

    /**
     * Binds the popup for the given kind. It must run after initSpecsMaps, because the confirm
     * handler and the spec list read selectedSpecIndexes.
     */
    private void bindPopupView(View view, final PopupWindow window, int kind) {
        IconFontTextView ifdDismiss = (IconFontTextView) view.findViewById(R.id.iftv_dismiss);
        ifdDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        ImageView ivGoodsImg = (ImageView) view.findViewById(R.id.iv_goodsimg);
        // Loads goodsDetails.getImg() as given, without the ApiUrls expansion the banner uses.
        Glide.with(getApplicationContext()).load(goodsDetails.getImg()).placeholder(R.drawable.moren)
                .error(R.drawable.morentu).dontAnimate().into(ivGoodsImg);

        ((TextView) view.findViewById(R.id.tv_name)).setText(goodsDetails.getName());
        // Stored in a field so the tag listener can update the price once a full choice matches a
        // SKU. Until then it shows the first SKU's price.
        tvPopupPrice = (TextView) view.findViewById(R.id.tv_popup_price);
        List<SkuInfo> skulist = goodsDetails.getSkulist();
        if (skulist != null && skulist.size() > 0) {
            SkuInfo skuInfo = skulist.get(0);
            tvPopupPrice.setText("¥" + skuInfo.getCash() + "+" + skuInfo.getPoint() + "积分");
        }

        // Rebinds tvCurrentNum to this popup's counter, so the number handlers and addToCart read
        // the open popup.
        bindNumberControls(view);

        tvPopupAddCart = (TextView) view.findViewById(R.id.tv_addcart);
        tvAffirmOrder = (TextView) view.findViewById(R.id.tv_affirmorder);

        switch (kind) {
            case KindConstants.KIND_FIRST:
                tvPopupAddCart.setVisibility(View.GONE);
                tvAffirmOrder.setVisibility(View.VISIBLE);
                tvAffirmOrder.setText("立即购买");
                break;
            case KindConstants.KIND_SECOND:
                tvAffirmOrder.setVisibility(View.GONE);
                tvPopupAddCart.setVisibility(View.VISIBLE);
                break;
            case KindConstants.KIND_THIRD:
                tvPopupAddCart.setVisibility(View.GONE);
                tvAffirmOrder.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // Checks in order: every group is chosen, then the matched SKU has stock. getStoreNum
        // returns 0 when no SKU matches, so a missing SKU shows the stock message. The popup is
        // not dismissed; buyNow opens the order screen on success.
        tvAffirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ArrayList<>();
                if (selectedSpecIndexes.containsValue(-1)) {
                    Toast.makeText(getApplicationContext(), "请选择规格！", Toast.LENGTH_SHORT).show();
                } else if (getStoreNum() == 0) {
                    Toast.makeText(getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                } else {
                    buyNow(getSelectedSku().getId(), buyNumber);
                }
            }
        });

        tvPopupAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on specsSelected rather than the index map. The quantity comes from the
                // counter text, and the popup closes once the request is sent.
                if (specsSelected) {
                    if (getStoreNum() == 0) {
                        Toast.makeText(getApplicationContext(), "库存不足！", Toast.LENGTH_SHORT).show();
                    } else {
                        addToCart(getSelectedSku().getId(), tvCurrentNum.getText() + "");
                        window.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请选择规格！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initSpecsList(view);

        List<GoodsDetailsInfo.Specs> specsList = goodsDetails.getSpecses();
        // A product with no spec groups needs no choice, so add-to-cart may proceed immediately.
        if (goodsDetails.getSpecses().size() < 1){
            specsSelected = true;
        }
    }


    /**
     * Shows the loading indicator only for a logged-in user, then posts the SKU id and quantity to
     * /v1/goods_add with the token. On success it opens AffirmOrderActivity with the selected
     * SKU's cash and points, the product id and tag 4.
     */
    private void buyNow(String skuId, String skuNum) {
        if (LoginUtils.isLoggedIn()) {
            ShoppingCart.getInstance().showLoading(this);
        }
        OkHttpClientManager.doOkHttpPostWithToken("/v1/goods_add")
                .addParam("id", skuId)
                .addParam("num", skuNum)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        new ArrayList<>();
                        Intent intent = new Intent(getApplicationContext(), AffirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // getSelectedSku is evaluated again when the response arrives, so it
                        // reflects the choice at that moment.
                        bundle.putString("cash", getSelectedSku().getCash());
                        bundle.putString("point", getSelectedSku().getPoint());
                        bundle.putString("integral_id", goodsId);
                        bundle.putInt("tag", 4);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void failed(int tag, Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "errer" + tag, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the SKU id and quantity to /v1/cart_add behind a loading indicator. Both outcomes
     * dismiss the indicator and show a toast.
     */
    private void addToCart(String productId, String skuNum) {
        ShoppingCart.getInstance().showLoading(this);
        OkHttpClientManager.newBuilder("/v1/cart_add")
                .addParam("id", productId)
                .addParam("num", skuNum)
                .execute(new BaseCallBack() {
                    @Override
                    public void success(Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "添加购物车成功！", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void failed(int tag, Object result) {
                        ShoppingCart.getInstance().dismissLoading();
                        Toast.makeText(getApplicationContext(), "errer" + tag, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * With spec groups, it scans the SKU list for the first specs_key equal to getSpecsKey and
     * returns null if none matches. Without groups it returns the first SKU, and an empty list
     * throws IndexOutOfBoundsException. Callers should call it only when no group holds -1,
     * because getSpecsKey indexes each value list with the stored index.
     */
    private SkuInfo getSelectedSku() {
        SkuInfo info = null;
        if (goodsDetails.getSpecses().size() != 0) {
            List<SkuInfo> skulist = goodsDetails.getSkulist();
            for (int i = 0; i < skulist.size(); i++) {
                info = skulist.get(i);
                if (info.getSpecs_key().equals(getSpecsKey())) {
                    return info;
                }
            }
            return null;
        } else {
            info = goodsDetails.getSkulist().get(0);
        }
        return info;
    }

    /**
     * Builds ";groupId:valueId" for each group in ascending group order, then appends a trailing
     * ";". Example: group ids 7 and 9 with chosen value ids 21 and 35 give ";7:21;9:35;". The
     * counter i equals the key, because initSpecsMaps fills keys 0 to n-1 without gaps.
     */
    private String getSpecsKey() {
        String specsKey = "";
        int i = 0;
        List<GoodsDetailsInfo.Specs> specses = goodsDetails.getSpecses();
        //指定返回按key排序的迭代器
        for (Map.Entry<Integer, Integer> entry : selectedSpecIndexes.entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            specsKey += ";" + specses.get(key).getId();
            specsKey += ":" + specses.get(i).getValue().get(value).getId();
            i++;
        }
        specsKey += ";";
        return specsKey;
    }

    /**
     * 绑定选择数量控件
     *
     * @param view
     */
    private void bindNumberControls(View view) {
        // The minus button stops at 1. The plus button checks the limit and, once every group is
        // chosen, the stock, and it keeps buyNumber equal to the counter text. Example: all groups
        // chosen, stock 3, counter 1, limit 1: no earlier branch applies, and since limit is not
        // above 1 the final branch shows the maximum-reached toast. When the stock is below the
        // counter, the counter is set down to the stock.
        ImageView decNum = ((ImageView) view.findViewById(R.id.iv_decnum));
        ImageView addNum = (ImageView) view.findViewById(R.id.iv_addnum);
        tvCurrentNum = (TextView) view.findViewById(R.id.tv_currentnum);
        addNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentNum = Integer.parseInt(tvCurrentNum.getText() + "");
                if (goodsDetails.getSpecses().size() > 0) {//规则下
                    if (getLimitNum() < currentNum) {
                        Toast.makeText(getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getLimitNum() > currentNum && selectedSpecIndexes.containsValue(-1)) {
                        currentNum++;
                        tvCurrentNum.setText(currentNum + "");
                        buyNumber = currentNum + "";
                    } else if (getLimitNum() == currentNum && selectedSpecIndexes.containsValue(-1)) {
                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    } else if (!selectedSpecIndexes.containsValue(-1) && getStoreNum() < currentNum) {
                        tvCurrentNum.setText(getStoreNum() + "");
                        buyNumber = getStoreNum() + "";
                    } else if (!selectedSpecIndexes.containsValue(-1) && getStoreNum() > currentNum && getLimitNum() > currentNum) {
                        currentNum++;
                        tvCurrentNum.setText(currentNum + "");
                        buyNumber = currentNum + "";
                    } else {
                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                } else {//没有规则
                    if (getLimitNum() < currentNum) {
                        Toast.makeText(getApplicationContext(), "已超过限购量!", Toast.LENGTH_SHORT).show();
                    } else if (getLimitNum() > currentNum) {
                        currentNum++;
                        tvCurrentNum.setText(currentNum + "");
                        buyNumber = currentNum + "";
                    } else {
                        Toast.makeText(getApplicationContext(), "商品已达到最大购买量!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        decNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentNum = Integer.parseInt(tvCurrentNum.getText() + "");
                if (currentNum > 1) {
                    currentNum--;
                    tvCurrentNum.setText(currentNum + "");
                    buyNumber = currentNum + "";
                }
            }
        });
    }

    //最大购买数量
    public int getLimitNum() {

        // Fixed at 1, so every plus tap at a count of 1 falls through to the maximum-reached
        // message.
        return 1;
    }

    /**
     * Has the same precondition as getSelectedSku: no group may still be -1.
     */
    public int getStoreNum() {
        SkuInfo selectedSku = getSelectedSku();
        // store_nums arrives as a string. Integer.parseInt throws on a blank or non-integer value;
        // a choice with no matching SKU counts as no stock.
        if (selectedSku == null) {
            return 0;
        }
        int skuNum = Integer.parseInt(selectedSku.getStore_nums());
        return skuNum;
    }

    /**
     * Shows the list only when there are spec groups. Each row gets a TagFlowLayout of that
     * group's values, and the adapter is rebuilt on each popup open.
     */
    private void initSpecsList(View view) {
        lvSpecs = (ListView) view.findViewById(R.id.lv_specs);
        final List<GoodsDetailsInfo.Specs> specs = goodsDetails.getSpecses();
        if (specs.size() > 0) {
            lvSpecs.setVisibility(View.VISIBLE);
        } else {
            lvSpecs.setVisibility(View.GONE);
        }

        specsAdapter = new CommonAdapter<GoodsDetailsInfo.Specs>(getBaseContext(), R.layout.item_lv_specs, specs) {

            // Delegates each row to bindSpecs with its group position.
            @Override
            protected void convert(ViewHolder holder, GoodsDetailsInfo.Specs item, int position) {
                //参数是当前组
                bindSpecs(holder, item, position);
            }

            /**
             * @param holder        ViewHolder
             * @param specsItem    当前组
             * @param childPosition 当前条目
             */
            protected void bindSpecs(ViewHolder holder, GoodsDetailsInfo.Specs specsItem, int childPosition) {
                // The position indexes both specs and selectedSpecIndexes, so group order in the
                // list must match the keys seeded by initSpecsMaps.
                holder.setText(R.id.tv_specs, specs.get(childPosition).getName());
                TagFlowLayout specsFlowLayout = (TagFlowLayout) holder.getView(R.id.tfl_specs);
                final int groupPosition = childPosition;
                final List<GoodsDetailsInfo.Specs.ValueBean> valueList = specs.get(groupPosition).getValue();
                TagAdapter<GoodsDetailsInfo.Specs.ValueBean> tagFlowLayoutAdapter = new TagAdapter<GoodsDetailsInfo.Specs.ValueBean>(valueList) {
                    @Override
                    public View getView(FlowLayout flowLayout, int i, GoodsDetailsInfo.Specs.ValueBean valueBean) {
                        TextView tv = (TextView) LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.item_specs, flowLayout, false);
                        String specsName = valueBean.getName();
                        tv.setText(specsName);
                        return tv;
                    }
                };
                specsFlowLayout.setAdapter(tagFlowLayoutAdapter);
                // Reselects the value chosen before the popup was last closed; -1 leaves the row
                // with nothing selected.
                if (selectedSpecIndexes.get(childPosition) != -1) {
                    tagFlowLayoutAdapter.setSelectedList(new int[]{selectedSpecIndexes.get(childPosition)});
                }

                specsFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // Each selected position is written in turn, so if the set holds several,
                        // the maps keep whichever is iterated last.
                        for (Integer i : selectPosSet) {
                            String specsValue = valueList.get(i).getName();
                            selectedSpecsMap.put(specs.get(groupPosition).getName(), specsValue);
                            selectedSpecIndexes.put(groupPosition, i);
                        }

                        // An empty set means the user deselected the value, so the group returns
                        // to -1 and "".
                        if(selectPosSet.size() == 0){
                            selectedSpecIndexes.put(groupPosition,-1);
                            selectedSpecsMap.put(specs.get(groupPosition).getName(), "");
                        }

                        // The price is refreshed only when every group is chosen and a SKU with
                        // that key exists; otherwise the previous price stays.
                        if (selectedSpecIndexes.containsValue(-1)) {
                            specsSelected = false;
                        } else {
                            specsSelected = true;
                            SkuInfo skuInfo = getSelectedSku();
                            if (skuInfo != null) {
                                tvPopupPrice.setText("¥" + skuInfo.getCash() + "+" + skuInfo.getPoint() + "积分");
                            }
                        }
                    }
                });
            }
        };
        lvSpecs.setAdapter(specsAdapter);
    }

    /**
     * Restores the window alpha and writes the summary line from every non-empty value, each
     * followed by "/". Example: {Color=Red, Size=""} gives "Red/". The order follows the HashMap,
     * not the groups. It also recomputes specsSelected and shows a placeholder when nothing is
     * chosen.
     */
    class SpecsDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (selectedSpecsMap.size() > 0) {
                String text = "";
                Set<Map.Entry<String, String>> entries = selectedSpecsMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value + "")) {
                        text += value + "/";
                    }
                }
                tvSelectedSpecs.setText(text);
            }
            if (selectedSpecIndexes.containsValue(-1)) {
                specsSelected = false;
            } else {
                specsSelected = true;
            }

            if (TextUtils.isEmpty(tvSelectedSpecs.getText())) {
                tvSelectedSpecs.setText("请选择规格");
            }
        }
    }

    /**
     * The fragments report whether their content is scrolled to the top. Pull-down on the lower
     * layout is enabled only then, so scrolling up inside the content does not send the user back
     * to the main page.
     */
    @Override
    public void onResult2(boolean isOnTop) {
        if (isOnTop) {
            refreshLayout.setCanRefresh(true);
        } else {
            refreshLayout.setCanRefresh(false);
        }
    }

    /**
     * Changes the alpha of the whole activity window; used around the spec popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Inflates the picker layout, finds its three wheels and fills them, in that order.
     */
    private View createAddressView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_selectzone, null);
        findWheelViews(view);
        setupAddressPicker();
        return view;
    }

    private void findWheelViews(View view) {
        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);
    }

    /**
     * Loads the area data before the province adapter is built, then fills the city and district
     * wheels for the first province. Each wheel shows seven rows.
     */
    private void setupAddressPicker() {
        loadAddressData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        addWheelListeners();
        updateCityWheel();
        updateDistrictWheel();
    }

    /**
     * All three wheels get the same dispatch logic, which branches on the wheel that fired. A
     * province change refills cities, and through updateCityWheel, districts. A city change
     * refills districts. A district change sets districtName and zipCode.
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
                    // The district name is looked up under the current cityName, which
                    // updateDistrictWheel sets whenever the city changes.
                    districtName = cityDistrictMap.get(cityName)[newValue];
                    zipCode = districtZipMap.get(districtName);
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
                    districtName = cityDistrictMap.get(cityName)[newValue];
                    zipCode = districtZipMap.get(districtName);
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
                    districtName = cityDistrictMap.get(cityName)[newValue];
                    zipCode = districtZipMap.get(districtName);
                }
            }
        });
    }

    /**
     * Reads the city at the current index, falling back to "" when the province has no cities or
     * the index is past the end. A missing or empty district array becomes a single "" entry so
     * the wheel is never empty. It resets to the first district but leaves zipCode as it was.
     */
    private void updateDistrictWheel() {
        int cityIndex = cityWheel.getCurrentItem();
        String[] cityNames = provinceCityMap.get(provinceName);
        cityName = cityNames != null && cityIndex < cityNames.length ? cityNames[cityIndex] : "";
        String[] districtNames = cityDistrictMap.get(cityName);
        if (districtNames == null || districtNames.length == 0) {
            districtNames = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter(this, districtNames));
        districtWheel.setCurrentItem(0);
        districtName = districtNames[0];
    }

    /**
     * Resets the city wheel to its first entry, using a single "" entry when the province has no
     * city list, then cascades to the districts.
     */
    private void updateCityWheel() {
        int provinceIndex = provinceWheel.getCurrentItem();
        provinceName = provinceNames[provinceIndex];
        String[] cityNames = provinceCityMap.get(provinceName);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cityNames));
        cityWheel.setCurrentItem(0);
        updateDistrictWheel();
    }


    /**
     * Sets the first province, city and district as defaults, then builds the three name maps from
     * AreaDb. It runs on every dialog open, and re-adding the same names replaces earlier entries.
     * Any Throwable, including one from a null list, is printed and the method returns with
     * whatever it filled so far.
     */
    protected void loadAddressData() {
        try {
            List<ProvinceModel> provinceList = AreaDb.getInstance().provinces;
            if (null != provinceList && !provinceList.isEmpty()) {
                provinceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    cityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    districtName = districtList.get(0).getName();
                    zipCode = districtList.get(0).getZipcode();
                }
            }

            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // Records each district's zip code under its name for the district wheel
                        // listener.
                        districtZipMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    cityDistrictMap.put(cityNames[j], distrinctNameArray);
                }
                provinceCityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Share callbacks from the share panel. Start does nothing; result, error and cancel each show
     * a toast that names the platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares the enum constant name so a save to the WEIXIN_FAVORITE platform gets its
            // own message instead of the share message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(GoodsDetailsIntegralBuyActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GoodsDetailsIntegralBuyActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsDetailsIntegralBuyActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsDetailsIntegralBuyActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Ends the EventBus registration made in the constructor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only tag 5 refreshes the cart badge; all other tags are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag) {
            case 5:
                loadBadgeCount();
                break;
            default:
                break;
        }
    }

    /**
     * 获取角标数量并更新购物车角标
     */
    private void loadBadgeCount() {
        // Fetches the cart count. On failure the badge keeps its last value.
        ApiRequest.getBadge(new BaseCallBack() {
            @Override
            public void success(Object result) {
                BadgeBean badgeBean = (BadgeBean) result;
                showBadge(badgeBean);
            }

            @Override
            public void failed(int tag, Object result) {
            }
        });
    }

    /**
     * Creates one BadgeView on first use and reuses it afterwards. Each call attaches it to the
     * cart icon and sets the cart count from the response.
     */
    private void showBadge(BadgeBean bean) {
        if (cartBadge == null) {
            cartBadge = new BadgeView(getApplicationContext());
        }
        cartBadge.setTargetView(ivShowCart);
        cartBadge.setBadgeCount(bean.getCart());
    }
}
