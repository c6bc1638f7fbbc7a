/*
 * Edits the logged-in user's shop on ShopManageActivity and checks that the changes are stored and
 * shown on reopening. The name, intro, area, street, address and a new picture are all checked,
 * and an emptied name is refused with a toast. The setup logs in and loads the area database and
 * positions as the launcher does. The test also runs WelcomeActivity so the upload URL points at
 * the test backend. The fields read at the start are written back in finally through restore, with
 * fixed area ids, so later tests see shop 1 as seeded whatever the test changed.
 */
package com.soltevel.yuanmeng.activitys.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.WelcomeActivity;
import com.soltevel.yuanmeng.api2.ApiUrls;
import com.soltevel.yuanmeng.bean.seller.MySellerBean;
import com.soltevel.yuanmeng.callback.BaseCallBack;
import com.soltevel.yuanmeng.api.PositionDao;
import com.soltevel.yuanmeng.api.SellerDao;
import com.soltevel.yuanmeng.util.AssetsDatabaseManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopManageActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void login() {
        TestBackend.login();
        // as the launcher leaves them (WelcomeActivity.initAppServices)
        AssetsDatabaseManager.initManager(RuntimeEnvironment.getApplication());
        // The area picker's wheels read their choices from this loaded data.
        PositionDao.getSharedInstance().loadAll();
    }

    private static String text(ShopManageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ShopManageActivity open() {
        ShopManageActivity a = Robolectric.buildActivity(ShopManageActivity.class).setup().get();
        // The name is filled only by the backend reply, so reads after open see the saved values.
        TestBackend.await(() -> !text(a, R.id.et_name).isEmpty());
        return a;
    }

    private static void pause(long ms) {
        // Polls until the wall clock passes end; pause(1000) returns once a second has gone by.
        long end = System.currentTimeMillis() + ms;
        TestBackend.await(() -> System.currentTimeMillis() > end);
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        // Depth first, each parent before its children, so the wheels come out in view-tree order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void editsAreSavedAndShownOnReopeningAndAnEmptyNameIsRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication(); // launched as the launcher does: its bootstrap gives the upload URL
        Robolectric.buildActivity(WelcomeActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The upload URL is set by the welcome screen's bootstrap; the wait lasts until it begins
        // with the backend host.
        TestBackend.await(() -> ApiUrls.UPYUN_API_URL.startsWith(System.getProperty("yuanmeng.host")));
        ShopManageActivity a = open();
        HashMap<String, String> before = new HashMap<>();
        before.put("name", text(a, R.id.et_name));
        before.put("info", text(a, R.id.et_info));
        before.put("location", text(a, R.id.et_address).replace(" ", ""));
        try {
            ((EditText) a.findViewById(R.id.et_name)).setText("");
            // Clearing the name raises the toast at once, with no save button pressed.
            assertEquals("店铺名不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.et_name)).setText("南山新店");
            ((EditText) a.findViewById(R.id.et_info)).setText("新的简介");
            // 区域: 广东省 广州市 天河区, picked on the wheels (positions in the shipped area database)
            a.findViewById(R.id.et_area).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            List<View> views = new ArrayList<>();
            collect(picker.getWindow().getDecorView(), views);
            List<NumberPicker> wheels = new ArrayList<>();
            Button submit = null;
            for (View v : views) {
                if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
                else if (v instanceof Button) submit = (Button) v;
            }
            // The values are positions in the wheels' lists, not area ids.
            wheels.get(0).setValue(2);
            wheels.get(1).setValue(0);
            wheels.get(2).setValue(2);
            submit.performClick();
            TestBackend.await(() -> text(a, R.id.et_street).equals("天河区"));
            assertEquals("广东省 广州市 天河区", text(a, R.id.et_area));
            pause(1000);
            // a new picture, picked in the photo picker, goes through the upload
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The nanoTime content makes this picture differ from any uploaded before, so the
            // final byte check proves that this upload was stored.
            File picture = File.createTempFile("shop", ".jpg");
            Files.write(picture.toPath(), ("shop picture " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            a.findViewById(R.id.iv_avatar).performClick();
            // Answers the photo picker's request with the temp file's path, as the picker would
            // return it.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", new ArrayList<>(Collections.singletonList(picture.getPath()))));
            TestBackend.await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

            ShopManageActivity again = open();
            assertEquals("南山新店", text(again, R.id.et_name));
            assertEquals("新的简介", text(again, R.id.et_info));
            assertEquals("广东省 广州市 天河区", text(again, R.id.et_area));
            assertEquals("天河区", text(again, R.id.et_street));
            // the pick sends the area alone, then with its first street, at once: they may arrive in either order
            assertTrue(Arrays.asList("广东省广州市天河区天河区", "广东省广州市天河区").contains(text(again, R.id.et_address)));
            String[] shown = {null}; // the picture the reopened screen loads is the one uploaded
            // The picture path is fetched straight from the backend; fullUrl turns it into an
            // absolute address for the download.
            SellerDao.INSTANCE.getMySellerInfo(new BaseCallBack() {
                @Override
                public void success(Object data) {
                    shown[0] = ApiUrls.fullUrl(((MySellerBean) data).getPicture());
                }

                @Override
                public void failed(int code, Object data) {
                    // A failed call becomes a test failure instead of leaving the wait below to
                    // run on.
                    throw new AssertionError(data);
                }
            });
            TestBackend.await(() -> shown[0] != null);
            // The bytes served at the stored picture's address must equal the file that was
            // written.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), new OkHttpClient().newCall(new Request.Builder().url(shown[0]).build()).execute().body().bytes());
        } finally {
            // In finally, so shop 1 is put back even when an assertion fails.
            restore(before);
        }
    }

    /** Other areas read shop 1 as the seed gives it. */
    private static void restore(HashMap<String, String> fields) {
        // Only texts were read from the screen, so the area ids are set here to the seed's values.
        fields.put("province_id", "440000");
        fields.put("city_id", "440300");
        fields.put("region_id", "440305");
        fields.put("tourist_id", "0");
        TestUser.call(cb -> SellerDao.INSTANCE.editPromoter(fields, cb));
    }
}
