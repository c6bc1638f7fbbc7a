/*
 * Shows the detail screen for a member-priced goods item, fetching it by the id in the launching
 * intent and filling the banner, name, price and subtitle. The fetched details are also pushed
 * into the format and picture fragments, which share one container with a service fragment and are
 * switched by the radio tabs. Two refresh layouts are slid against each other by a 600 ms
 * animation, so pulling up on the bottom reveals the top one and pulling down on the top brings
 * the bottom back. Spec choices live in two maps that feed the cart popup's summary text and the
 * sku lookup. The cart badge is reloaded on start and on EventBus events, with registration in the
 * constructor paired with unregistration in onDestroy.
 */
package com.soltevel.yuanmeng.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.GoodsDetailsApi;
import com.soltevel.yuanmeng.api2.ApiUrls;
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
import com.soltevel.yuanmeng.fragments.GoodsDetailFormatFragment;
import com.soltevel.yuanmeng.fragments.GoodsDetailsServiceFragment;
import com.soltevel.yuanmeng.fragments.GoodsPictureDetailsFragment;
import com.soltevel.yuanmeng.util.ScreenAdapter;
import com.soltevel.yuanmeng.util.LoginUtils;
import com.soltevel.yuanmeng.views.adapters.CommonAdapter;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.BadgeView;
import com.soltevel.yuanmeng.views.widgets.BottomScrollView;
import com.soltevel.yuanmeng.views.widgets.refreshlayout.RefreshLoadMoreLayout;
import com.soltevel.yuanmeng.views.widgets.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//会员商品详情
public class VipGoodsDetailsActivity extends BaseActivity implements View.OnClickListener, BooleanResultListener {

    private RelativeLayout goodsDetailLayout;
    private RadioGroup moreDetailGroup;
    private FrameLayout containerLayout;
    /**
     * The fragment now visible in fl_container. The tab handler hides it before replacing it. It
     * starts as pictureFragment, set in initFragments.
     */
    private Fragment currentFragment;
    /**
     * Reused for every fragment change. Each use begins a fresh transaction and commits it in the
     * same call.
     */
    private FragmentTransaction transaction;
    //商品图文详情
    private GoodsPictureDetailsFragment pictureFragment;
    private RadioButton pictureTab, formatTab, serviceTab;
    private GoodsDetailFormatFragment formatFragment;
    private GoodsDetailsServiceFragment serviceFragment;
    /**
     * The tab whose text is black. On a switch it is turned gray and then replaced, so it must
     * always point at the visible fragment's tab. It starts at pictureTab to match the fragment
     * shown first.
     */
    private RadioButton selectedTabButton;
    private IconFontTextView cartIcon;
    private TextView addCartText, buyText, goodsNameText, goodsPriceText, subtitleText;
    private IconFontTextView backIcon, homeIcon,addressIcon;
    private View commentsView;
    private RelativeLayout barLayout;
    private RefreshLoadMoreLayout topRefreshLayout;
    private RefreshLoadMoreLayout bottomRefreshLayout;
    private ListView specsListView;
    private CommonAdapter<GoodsDetailsInfo.Specs> specsAdapter;
    private TextView popupAddCartText, popupPriceText, affirmOrderText, selectedSpecsText;
    /**
     * Read from the "goodsid" intent extra. It is used for the details fetch and passed as "id" to
     * the recharge screen.
     */
    String goodsId = "";


    /**
     * Null until the details fetch succeeds. The comments and add-cart handlers check for null;
     * the collect, share and popup code reads it directly.
     */
    private GoodsDetailsInfo goodsDetails;
    //商品格式
    private ObjectResultListener formatListener;
    //商品图文详情
    private StringResultListener pictureListener;

    private static final String TAG = "VipGoodsDetailsActivity";
    private IconFontTextView collectIcon;
    private TextView subtotalText;
    protected String[] bannerImages;
    private BGABanner banner;
    protected Map<String, String[]> specsImagesMap = new HashMap<>();
    protected Map<String, String[]> specsValueIdsMap = new HashMap<>();
    protected Map<String, String> specNameMap = new HashMap<>();
    protected String currentFirstValue;
    protected String currentSecondValue;
    protected String filterText = "";
    protected String keyword = "";
    private TextView rechargeText;

    /**
     * 是否正在执行动画
     */
    private boolean isAnimating = false;

    /**
     * 是否可以添加购物车，默认为可以
     */
    private boolean addCartEnabled = true;
    private WheelView wheelOne, wheelTwo, wheelThree;//滚轮内部的控件
    /**
     * 记录选择的规格值
     */
    private Map<String, String> selectedSpecValues = new HashMap<>();
    /**
     * 已选择的规格索引值
     */
    private Map<Integer, Integer> selectedSpecIndex = new TreeMap<>();
    /**
     * 是否已经选择了规格
     */
    private boolean specsSelected = false;

    /**
     * 弹出窗口模式
     */
    public interface PopupMode {
        int STATE_BUY_AND_CART = 0;//加入购物车和购买
        int STATE_CART_ONLY = 1;//加入购物车
        int STATE_BUY_ONLY = 2;//立即购买
        int STATE_BUY_ONLY_ALT = 3;//立即购买
        int STATE_UNUSED = 4;
    }

    /**
     * Set only by the success callbacks of the check, add and delete collect requests. It decides
     * whether a tap on the collect icon adds or removes.
     */
    private boolean isCollected = false;

    /**
     * Registers at construction time, before onCreate, so updateIntegral can receive events during
     * the whole activity life. The matching unregister is in onDestroy.
     */
    public VipGoodsDetailsActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_goodsdetails;
    }

    private BottomScrollView scrollView;

    /**
     * Shows the shared loading indicator first; the fetch's failure path dismisses it.
     */
    @Override
    protected void initViews() {

        ShoppingCart.getInstance().showLoading(this);

        scrollView = (BottomScrollView) findViewById(R.id.sv);
        goodsDetailLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail);
        moreDetailGroup = (RadioGroup) findViewById(R.id.rg_moredetail);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        pictureTab = (RadioButton) findViewById(R.id.rb_picture);
        selectedTabButton = pictureTab;
        formatTab = (RadioButton) findViewById(R.id.rb_format);
        serviceTab = (RadioButton) findViewById(R.id.rb_service);
        cartIcon = (IconFontTextView) findViewById(R.id.icon_showcart);
        addCartText = (TextView) findViewById(R.id.tv_addcart);
        buyText = (TextView) findViewById(R.id.tv_buy);
        goodsNameText = (TextView) findViewById(R.id.tv_goodsname);
        goodsPriceText = (TextView) findViewById(R.id.tv_goodsprice);
        backIcon = (IconFontTextView) findViewById(R.id.iv_back);
        homeIcon = (IconFontTextView) findViewById(R.id.iv_home);
        commentsView = findViewById(R.id.goodscomments);
        barLayout = (RelativeLayout) findViewById(R.id.rl_bar);
        bottomRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_layout_bottom);
        topRefreshLayout = (RefreshLoadMoreLayout) findViewById(R.id.refresh_layout_top);
        addressIcon= (IconFontTextView) findViewById(R.id.iftv_change_address);

        banner = (BGABanner) findViewById(R.id.mContentBanner);
        // Full width, with the height taken from ScreenAdapter's scaled screen height.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenAdapter.getScaledScreenHeight());
        banner.setLayoutParams(rl);

        selectedSpecsText = (TextView) findViewById(R.id.tv_seletedspecs);
        RelativeLayout com = (RelativeLayout) findViewById(R.id.rl_com);
        // The rl_com row is always hidden on this screen.
        com.setVisibility(View.GONE);

        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        collectIcon = (IconFontTextView) findViewById(R.id.icon_collect);

        rechargeText= (TextView) findViewById(R.id.tv_to_recharge);

        // Runs last because it needs topRefreshLayout already looked up, and it starts the network
        // fetch.
        initFragments();

    }

    @Override
    protected void initEvent() {

        moreDetailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new transaction is begun on every check change and committed below even when
                // the same tab is re-checked, in which case it holds no operations.
                transaction = getSupportFragmentManager().beginTransaction();
                switch (checkedId) {
                    case R.id.rb_picture:
                        // Skipping the current fragment avoids hiding it right after showing it,
                        // and keeps its tab from being grayed.
                        if (currentFragment != pictureFragment) {
                            transaction.show(pictureFragment);
                            transaction.hide(currentFragment);
                            currentFragment = pictureFragment;
                            pictureTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            // The old tab is grayed before the field is reassigned; swapping these
                            // two steps would gray the new tab instead.
                            selectedTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            selectedTabButton = pictureTab;
                        }
                        break;
                    case R.id.rb_format:
                        if (currentFragment != formatFragment) {
                            transaction.show(formatFragment);
                            transaction.hide(currentFragment);
                            currentFragment = formatFragment;
                            formatTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            selectedTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            selectedTabButton = formatTab;
                        }
                        break;
                    case R.id.rb_service:
                        if (currentFragment != serviceFragment) {
                            transaction.show(serviceFragment);
                            transaction.hide(currentFragment);
                            currentFragment = serviceFragment;
                            serviceTab.setTextColor(getResources().getColor(R.color.colorBlack));
                            selectedTabButton.setTextColor(getResources().getColor(R.color.colorGray));
                            selectedTabButton = serviceTab;
                        }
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
        initRefreshLayouts();
        addressIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);

        rechargeText.setOnClickListener(this);

    }

    /**
     * The bottom layout only loads more, because refresh is disabled, and the top layout only
     * refreshes, because load-more is disabled. Each callback starts the slide and then stops its
     * own layout's indicator at once, so the layout returns to its normal state.
     */
    private void initRefreshLayouts() {

        // ------------------------- 底部布局的刷新 start -----------------------------
        bottomRefreshLayout.setLoadMoreReleaseText("松开查看更多");
        bottomRefreshLayout.setLoadMoreUpText("上拉查看更多");
        bottomRefreshLayout.setonBackNormalStatusText("正在查看");
        bottomRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // hide=true runs progress from 0 to 1, moving the bottom layout up and out while
                // the top layout moves in.
                startHeaderAnimation(true);
                bottomRefreshLayout.stopLoadMore();
            }
        }));
        bottomRefreshLayout.setCanRefresh(false);

        // ------------------------- 顶部布局的刷新 start -----------------------------
        topRefreshLayout.setPullDownText("下拉回到首页");
        topRefreshLayout.setPullRefreshText("松开回到首页");
        topRefreshLayout.setOnRefreshText("正在回到首页");
        topRefreshLayout.init(new RefreshLoadMoreLayout.Config(new RefreshLoadMoreLayout.CallBack() {
            @Override
            public void onRefresh() {
                // hide=false runs progress from 1 back to 0, restoring the bottom layout.
                startHeaderAnimation(false);
                topRefreshLayout.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        }));
        // The top layout's pull-down can also be turned on or off later through onResult2.
        topRefreshLayout.setCanLoadMore(false);

    }

    /**
     * Progress runs from 0 to 1 when hiding and from 1 to 0 when showing, over 600 ms. Each frame
     * is applied by applyAnimationProgress.
     */
    private void startHeaderAnimation(final boolean hide) {

        int startValue = 0;
        int endValue = 0;

        if (hide) {
            startValue = 0;
            endValue = 1;
        } else {
            startValue = 1;
            endValue = 0;
        }

        // 如果没有正在执行动画，执行动画。如果正在执行动画，不做。
        if (!isAnimating) {
            isAnimating = true;
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "xxx", startValue, endValue).setDuration(600);
            oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float current = ((Float) (animation.getAnimatedValue())).floatValue();
                    applyAnimationProgress(current);
                }
            });
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Bar visibility is switched as the animation starts, not when it ends.
                    if (hide) {
                        barLayout.setVisibility(View.GONE);
                    } else {
                        barLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // This is the only place the guard is cleared. Android also calls
                    // onAnimationEnd after a cancel, so a cancelled run still frees it.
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

    /**
     * Both layouts move by the same distance in opposite roles. For example, with a 1920 screen
     * and a 60 status bar, contentHeight is 1860. At progress 0 the bottom layout sits at 0 and
     * the top at 1860, just below view. At 0.5 they are at -930 and 930. At 1 they are at -1860
     * and 0, so the top layout fills the content area.
     */
    private void applyAnimationProgress(float progress) {
        bottomRefreshLayout.setTranslationY((0 - DeviceInfo.getScreenHeight() + DeviceInfo.getStatusBarHeight()) * progress);
        topRefreshLayout.setTranslationY(contentHeight - contentHeight * progress);
    }

    /**
     * Screen height minus status bar height. It is set in initFragments before any animation can
     * run.
     */
    private int contentHeight;

    private void initFragments() {
        // The top layout starts pushed down by one content height, which places it off screen
        // below the bottom layout.
        contentHeight = DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight();
        topRefreshLayout.setTranslationY(contentHeight);

        // The fetch starts here, and the listener fields its success callback reads are assigned
        // below in this same call.
        loadGoodsDetails();
        //初始化商品详情Fragment
        pictureFragment = new GoodsPictureDetailsFragment();
        pictureListener = pictureFragment;
        pictureFragment.setListener(this);

        //初始化格式Fragment

        formatFragment = new GoodsDetailFormatFragment();
        formatListener = formatFragment;
        formatFragment.setListener(this);
        //初始化服务Fragment
        serviceFragment = new GoodsDetailsServiceFragment();
        serviceFragment.setListener(this);

        transaction = getSupportFragmentManager().beginTransaction();

        // All three fragments are added once and then only shown or hidden, so switching tabs
        // keeps each fragment's state.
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
     * Seeds one entry per spec. For example, specs [color, size] give {color:"", size:""} and
     * {0:-1, 1:-1}. Two specs with the same name share one value entry, but each still gets its
     * own index entry.
     */
    private void initSpecsMaps() {
        List<GoodsDetailsInfo.Specs> specs = goodsDetails.getSpecses();
        for (int i = 0; i < specs.size(); i++) {
            selectedSpecValues.put(specs.get(i).getName(), "");
            selectedSpecIndex.put(i, -1);
        }
    }

    /**
     * From the "lv" extra, defaulting to 0. It is forwarded to the recharge screen.
     */
    private int vipLevel;

    private void loadGoodsDetails() {
        Intent intent=getIntent();
        goodsId=intent.getStringExtra("goodsid");
        vipLevel=intent.getIntExtra("lv",0);

        GoodsDetailsApi.fetchPackageInfo(goodsId, new BaseCallBack() {

            @Override
            public void success(Object result) {
                // The cast assumes the API always delivers a GoodsDetailsInfo.
                goodsDetails = (GoodsDetailsInfo) result;

                //初始化，以便在后面使用
                formatListener.onResult(goodsDetails);
                // The picture fragment is given only the content string, not the whole details
                // object.
                pictureListener.onResult(goodsDetails.getContent());

                initBanner(goodsDetails.getImgs());
                showGoodsInfo(goodsDetails);
                // Called after goodsDetails is assigned, because it reads the goods id.
                checkCollected();


            }

            @Override
            public void failed(int flag, Object result) {
                // This is the only place in this class where the loading indicator is dismissed.
                ShoppingCart.getInstance().dismissLoading();
                Toast.makeText(VipGoodsDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

            }
        });

    }


    //初始化商品图片轮播
    private void initBanner(String[] images) {
        // Each banner model is an image path, which is expanded with ApiUrls.fullUrl and then
        // loaded with a center crop.
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Glide.with(VipGoodsDetailsActivity.this).load(ApiUrls.fullUrl((String) model)).centerCrop().into((ImageView) view);
            }
        });
        // No tip texts are passed, so only the images are shown.
        banner.setData(Arrays.asList(images), null);
        //图片点击事件
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // The zoom screen receives the full image list and the tapped position, packed in
                // an ImgInfo parcelable under "imginfo".
                Intent intent = new Intent(getApplicationContext(), ZoomInActivity.class);
                Bundle bundle = new Bundle();
                List<String> url = new ArrayList<>();
                for (int i = 0; i < goodsDetails.getImgs().length; i++) {
                    url.add(goodsDetails.getImgs()[i]);
                }
                ImgInfo imgInfo = new ImgInfo();
                imgInfo.setImgUrl(url);
                imgInfo.setPosition(position);
                bundle.putParcelable("imginfo",
                        imgInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void showGoodsInfo(GoodsDetailsInfo goodsDetails) {
        goodsNameText.setText(goodsDetails.getName());
        // The price is shown as the server sends it, with a yen sign added in front.
        goodsPriceText.setText("¥" + goodsDetails.getSell_price());
        subtitleText.setText(goodsDetails.getSubtitle());
    }

    /**
     * Only the badge is loaded here; the goods details are fetched from initViews.
     */
    @Override
    protected void loadData() {
        loadBadge();
    }

    /**
     * 查询是否已收藏
     */
    private void checkCollected() {
        // Logged-out users are not checked, and the icon keeps its layout default. Any success
        // response is taken to mean the goods is collected, and failures change nothing.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.isCollected(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int flag, Object result) {

                }
            });

        }
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Unlike collectGoods, there is no login redirect here; when logged out, the tap does
        // nothing.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.deleteCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = false;
                    collectIcon.setText(getResources().getString(R.string.icon_collect));
                }

                @Override
                public void failed(int flag, Object result) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        List<SkuInfo> customerSkus = new ArrayList<>();

        // Each case handles one view id; any id without a case falls through to default and does
        // nothing.
        switch (v.getId()) {
            //购物车
            case R.id.icon_showcart:
                startActivity(new Intent(this, CartToActivity.class));
                break;
            //返回
            case R.id.iv_back:
                finish();
                break;
            //收藏
            case R.id.icon_collect:
                if (!isCollected) {
                    collectGoods();
                } else {
                    cancelCollect();
                }
                break;

            //评论
            case R.id.goodscomments:
                // The comments screen needs the counts from the details, so taps before the fetch
                // succeeds are ignored.
                if (goodsDetails == null) {
                    break;
                }
                Intent commentIntent = new Intent(this, GoodsCommentsActivity.class);
                CommentsNumBean numBean = new CommentsNumBean();
                Bundle commentsNum = new Bundle();
                numBean.setMednum(goodsDetails.getMednum());
                numBean.setBadnum(goodsDetails.getBadnum());
                numBean.setWelnum(goodsDetails.getWelnum());
                numBean.setId(goodsDetails.getId());
                numBean.setTotal(goodsDetails.getTotal());
                commentsNum.putParcelable("commentsnum", numBean);
                commentIntent.putExtras(commentsNum);
                startActivity(commentIntent);
                break;
            //加入购物车
            case R.id.tv_addcart:
                if (addCartEnabled && goodsDetails != null) {
                    // The add-cart button opens the popup in cart-only mode.
                    showCartPopup(v,PopupMode.STATE_CART_ONLY);
                }
                break;
            //首页
            case R.id.iv_home:
                // Sends the "open.home" broadcast before launching MainActivity and finishing this
                // screen.
                Intent intent=new Intent();
                intent.setAction("open.home");
                sendBroadcast(intent);

                Intent intent2 = new Intent(VipGoodsDetailsActivity.this, MainActivity.class);
                startActivity(intent2);
                finish();
                break;
            //跳转到充值
            case R.id.tv_to_recharge:
                // Passes the goods id as "id", the level as "lv", and "position" copied from this
                // screen's own intent, defaulting to 0.
                Intent intent3=new Intent(this, CashRechargeActivity.class);
                intent3.putExtra("id",goodsId);
                intent3.putExtra("lv",vipLevel);
                DebugUtils.printLogger(TAG, "onClick: "+vipLevel);
                intent3.putExtra("position",getIntent().getIntExtra("position",0));
                startActivity(intent3);
                break;
            default:
                break;
        }

    }

    /**
     * 分享商品链接
     */
    private void shareGoods() {
        // Builds a web share with the share URL, a thumbnail of the main image and the goods name
        // as the description. The outcome is reported by shareListener's toasts.
        UMWeb web = new UMWeb(goodsDetails.getShareurl());
        web.setTitle("优选商城");
        web.setThumb(new UMImage(this, ApiUrls.thumbnailUrl(goodsDetails.getImg(), true)));
        web.setDescription(goodsDetails.getName());
        new ShareAction(this).withMedia(web).setCallback(shareListener).open();
    }

    /**
     * 收藏商品
     */
    private void collectGoods() {
        // A logged-out user is sent to LoginActivity instead. On success the icon switches to its
        // collected glyph.
        if (LoginUtils.isLoggedIn()) {
            ApiRequest.addCollect(goodsDetails.getId(), new BaseCallBack() {
                @Override
                public void success(Object result) {
                    isCollected = true;
                    collectIcon.setText(getResources().getString(R.string.icon_collected));
                }

                @Override
                public void failed(int flag, Object result) {

                }
            });
        } else {
            startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
        }
    }

    /**
     * 显示购物车弹出窗口
     */
    private void showCartPopup(View view, int mode) {
        // The popup is inflated, set to full display width and wrap-content height, and made
        // focusable. A transparent background is given so that outside touches can dismiss it.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.goodsdetails_cart,
                null);
        final PopupWindow popup = new PopupWindow();
        popup.setContentView(layout);
        final int popupWidth = getResources().getDisplayMetrics().widthPixels;
        final int phoneHeight = getResources().getDisplayMetrics().heightPixels;
        //popupWindow宽度等于手机屏幕宽度
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(popupWidth);
        popup.setFocusable(true);
        //设置点击屏幕外部取消列表
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // Anchored with TOP gravity and a y offset of the full display height, so it is pushed to
        // the bottom of the window.
        popup.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, phoneHeight);
        // Dims the whole window to 0.6; SpecsDismissListener restores it to 1.0.
        setWindowAlpha(0.6f);
        popup.setOnDismissListener(new SpecsDismissListener());
        // The popup's views are filled after it is already showing.
        setupCartPopup(layout, popup, mode);
    }

    //弹出窗口消失事件监听器
    class SpecsDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (selectedSpecValues.size() > 0) {
                String text = "";
                for (Map.Entry<String, String> stringStringEntry : selectedSpecValues.entrySet()) {
                    Object value = stringStringEntry.getValue();
                    // Only empty values are left out of the summary.
                    if (!TextUtils.isEmpty("" + value)) {
                        text += value + "/";
                    }
                }
                selectedSpecsText.setText(text);
            }
            // True only when no spec index is -1. With an empty index map it is also true.
            specsSelected = selectedSpecIndex.containsValue(-1) ? false : true;
            // Shows the prompt when no value was added to the summary.
            if (TextUtils.isEmpty(selectedSpecsText.getText())) {
                selectedSpecsText.setText("请选择规格");
            }
        }
    }

    /**
     * 初始化弹出窗口的控件
     */
    private void setupCartPopup(View cartPopup, final PopupWindow popup, int mode) {
        // The close icon just dismisses the popup, which runs SpecsDismissListener.
        final IconFontTextView dismiss = (IconFontTextView) cartPopup.findViewById(R.id.iftv_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        ImageView goodsImage = (ImageView) cartPopup.findViewById(R.id.iv_goodsimg);//商品图片
        // Shows placeholder and error drawables while loading or on failure.
        Glide.with(getApplicationContext()).load(goodsDetails.getImg()).placeholder(R.drawable.moren).error(R.drawable.morentu).centerCrop().into(goodsImage);
        TextView goodsNameTextInPopup = (TextView) cartPopup.findViewById(R.id.tv_goodspopname); //弹出窗口的商品名称
        goodsNameTextInPopup.setText(goodsDetails.getName());
        popupPriceText = (TextView) cartPopup.findViewById(R.id.tv_price);
        popupPriceText.setText("¥" + goodsDetails.getSell_price());

        popupAddCartText = (TextView) cartPopup.findViewById(R.id.tv_addcart);
        affirmOrderText = (TextView) cartPopup.findViewById(R.id.tv_affirmorder);
        switch (mode) {
            // STATE_UNUSED and unknown modes leave both buttons as the layout defines them.
            case PopupMode.STATE_BUY_AND_CART:
                popupAddCartText.setVisibility(View.VISIBLE);
                affirmOrderText.setVisibility(View.VISIBLE);
                affirmOrderText.setText("立即购买");
                break;
            case PopupMode.STATE_CART_ONLY:
                affirmOrderText.setVisibility(View.GONE);
                popupAddCartText.setVisibility(View.VISIBLE);
                break;
            case PopupMode.STATE_BUY_ONLY:
                popupAddCartText.setVisibility(View.GONE);
                affirmOrderText.setVisibility(View.VISIBLE);
                break;
            case PopupMode.STATE_BUY_ONLY_ALT:
                popupAddCartText.setVisibility(View.GONE);
                affirmOrderText.setVisibility(View.VISIBLE);
                break;
        }
        goodsDetails.getSpecses();
        // Goods with no specs count as fully selected as soon as the popup opens.
        if (goodsDetails.getSpecses().size() < 1) {
            specsSelected = true;
        }
    }

    /**
     * 根据已选择的规格，在sku列表中查找对应的SkuInfo。需要先保证goodsDetails已经被实例化
     *
     * @return SkuInfo
     */
    private SkuInfo findSelectedSku() {
        SkuInfo skuInfo = null;
        if (goodsDetails.getSpecses().size() != 0) {
            List<SkuInfo> skuInfoList = goodsDetails.getSkulist();
            for (int i = 0; i < skuInfoList.size(); i++) {
                skuInfo = skuInfoList.get(i);
                if (skuInfo.getSpecs_key().equals(buildSpecsKey())) {
                    return skuInfo;
                }
            }
        } else {
            skuInfo = goodsDetails.getSkulist().get(0);
            return skuInfo;
        }

        return null;
    }

    /**
     * 将已选择的规格索引{规格索引 : 规格值索引}转换为sku的规格key
     *
     * @return 形如";规格id:规格值id;规格id:规格值id;"的字符串
     */
    private String buildSpecsKey() {
        String key = "";
        List<GoodsDetailsInfo.Specs> specs = goodsDetails.getSpecses();
        int counter = 0;

        for (Map.Entry<Integer, Integer> entry : selectedSpecIndex.entrySet()) {
            Object key1 = entry.getKey();
            Object value1 = entry.getValue();
            key += ";" + specs.get((Integer) key1).getId();
            // The spec is looked up by counter, not by the key. This matches the spec found on the
            // line above only while the TreeMap keys run 0, 1, 2… in order.
            key += ":" + specs.get(counter).getValue().get((Integer) value1).getId();
            counter++;
        }

        key += ";";
        return key;
    }

    @Override
    public void onResult2(boolean can) {
        if (can) {
            topRefreshLayout.setCanRefresh(true);
        } else {
            topRefreshLayout.setCanRefresh(false);
        }
    }

    //修改背景透明度
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window; it is used to dim the screen behind the
        // cart popup.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Reports each share outcome with a toast. The WEIXIN_FAVORITE platform is reported as a
     * collect rather than a share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(VipGoodsDetailsActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VipGoodsDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VipGoodsDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VipGoodsDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 购物车中商品数量发生改变的回调
     *
     * @param messageEvent 放有各种标记的signal
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent messageEvent) {
        switch (messageEvent.tag) {
            case 5:
                loadBadge();
                break;
        }
    }

    private void loadBadge() {
        // Failures are ignored, so the badge keeps its previous count.
        ApiRequest.getBadge(new BaseCallBack() {
            @Override
            public void success(Object result) {
                BadgeBean badgeBean = (BadgeBean) result;
                updateCartBadge(badgeBean);
            }

            @Override
            public void failed(int flag, Object result) {

            }
        });
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<--------------现在这个购物车是一个徽章--------------->>>>>>>>>>>>>>>>>>>>>>>
    private BadgeView cartBadge;

    private void updateCartBadge(BadgeBean bean) {
        if (cartBadge == null) {
            cartBadge = new BadgeView(getApplicationContext());
        }
        // The target is set again on every update, then the count is taken from the badge bean's
        // cart field.
        cartBadge.setTargetView(cartIcon);
        cartBadge.setBadgeCount(bean.getCart());
    }

    //弹出二维码
    PopupWindow qrCodePopup;

    /**
     * Dims the activity to 0.5 through DebugUtils and shows the QR bitmap in a centered popup. The
     * dismiss listener restores full opacity.
     */
    private void showQrCode(View rootView, Bitmap qrBitmap) {

        DebugUtils.setBackgroundAlpha(this, 0.5f);

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_code_window, null);
        ((ImageView) contentView.findViewById(R.id.iv)).setImageBitmap(qrBitmap);

        // The fourth argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        qrCodePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        qrCodePopup.setTouchable(true);

        qrCodePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("popupdemo", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        qrCodePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.qr_code_bg_color));   // 设置背景

        qrCodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DebugUtils.setBackgroundAlpha(VipGoodsDetailsActivity.this, 1.0f);
            }
        });

        qrCodePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
