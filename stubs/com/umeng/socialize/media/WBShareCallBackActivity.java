// Stand-in for Umeng share SDK's Sina Weibo share callback activity: takes Weibo's answer (extras "_weibo_resp_errcode":
// 0 shared, 1 cancelled, 2 failed, and "_weibo_resp_errstr") to the waiting share, then closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareAction.answer(SHARE_MEDIA.SINA, getIntent().getIntExtra("_weibo_resp_errcode", 2), getIntent().getStringExtra("_weibo_resp_errstr"));
        finish();
    }
}
