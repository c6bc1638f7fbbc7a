/*
 * Serves as the launch screen. It compares the version code stored under VERSION_CODE with the
 * installed one, then shows either a three-page guide or a single image before opening
 * MainActivity. On a first install or upgrade it resets the saved phone list and shows the guide,
 * and it records the current version only when the go button is tapped, so leaving the guide early
 * shows it again on the next launch. Separately, initData requests /v1/bootstrap. A successful
 * reply saves the session id, sets the CDN and upload base URLs, and its raw text is forwarded to
 * MainActivity, which gets an empty string if no reply has succeeded by then.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.c.device.AppContext;
import com.soltevel.basiclib.activitys.BaseActivity;
import com.soltevel.basiclib.helpers.DebugUtils;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.api.AreaDb;
import com.soltevel.yuanmeng.api.PositionDao;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.api2.OkHttpClientManager;
import com.soltevel.yuanmeng.bean.AutoCompleteInfo;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;
import com.soltevel.yuanmeng.util.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private BGABanner banner;
    private View goButton;
    private final String versionKey = "VERSION_CODE";
    private ImageView welcomeImage;
    private String bootstrapData = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void initViews() {
        hyalinize();
        banner = (BGABanner) findViewById(R.id.banner_guide_content);
        goButton = findViewById(R.id.go);
        // Both views start hidden: the guide path reveals the button on its last page, and the
        // returning path reveals the image.
        goButton.setVisibility(View.GONE);
        welcomeImage = (ImageView) findViewById(R.id.welcom);
        welcomeImage.setVisibility(View.GONE);

        routeByVersion();
    }

    @Override
    protected void initEvent() {
        goButton.setOnClickListener(this);
    }

    /**
     * 根据版本是否第一次安装，进行界面路由
     */
    private void routeByVersion() {
        // -1 is the fallback when nothing is stored, so it marks a first install. Stored 5 with
        // installed 6 counts as an upgrade and shows the guide, while stored 6 with installed 6
        // goes straight to the image.
        int lastVersion = AppContext.getInt(versionKey, -1);
        int thisVersion = AppContext.getVersionCode();
        if (lastVersion == -1 || thisVersion > lastVersion) { // first install or upgrade
            saveAutoCompleteInfo();
            setupGuidePages();
            initAppServices();
        } else {
            initAppServices();
            banner.setVisibility(View.GONE);
            welcomeImage.setVisibility(View.VISIBLE);
            welcomeImage.setImageResource(R.drawable.yindao4);


            // Holds the welcome image for 1000 ms before opening MainActivity with whatever
            // bootstrap data has arrived by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();

                }
            }, 1000);
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("initDataInfo", bootstrapData);
        startActivity(intent);
        // Removes this screen so that Back from MainActivity does not return to it.
        finish();
    }

    /**
     * 清空保存好了的账号
     */
    private void saveAutoCompleteInfo() {
        // Overwrites the object stored under "phone" with an empty list, which is how the saved
        // accounts get cleared; a failed write is only printed and launch continues.
        final AutoCompleteInfo autoCompleteInfo = new AutoCompleteInfo();
        autoCompleteInfo.setList(new ArrayList<>());
        try {
            AppContext.saveObject("phone", autoCompleteInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化应用内常用的服务
     */
    private void initAppServices() {
        DebugUtils.setDebug(DebugUtils.isApkDebugAble(this));
        ThreadPoolManager.getInstance().executeSmall(new Runnable() {
            @Override
            public void run() {
                // The three loads run in order on a pool thread; the first exception skips the
                // remaining steps and is only printed, so the screen still proceeds.
                try {
                    AssetsDatabaseManager.initManager(getApplicationContext());
                    AreaDb.getInstance().loadProvinces();
                    PositionDao.getSharedInstance().loadAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 10);
    }

    private void setupGuidePages() {
        final List<View> pages = new ArrayList<>();

        pages.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao1));
        pages.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao2));
        pages.add(BGABannerUtil.getItemImageView(this, R.drawable.yindao3));

        banner.setData(pages);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // With three pages the button shows only at index 2, and it hides again if the
                // user swipes back.
                if (index == pages.size() - 1) {
                    goButton.setVisibility(View.VISIBLE);
                } else {
                    goButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initData() {
        requestBootstrap();
    }

    private void requestBootstrap() {
        OkHttpClientManager.newBuilder("/v1/bootstrap")
                .addParam("version", AppContext.getAppVersion()).execute(new BaseCallBack() {
            @Override
            public void success(@NonNull Object data) {
                // Stored before parsing, so MainActivity still receives the raw text even when the
                // JSON below is malformed.
                bootstrapData = data.toString();
                try {
                    JSONObject dataJsonObject = new JSONObject(bootstrapData);
                    // Keys are read in order with getString; a missing key throws and leaves the
                    // later ones unset. For example, a reply with no img_host keeps the saved
                    // session id but leaves both base URLs unchanged.
                    AppContext.putString("session_id", dataJsonObject.getString("session_id"));
                    String cdnUrl = dataJsonObject.getString("img_host");
                    String upyunUrL = dataJsonObject.getString("uploadurl");
                    ApiUrls.CDN_BASE_URL = cdnUrl;
                    ApiUrls.UPYUN_API_URL = upyunUrL;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every successful reply, whether or not parsing succeeded.
                ApiRequest.notifyOrderStatus();
            }

            @Override
            public void failed(int status, Object msg) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go:
                startMainActivity();
                // finish() inside startMainActivity does not return early, so this save still
                // runs; this is the only place the guide is marked as seen.
                AppContext.putInt(versionKey, AppContext.getVersionCode());

                break;
        }
    }
}
