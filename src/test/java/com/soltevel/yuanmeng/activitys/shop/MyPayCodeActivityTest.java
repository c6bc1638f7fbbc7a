/*
 * Ties the pay code that one screen shows to the way the scan screen reads it. The test decodes
 * the QR bitmap on MyPayCodeActivity with ZXing and checks that it holds the backend host's pay
 * path for seller 1. It then passes that text to ScanCodePresenter with a stub view that records
 * only onOfflinePay, so the test passes only if the presenter routes it as a payment to seller 1.
 */
package com.soltevel.yuanmeng.activitys.shop;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.iView.user.IScanCodeView;
import com.soltevel.yuanmeng.presenter.user.ScanCodePresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyPayCodeActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void theCodeCarriesTheBackendsUrlWhichTheScanScreenPaysToTheShop() throws Exception {
        TestBackend.login();
        MyPayCodeActivity a = Robolectric.buildActivity(MyPayCodeActivity.class).setup().get();
        ImageView code = a.findViewById(R.id.iv_code);
        // The code is drawn after a backend reply, so the wait lasts until a bitmap is set.
        TestBackend.await(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride of the width, which is the layout
        // RGBLuminanceSource reads.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The host comes from the yuanmeng.host system property, the same one the backend runs at.
        assertEquals(System.getProperty("yuanmeng.host") + "/ucenter/offline_pay/seller/1", url);

        // An array, so the anonymous view can write the result.
        String[] seller = {null};
        new ScanCodePresenter(new IScanCodeView() {
            public void onApplyForDistrict(String districtId) { }
            public void onBecomePromoter(String type, String reference) { }
            public void onGoodsDetails(String flag, String goodsId) { }
            public void onOfflinePay(String sellerId) { seller[0] = sellerId; }
            public void failed(int errorCode, Object data, int handleSign) { }
        }).handleResult(url);
        // A null here would mean handleResult took one of the other routes.
        assertEquals("1", seller[0]);
    }
}
