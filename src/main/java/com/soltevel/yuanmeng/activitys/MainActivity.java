/*
 * Hosts the app's bottom navigation, where five tabs map to fragment indices 0 to 4. selectTab
 * hides all fragments, returns the previously selected tab to its normal style, creates all five
 * fragments on first use and shows the chosen one in a single transaction. On creation the
 * activity binds its views, opens the home tab, fetches the cart badge count, and shows an upgrade
 * dialog when the launching intent carries version data. An "open.home" broadcast switches to home
 * on the next resume, while EventBus events and the cart fragment's callback drive the badge and
 * the tab. Back must be pressed twice within two seconds to exit, and stale saved flags are pruned
 * on resume and on destroy.
 */
package com.soltevel.yuanmeng.Activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.storage.AppContextHolder;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.UserApi;
import com.soltevel.yuanmeng.listener.BottomListener;
import com.soltevel.yuanmeng.listener.ResultCallback;
import com.soltevel.yuanmeng.bean.BadgeBean;
import com.soltevel.yuanmeng.bean.FlagBean;
import com.soltevel.yuanmeng.bean.MessageEvent;
import com.soltevel.yuanmeng.utils.ApkDownloader;
import com.soltevel.yuanmeng.fragments.CartFragment;
import com.soltevel.yuanmeng.fragments.ClassifyFragment;
import com.soltevel.yuanmeng.fragments.HomeFragment_copy;
import com.soltevel.yuanmeng.fragments.MapFragment;
import com.soltevel.yuanmeng.fragments.UserFragment_copy;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.BadgeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements CartFragment.CartListener {

    /**
     * Filled by ButterKnife.bind in onCreate; selectTab and resetTabStyles swap each icon's glyph
     * and colour, and each name's colour, between the selected and normal states.
     */
    @butterknife.BindView(R.id.tab_home_icon)
    IconFontTextView tabHomeIcon;
    @butterknife.BindView(R.id.tab_classify_icon)
    IconFontTextView tabClassifyIcon;
    @butterknife.BindView(R.id.tab_coin_icon)
    IconFontTextView tabCoinIcon;
    @butterknife.BindView(R.id.tab_cart_icon)
    IconFontTextView tabCartIcon;
    @butterknife.BindView(R.id.tab_user_icon)
    IconFontTextView tabUserIcon;
    @butterknife.BindView(R.id.tab_home_name)
    TextView tabHomeName;
    @butterknife.BindView(R.id.tab_classify_name)
    TextView tabClassifyName;
    @butterknife.BindView(R.id.tab_coin_name)
    TextView tabCoinName;
    @butterknife.BindView(R.id.tab_cart_name)
    TextView tabCartName;
    @butterknife.BindView(R.id.tab_user_name)
    TextView tabUserName;
    @butterknife.BindView(R.id.tab_cart)
    View tab_cart;

    //fragments
    private Fragment homeFragment;
    /**
     * All five fragments are created together on the first selectTab call and reused after that;
     * cartFragment keeps its concrete type so the activity can register itself as its listener.
     */
    private Fragment classifyFragment;
    private Fragment mapFragment;
    private CartFragment cartFragment;
    private Fragment userFragment;

    /**
     * resetTabStyles reads this value before selectTab overwrites it, so it identifies the tab
     * currently styled as selected.
     */
    private int currentTab;// The most recently selected tab
    /**
     * Set by homeReceiver and consumed once in onResume, so the switch to home happens when the
     * activity returns to the foreground rather than inside the broadcast.
     */
    private boolean homeOpened = false;
    /**
     * Starting at zero means the first back press always falls outside the two-second window, so
     * it shows the hint instead of exiting.
     */
    private long lastBackPressTime = 0;

    protected BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            homeOpened = true;
        }
    };

    //badge
    private BadgeView badgeView;


    /**
     * Registers with the default EventBus at construction, so updateIntegral receives events until
     * onDestroy unregisters the activity.
     */
    public MainActivity() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before selectTab,
        // which styles the bound tab views.
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);

        // Because currentTab is already 0, the first selectTab resets the home tab's style and
        // then applies the selected style.
        currentTab = 0;
        selectTab(0);
        loadCartBadge();

        // This registration is paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("open.home");
        registerReceiver(homeReceiver, filter);

        //upgrade dialog
        showUpgradeDialog();

        setupStatusBar();
    }

    private void showUpgradeDialog() {
        final Intent intent = getIntent();
        // If the extra is not valid JSON or a key is missing, the JSONException is caught and
        // logged and no dialog is shown; a missing or null versiondata skips the dialog without an
        // error.
        String jsonStr = intent.getStringExtra("initDataInfo");
        try {
            JSONObject initDataInfo = new JSONObject(jsonStr);
            if (!initDataInfo.isNull("versiondata")) {
                JSONObject versionData= initDataInfo.getJSONObject("versiondata");
                final String downloadurl = versionData.getString("downloadurl");
                final String newversion = versionData.getString("newversion");
                String packagesize = versionData.getString("packagesize");
                String upgradetext = versionData.getString("upgradetext");
                // The message lists the package size and a fixed notice line, and appends the
                // upgrade notes only when upgradetext is non-empty.
                String text = "";
                text += "最新版本大小:" + packagesize + "\n";
                text += "\n【注意】 如遇到版本升级失败，请到星河官网下载最新版本安装";
                if (!upgradetext.isEmpty() && !upgradetext.equals("")) {
                    text += "\n【优化】 "+upgradetext;
                }
                final SweetAlertDialog d = new SweetAlertDialog(MainActivity.this, 2);
                d.setTitleText("发现新版本:"+newversion).setContentText(text).setConfirmText("立即更新").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        // The dialog is dismissed before the download starts; an empty downloadurl
                        // leaves the dialog closed with no download started.
                        dialog.dismissWithAnimation();
                        ApkDownloader apkDownloader = new ApkDownloader(MainActivity.this);
                        apkDownloader.setListener(new BottomListener() {
                            @Override
                            public void isBottom(boolean b) {

                            }
                        });
                        if (!TextUtils.isEmpty(downloadurl)) {
                            apkDownloader.setUrl(downloadurl);
                            apkDownloader.start();
                        }
                    }
                }).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCartBadge() {
        // The request is asynchronous. On success the result is cast to BadgeBean and its cart
        // count is shown; on failure the badge keeps its previous value.
        UserApi.loadBadge(new ResultCallback() {
            @Override
            public void success(Object data) {
                BadgeBean badge = (BadgeBean) data;
                setCartBadgeCount(badge.getCart());
            }

            @Override
            public void failed(int code, Object data) {

            }
        });
    }

    private void setCartBadgeCount(int count) {
        // A single BadgeView is created lazily and attached to the cart icon, so later calls only
        // change its count.
        if (badgeView == null) {
            badgeView = new BadgeView(MainActivity.this);
            badgeView.setTargetView(tabCartIcon);
        }
        badgeView.setBadgeCount(count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // homeOpened is cleared after the switch, so later resumes keep whichever tab the user
        // picked.
        if (homeOpened) {
            selectTab(0);
            homeOpened = false;
        }
        cleanExpiredFlags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in onCreate; the flags are pruned once more so the
        // saved file is also trimmed on exit.
        unregisterReceiver(homeReceiver);
        cleanExpiredFlags();
        EventBus.getDefault().unregister(this);
    }

    // Drops saved flags whose age in whole hours is greater than one
    private void cleanExpiredFlags() {
        try {
            File file = new File(AppContextHolder.getFlagDir(), "flag");
            if (file.exists()) {
                // The flags are stored as a serialised list. Any read, cast or parse failure is
                // caught below before saveObject runs, which leaves the file unchanged.
                ArrayList<FlagBean> list = (ArrayList<FlagBean>) AppContextHolder.readObject("flag");
                for (int i = 0; i < list.size(); i++) {
                    String createTime = list.get(i).getCreateTime();
                    // Integer division truncates to whole hours. An age of 7,199,000 ms gives 1
                    // and the flag is kept, while 7,200,000 ms gives 2 and the flag is removed.
                    long hours = (new Date().getTime() - Long.parseLong(createTime)) / (1000 * 60 * 60);
                    if ((int) hours > 1) {
                        // After index i is removed the next element shifts into i, so i is
                        // decremented to examine that element on the next pass.
                        list.remove(i);
                        i--;
                    }
                }
                // The list is written back even when nothing was removed.
                AppContextHolder.saveObject("flag", list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tab_cart, R.id.tab_home, R.id.tab_classify, R.id.tab_coin, R.id.tab_user})
    public void onClick(View v) {
        // Tab indices are home 0, classify 1, coin 2, cart 3 and user 4; these must match the
        // cases in selectTab and resetTabStyles.
        switch (v.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_classify:
                selectTab(1);
                break;
            case R.id.tab_coin:
                selectTab(2);
                break;
            case R.id.tab_cart:
                selectTab(3);
                break;
            case R.id.tab_user:
                selectTab(4);
                break;
        }
    }

    private void selectTab(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding first leaves only the fragment shown below visible; on the first call the fields
        // are still null, so nothing is hidden.
        hideAllFragments(transaction);
        // Must run before currentTab is updated, because it restores the normal style of the tab
        // that was selected until now.
        resetTabStyles();
        currentTab = i;
        // Home is added without a hide so it is visible on the first call; the other four are
        // added hidden and shown only when selected.
        if (homeFragment == null) {
            homeFragment = new HomeFragment_copy();
            transaction.add(R.id.id_content, homeFragment);
        }
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
            transaction.add(R.id.id_content, classifyFragment);
            transaction.hide(classifyFragment);
        }
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            transaction.add(R.id.id_content, mapFragment);
            transaction.hide(mapFragment);
        }
        if (cartFragment == null) {
            cartFragment = new CartFragment();
            // Wires the cart fragment's callback to onCartRefresh.
            cartFragment.setCartListener(this);
            transaction.add(R.id.id_content, cartFragment);
            transaction.hide(cartFragment);
        }
        if (userFragment == null) {
            userFragment = new UserFragment_copy();
            transaction.add(R.id.id_content, userFragment);
            transaction.hide(userFragment);
        }

        // An index outside 0 to 4 leaves every fragment hidden and no tab highlighted.
        switch (i) {
            case 0:
                transaction.show(homeFragment);
                tabHomeIcon.setText(R.string.icon_home_select);
                tabHomeIcon.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                tabHomeName.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                break;
            case 1:
                transaction.show(classifyFragment);
                tabClassifyIcon.setText(R.string.icon_classify_select);
                tabClassifyIcon.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                tabClassifyName.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                break;
            case 2:
                transaction.show(mapFragment);
                tabCoinIcon.setText(R.string.icon_bottom_nearby_fill);
                tabCoinIcon.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                tabCoinName.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                break;
            case 3:
                transaction.show(cartFragment);
                tabCartIcon.setText(R.string.icon_cart_select);
                tabCartIcon.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                tabCartName.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                break;
            case 4:
                transaction.show(userFragment);
                tabUserIcon.setText(R.string.icon_user_select);
                tabUserIcon.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                tabUserName.setTextColor(ContextCompat.getColor(this, R.color.colorOrange));
                break;
        }

        // All the hide, add and show operations take effect together when this transaction
        // commits.
        transaction.commit();
    }

    private void resetTabStyles() {
        switch (currentTab) {
            case 0:
                tabHomeIcon.setText(R.string.icon_home_normal);
                tabHomeIcon.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                tabHomeName.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            case 1:
                tabClassifyIcon.setText(R.string.icon_classify_normal);
                tabClassifyIcon.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                tabClassifyName.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            case 2:
                tabCoinIcon.setText(R.string.icon_bottom_nearby);
                tabCoinIcon.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                tabCoinName.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            case 3:
                tabCartIcon.setText(R.string.icon_cart_normal);
                tabCartIcon.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                tabCartName.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
            case 4:
                tabUserIcon.setText(R.string.icon_user_normal);
                tabUserIcon.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                tabUserName.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
                break;
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            transaction.hide(classifyFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }

    // 购物车页面回调，为true时切换到主页
    @Override
    public void onCartRefresh(boolean isRefresh) {
        if (isRefresh) {
            selectTab(0);
        }
    }

    /**
     * Delivered on the main thread. Tag 3 sets the badge to zero without a request, tag 5 fetches
     * the count again, and any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIntegral(MessageEvent event) {
        switch (event.tag) {
            case 3:
                setCartBadgeCount(0);
                break;
            case 5:
                loadCartBadge();
                break;
        }
    }

    // 双击后退键的相应处理
    // onKeyDown : 按键按下
    // getAction : KeyEvent相关信息
    // System.currentTimeMillis() : 取系统当前时间
    // lastBackPressTime : 记录最近一次按下后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second
            // one finishes the activity and exits the process. A second press at 12,500 ms would
            // only show the hint again and restart the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            // Back key-down events are consumed here, so the default back handling never runs for
            // them.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void setupStatusBar() {
        // From API 21, content is laid out under a transparent status bar. API 19 and 20 only OR
        // the translucent-status flag into the window attributes, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
    }


}
