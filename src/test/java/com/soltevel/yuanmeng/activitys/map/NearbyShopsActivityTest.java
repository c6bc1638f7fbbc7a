/*
 * Robolectric tests of the nearby-shops screen, placing the user at a saved place instead of a
 * device fix. The @Before method saves 科技园 in search history and opens the screen. It then follows
 * the address picker, hands the picker's result back with receiveResult and waits for the shop
 * list. The nearby and list fields hold that screen for each test. Filter picks build on each
 * other, so each one narrows the state the previous pick left.
 */
package com.soltevel.yuanmeng.activitys.map;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.shop.ShopsDetailsActivity;
import com.soltevel.yuanmeng.api.SearchHistoryStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static com.soltevel.yuanmeng.TestUser.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyShopsActivityTest {
    private NearbyShopsActivity nearby;
    private RecyclerView list;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** 附近 can't locate here, so the place comes from 切换地址: a place picked there before (科技园, beside shop 1). */
    @Before
    public void openAtAChosenPlace() {
        // Seeds the history so the picker's first row is 科技园 at these coordinates.
        new SearchHistoryStore(RuntimeEnvironment.getApplication()).saveLocation("科技园", 22.5405, 113.9345);
        nearby = Robolectric.buildActivity(NearbyShopsActivity.class).setup().get();
        TextView address = nearby.findViewById(R.id.tv_address);
        // Waits for the screen to settle on the 点击定位 prompt before choosing a place.
        TestBackend.await(() -> address.getText().toString().equals("点击定位"));
        nearby.findViewById(R.id.if_address_more).performClick();
        // The picker is started for a result, so its intent is taken from the for-result queue.
        Intent pick = shadowOf(nearby).getNextStartedActivityForResult().intent;
        assertEquals(SettingLocationActivity.class.getName(), pick.getComponent().getClassName());
        SettingLocationActivity setting = Robolectric.buildActivity(SettingLocationActivity.class, pick).setup().get();
        RecyclerView history = setting.findViewById(R.id.rcv_location);
        assertEquals("科技园", rows(history, R.id.tv_location_name).get(0));
        history.getChildAt(0).performClick();
        // Passes the picker's result code and intent to the nearby screen, which then reloads
        // shops around 科技园.
        shadowOf(nearby).receiveResult(pick, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        list = nearby.findViewById(R.id.rcv_result);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void shopsAroundThePlaceNearestFirstAndATapOpensTheShop() {
        assertEquals("科技园", ((TextView) nearby.findViewById(R.id.tv_address)).getText().toString());
        // the three Shenzhen shops, not the Beijing one
        assertEquals(Arrays.asList("官方自营店", "南山数码体验店", "宝安鞋服店"), rows(list, R.id.tv_name));
        list.getChildAt(0).performClick();
        Intent shop = shadowOf(nearby).getNextStartedActivity();
        assertEquals(ShopsDetailsActivity.class.getName(), shop.getComponent().getClassName());
        // The nearest row passes shopId 1.
        assertEquals(1, shop.getIntExtra("shopId", -1));
    }

    @Test
    public void filtersNarrowTheList() {
        pick(0, R.id.rcv_right, 1); // 500米
        assertEquals(Collections.singletonList("官方自营店"), rows(list, R.id.tv_name));
        pick(0, R.id.rcv_right, 0); // 附近(智能范围)
        assertEquals(3, rows(list, R.id.tv_name).size());
        pick(1, R.id.rcv_all, 2); // 全部 -> 服饰鞋包 (from /v1/promoter_type)
        assertEquals(Collections.singletonList("宝安鞋服店"), rows(list, R.id.tv_name));
        pick(3, R.id.rcv_type, 1); // 经销商
        assertEquals(Collections.singletonList("宝安鞋服店"), rows(list, R.id.tv_name));
        // The 服饰鞋包 category from the earlier pick still applies, so 商家 leaves nothing.
        pick(3, R.id.rcv_type, 0); // 商家: none of type 服饰鞋包 nearby
        assertEquals("搜索结果为空", ((TextView) nearby.findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void aClosedScreenReleasesItsLocationService() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ActivityController<NearbyShopsActivity> screen = Robolectric.buildActivity(NearbyShopsActivity.class).setup();
        // Counts bound service connections before closing. Destroying the screen must drop at
        // least one of them.
        int bound = app.getBoundServiceConnections().size();
        screen.pause().stop().destroy();
        TestBackend.await(() -> app.getBoundServiceConnections().size() < bound);
    }

    /** Opens filter tab page and taps its row, then waits for the list to be asked again. */
    private void pick(int page, int listId, int row) {
        // Tab index matches page index: 0 range, 1 category, 2 sort, 3 type.
        View[] tabs = {nearby.findViewById(R.id.ll_nearby), nearby.findViewById(R.id.ll_all), nearby.findViewById(R.id.ll_sort), nearby.findViewById(R.id.ll_type)};
        tabs[page].performClick();
        // Option lists live in the screen's filter pages, fetched through the companion's
        // getViewList.
        RecyclerView options = NearbyShopsActivity.Companion.getViewList(nearby).get(page).findViewById(listId);
        TestBackend.await(() -> rows(options, R.id.tv_filtrate_name).size() > row);
        options.getChildAt(row).performClick();
        // The latest dialog after the tap is the loading one. Its closing means the list has been
        // requested and refreshed.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !loading.isShowing());
    }
}
