/*
 * Tests how the app handles a Weibo share result. goods opens a product page and waits for its
 * name. share taps share, checks that the manifest routes the response action to WBShareActivity,
 * and then builds that activity from the response intent, as the Weibo side would. Each case reads
 * the toast the activity leaves and checks that the activity finishes itself.
 */
package com.soltevel.yuanmeng;

import android.content.Intent;
import android.widget.TextView;

import com.soltevel.yuanmeng.activitys.GoodsDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sina Weibo plays its part: it answers a share by starting the app's WBShareActivity with its response code. */
@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static GoodsDetailsActivity goods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsid", "4");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        // The page counts as loaded once the product name text is non-empty.
        TestBackend.await(() -> ((TextView) details.findViewById(R.id.tv_goodsname)).getText().length() > 0);
        return details;
    }

    /** Shares the goods, then Weibo answers with code; returns the toast shown. */
    private static String share(GoodsDetailsActivity details, int code) {
        details.findViewById(R.id.share).performClick();
        // The response code travels in the _weibo_resp_errcode extra. The tests expect codes 0, 1
        // and 2 to produce the success, cancel and failure toasts.
        Intent answer = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").putExtra("_weibo_resp_errcode", code);
        // Resolving through the package manager checks that the manifest's intent filter sends
        // this action to WBShareActivity.
        assertEquals(WBShareActivity.class.getName(),
                details.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        WBShareActivity callback = Robolectric.buildActivity(WBShareActivity.class, answer).setup().get();
        // The activity handles the response during its start and is already finishing by the time
        // setup returns.
        assertTrue(callback.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aSharedGoodsIsReportedShared() {
        assertEquals("SINA 分享成功啦", share(goods(), 0));
    }

    @Test
    public void aCancelledOrFailedShareIsReportedSo() {
        // One product page serves both shares, so a second share must still work after the first
        // response.
        GoodsDetailsActivity details = goods();
        assertEquals("SINA 分享取消了", share(details, 1));
        assertEquals("SINA 分享失败啦", share(details, 2));
    }
}
