/*
 * Robolectric tests of the flash-sale screens: the today-bargain list reached from the home tab,
 * the detail screens for cash and points sales, the spec popups and order confirmation. The public
 * static helpers fromHome, tapRow and next return the intents that taps start. The tests then
 * build those intents into activities, so each screen is reached as a user reaches it. Assertions
 * rely on seeded sales picked by id: 1 running, 5 coming, 4 ended and 2 limited to two per user.
 * Id 3 is opened on the points detail screen.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.shop.GoodsDetailIntegralFlashBuyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayBargainActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Taps the view id in the home tab's header, as a user does, and gives the screen it starts. */
    public static Intent fromHome(int id) {
        // visible() attaches the window, so layout and clicks behave as they would on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.rcv_recommentsgoods);
        // Measures and lays out on every poll in a 20000 px tall area so header items get bound.
        // It stops once the list has more than its header and the tapped view exists.
        TestBackend.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 20000);
            return list.getAdapter().getItemCount() > 1 && list.findViewById(id) != null;
        });
        list.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps view id inside row pos of the list and gives the screen it starts. */
    public static Intent tapRow(Activity a, ListView list, int pos, int id) {
        // Builds a fresh row view for pos and clicks its child; no layout is needed.
        list.getAdapter().getView(pos, null, list).findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next screen of class cls that a started, waiting for it (other screens started meanwhile are passed over). */
    public static Intent next(Activity a, Class<?> cls) {
        // A one-element array lets the lambda store what it finds.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Each poll takes one intent off the started queue, and intents of other classes are
            // dropped for good.
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TodayBargainActivity bargains() {
        TodayBargainActivity a = Robolectric.buildActivity(TodayBargainActivity.class, fromHome(R.id.bt_today)).setup().get();
        // Waits for the running-sales list to load before the tests read it.
        TestBackend.await(() -> ((ListView) a.findViewById(R.id.lv_immediatelybuy)).getAdapter().getCount() > 0);
        return a;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent, int loaded) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // A non-empty loaded view marks the detail data as arrived.
        TestBackend.await(() -> ((TextView) a.findViewById(loaded)).getText().length() > 0);
        return a;
    }

    private static AffirmOrderActivity confirm(Intent intent) {
        AffirmOrderActivity a = Robolectric.buildActivity(AffirmOrderActivity.class, intent).setup().get();
        TestBackend.await(() -> text(a, R.id.tv_totalconst).contains("\uffe5"));
        return a;
    }

    @Test
    public void flashSalesListBothTabsCountWantsAndBuyAtTheFlashPrice() {
        TestBackend.login();
        TodayBargainActivity a = bargains();
        ListView now = a.findViewById(R.id.lv_immediatelybuy);
        assertEquals(4, now.getAdapter().getCount()); // three running, one ended
        assertEquals("立即抢购", text(a, R.id.tv_tag));
        // Waits until the countdown has filled in its hours.
        TestBackend.await(() -> !text(a, R.id.tv_hour).equals("00"));

        ((RadioButton) a.findViewById(R.id.rb_willcome)).performClick();
        ListView coming = a.findViewById(R.id.lv_willstart);
        // The coming list's adapter can still be null right after switching tabs, hence the null
        // check.
        TestBackend.await(() -> coming.getAdapter() != null && coming.getAdapter().getCount() == 2);
        assertEquals("即将开始", text(a, R.id.tv_tag));
        View row = coming.getAdapter().getView(0, null, coming);
        TextView want = row.findViewById(R.id.tv_iwant);
        // Reads the count from text such as 12人想要 as 12. After the tap, the text must read 13人想要.
        int before = Integer.parseInt(want.getText().toString().replace("人想要", ""));
        row.findViewById(R.id.ll_iwant).performClick();
        TestBackend.await(() -> want.getText().toString().equals((before + 1) + "人想要"));

        // the first running sale: 智能运动手环 at 129.00 instead of 159.00, no specs
        GoodsDetailsFlashBuyActivity detail = open(GoodsDetailsFlashBuyActivity.class, tapRow(a, now, 0, R.id.rl_item), R.id.tv_goodsname);
        assertEquals("¥129.00", text(detail, R.id.tv_goodsprice));
        assertEquals("限购2件", text(detail, R.id.tv_limit_num));
        detail.findViewById(R.id.tv_buy).performClick();
        AffirmOrderActivity order = confirm(next(detail, AffirmOrderActivity.class));
        // The order total has one decimal: ￥129.0 against the detail's ¥129.00.
        assertEquals("￥129.0", text(order, R.id.tv_totalconst));
    }

    @Test
    public void pointsFlashShowsPriceAndPointsAndReachesOrderConfirm() {
        TestBackend.login();
        TodayBargainActivity a = bargains();
        ListView now = a.findViewById(R.id.lv_immediatelybuy);
        // Stays -1 if no row mentions 积分. When several rows do, the last one wins.
        int pos = -1;
        for (int i = 0; i < now.getAdapter().getCount(); i++) {
            TextView betting = now.getAdapter().getView(i, null, now).findViewById(R.id.tv_price_betting);
            if (betting.getText().toString().contains("积分")) pos = i;
        }
        Intent intent = tapRow(a, now, pos, R.id.rl_item);
        assertEquals(GoodsDetailIntegralFlashBuyActivity.class.getName(), intent.getComponent().getClassName());
        GoodsDetailIntegralFlashBuyActivity detail = open(GoodsDetailIntegralFlashBuyActivity.class, intent, R.id.tv_goodsname);
        // The points sale shows its price plus points, here 69.00 + 50.
        assertEquals("69.00 + 50", text(detail, R.id.tv_goodsprice));
        // 快充移动电源 has two capacities: the buy button asks for one first
        detail.findViewById(R.id.tv_buy).performClick();
        // The spec picker is a PopupWindow, found as the application's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = popup.findViewById(R.id.lv_specs);
        View specRow = specs.getAdapter().getView(0, null, specs);
        com.zhy.view.flowlayout.TagFlowLayout tags = specRow.findViewById(R.id.tfl_specs);
        tags.getChildAt(0).performClick();
        assertEquals("69.00", ((TextView) popup.findViewById(R.id.tv_popupgoodsprice)).getText().toString()); // the chosen capacity at the sale's price
        popup.findViewById(R.id.tv_affirmorder).performClick();
        AffirmOrderActivity order = confirm(next(detail, AffirmOrderActivity.class));
        assertEquals("￥69.0", text(order, R.id.tv_totalconst));
    }

    @Test
    public void aReopenedPointsFlashDialogBuysTheCountItShows() {
        TestBackend.login();
        // Opened directly by id 3 rather than through the list.
        GoodsDetailIntegralFlashBuyActivity detail = open(GoodsDetailIntegralFlashBuyActivity.class,
                new Intent().putExtra("id", "3"), R.id.tv_goodsname);
        detail.findViewById(R.id.tv_buy).performClick();
        View first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = first.findViewById(R.id.lv_specs);
        ((com.zhy.view.flowlayout.TagFlowLayout) specs.getAdapter().getView(0, null, specs).findViewById(R.id.tfl_specs)).getChildAt(0).performClick();
        // Raises the count to 2 before the popup is dismissed.
        first.findViewById(R.id.iv_addnum).performClick();
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_currentnum)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        detail.findViewById(R.id.rl_specs).performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reopened from the specs row, the popup shows 1 again. The ￥69.0 total then proves that
        // the shown count of one is what gets bought.
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_currentnum)).getText().toString());
        again.findViewById(R.id.tv_affirmorder).performClick();
        assertEquals("￥69.0", text(confirm(next(detail, AffirmOrderActivity.class)), R.id.tv_totalconst));
    }

    @Test
    public void countdownTellsRunningComingAndEndedSalesAndOnlyARunningOneSells() {
        TestBackend.login();
        String[] ends = new String[3];
        // A detail screen is opened for each id. Its countdown text is kept, and only the coming
        // and ended sales are tapped to buy.
        String[] ids = {"1", "5", "4"}; // running, coming, ended
        for (int i = 0; i < 3; i++) {
            GoodsDetailsFlashBuyActivity d = open(GoodsDetailsFlashBuyActivity.class,
                    new Intent().putExtra("id", ids[i]), R.id.tv_goodsname);
            TestBackend.await(() -> text(d, R.id.tv_down_time).length() > 0);
            ends[i] = text(d, R.id.tv_down_time);
            if (i > 0) {
                d.findViewById(R.id.tv_buy).performClick();
                // Buying a sale that has not started, or has ended, starts no screen.
                assertNull(shadowOf(d).getNextStartedActivity());
            }
        }
        assertTrue(ends[0], ends[0].endsWith("秒后结束"));
        assertTrue(ends[1], ends[1].endsWith("秒后开始"));
        assertEquals("抢购已结束", ends[2]);
    }

    @Test
    public void quotaLimitsTheCountInTheDialogAndTheOrdersOfAUser() {
        TestBackend.login();
        // 蓝牙耳机 flash sale 2: at most 2 a user
        GoodsDetailsFlashBuyActivity d = open(GoodsDetailsFlashBuyActivity.class, new Intent().putExtra("id", "2"), R.id.tv_goodsname);
        d.findViewById(R.id.tv_buy).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView specs = popup.findViewById(R.id.lv_specs);
        ((com.zhy.view.flowlayout.TagFlowLayout) specs.getAdapter().getView(0, null, specs).findViewById(R.id.tfl_specs)).getChildAt(0).performClick();
        assertEquals("¥169.00", ((TextView) popup.findViewById(R.id.tv_popup_price)).getText().toString());
        // Three presses from 1 would reach 4, but the count stops at the limit of 2 and shows the
        // maximum toast.
        for (int i = 0; i < 3; i++) popup.findViewById(R.id.iv_addnum).performClick();
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_currentnum)).getText().toString());
        assertEquals("商品已达到最大购买量!", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.tv_affirmorder).performClick();
        AffirmOrderActivity first = confirm(next(d, AffirmOrderActivity.class));
        // 2 × 169.00 = 338.0.
        assertEquals("￥338.0", text(first, R.id.tv_totalconst));
        first.findViewById(R.id.tv_goorder).performClick();
        // The submitted but unpaid order already counts toward the quota, as the refused second
        // order below shows.
        next(first, OnlinePayActivity.class);

        // the user's quota is used up: one more is refused when the order is submitted
        d.findViewById(R.id.tv_buy).performClick();
        AffirmOrderActivity second = confirm(next(d, AffirmOrderActivity.class));
        second.findViewById(R.id.tv_goorder).performClick();
        TestBackend.await(() -> "超过限购数量".equals(ShadowToast.getTextOfLatestToast()));
    }
}
