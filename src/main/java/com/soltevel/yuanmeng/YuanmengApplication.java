/*
 * Sets up the app's libraries once when the process starts: device context holders, image loading,
 * social sharing, HTTP client, push, instant messaging and then text-to-speech, in that order. The
 * class also implements the default uncaught-exception callback, which hands off to onCrash;
 * setCrashHandler is the method that registers it.
 */
package com.soltevel.yuanmeng;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.c.device.AppContext;
import com.c.device.DeviceInfo;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.soltevel.yuanmeng.presenter.BaiduTTSPresenter;
import com.soltevel.yuanmeng.rongIM.RongIMYMClient;

import java.io.File;

public class YuanmengApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler{

    private static final String TAG = "YuanmengApplication";
    private static final String VOICE_FILE_NAME = "bd_etts_ch_speech_female.dat"; // 是女的
    private static final String TTS_APPID = "";
    private static final String TTS_API_KEY = "";
    private static final String TTS_SECRET_KEY = "";
    private static final String JPUSH_APPKEY = "";

    @Override
    public void onCreate() {
        super.onCreate();
        initSdkUtils();
        initImageLoader();
        initShareSdk();
        initOkHttp();

        initJPush();
        initRongIM();

        BaiduTTSPresenter baiduTTSPresenter = new BaiduTTSPresenter(this);
        baiduTTSPresenter.initBaiduTTS();
    }

    private void initJPush() {
        // Push is initialized before its runtime permission is requested.
        JPushInterface.init(this);
        JPushInterface.requestPermission(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
       onCrash();
    }

    private void onCrash() {
    }

    /**
     * 初始化okhttp
     */
    private void initOkHttp() {
        // The client is given the application before its shared instance is configured.
        OkHttpUtils.init(this);
        try {
            // Connect, read and write timeouts are each 60000 ms, or 60 seconds. Cookies are kept
            // in memory only.
            OkHttpUtils.getInstance()
                    .debug("OkHttpUtils")
                    .setConnectTimeout(60000)
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.DEFAULT)
                    .setCacheTime(-1L)
                    .setCookieStore(new MemoryCookieStore());
        } catch (Exception e) {
            // A failure is printed and swallowed, so startup goes on with whatever settings were
            // already applied.
            e.printStackTrace();
        }

    }

    private void initSdkUtils() {
        DeviceInfo.setContext(this);
        AppContext.setContext(this);
    }

    private void initImageLoader() {
        File cacheDir;
        String state = Environment.getExternalStorageState();
        // The cache folder "yuanmeng" goes on external storage when it is mounted, and under the
        // data directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yuanmeng");
        } else {
            cacheDir = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator + "yuanmeng");
        }

        ImageLoaderConfiguration i = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 4)))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .threadPoolSize(8)
                .memoryCacheExtraOptions(200, 200)
                .build();

        ImageLoader.getInstance().init(i);
    }

    private void initShareSdk() {

        // Share platforms are registered before the share API is obtained.
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("", "");


        UMShareAPI.get(this);
        // Turns on the share library's debug flag.
        Config.DEBUG = true;
    }

    private void setCrashHandler() {
        // 将本类设为全局未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void initRongIM(){
        RongIMYMClient.init(this, "");
    }

}
