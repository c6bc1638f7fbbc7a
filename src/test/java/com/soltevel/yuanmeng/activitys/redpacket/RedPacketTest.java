/*
 * Covers red packets end to end against the test backend. A packet is made and paid from the
 * balance, found as a marker on the map around shop 1, and opened by another user. The tests also
 * check repeat and exhausted openings and the totals on the settings screen. make drives the
 * create screen through the pay dialog and password, and newestOnMap sets a location fix at shop 1
 * and returns the packet marker with the largest id. open builds the receive screen for an id, and
 * history reads the received and sent totals. Packets made by one test stay on the backend, which
 * is why the largest id is taken as the newest.
 */
package com.soltevel.yuanmeng.activitys.redpacket;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.map.MapActivity;
import com.soltevel.yuanmeng.bean.redpacket.RedPacketBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * Used both as the device's location fix and as the shop the map is opened at.
     */
    private static final LatLng SHOP1 = new LatLng(22.5405, 113.9345);
    /**
     * DEMO makes the packets; the two shop owners are the other users who open them.
     */
    private static final String DEMO = "13800138000", SHOP2_OWNER = "13900139000", SHOP3_OWNER = "13700137000";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The logged-in user (owner of a shop) sends a red packet, paid from the balance; it is placed at the shop. */
    private static void make(String amount, String num) {
        MakeRedPacketActivity make = Robolectric.buildActivity(MakeRedPacketActivity.class).setup().get();
        ((EditText) make.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) make.findViewById(R.id.et_num)).setText(num);
        // A distance must be chosen before making; the picker's first option is kept.
        make.findViewById(R.id.ll_distance).performClick();
        submitPicker(); // 100米
        make.findViewById(R.id.bt_make).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The payment methods load asynchronously, so pay is tapped only once the list has a row.
        TestBackend.await(() -> ((RecyclerView) pay.findViewById(R.id.rcv_payment)).getAdapter().getItemCount() > 0);
        pay.findViewById(R.id.bt_pay).performClick(); // 余额支付, the first
        // The password dialog replaces the pay dialog as the latest one.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != pay);
        TestUser.typePayPassword("123456");
        // The make screen finishes only after the packet is sent, so the toast is read after that.
        TestBackend.await(make::isFinishing);
        assertEquals("发送红包成功", ShadowToast.getTextOfLatestToast());
    }

    private static void submitPicker() {
        ArrayList<View> found = new ArrayList<>();
        // Finds the confirm button by its text in the latest dialog's view tree; get(0) throws if
        // the picker has no such view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** 红包设置 with both lists loaded: the received total and count, then the sent ones. */
    private static BigDecimal[] history() {
        RedPacketSettingActivity setting = Robolectric.buildActivity(RedPacketSettingActivity.class).setup().get();
        TextView amount = setting.findViewById(R.id.tv_amount), info = setting.findViewById(R.id.tv_amount_info);
        TestBackend.await(() -> info.getText().toString().startsWith("共收到"));
        // Order of the result: received total, received count, sent total, sent count.
        BigDecimal[] shown = {number(amount), number(info), null, null};
        // Switches the screen to the sent list, which replaces the text in the same two views.
        setting.findViewById(R.id.bt_right).performClick();
        TestBackend.await(() -> info.getText().toString().startsWith("共发出"));
        shown[2] = number(amount);
        shown[3] = number(info);
        return shown;
    }

    /** The map around shop 1, opened as its details screen opens it, the user standing there; and the newest packet's marker on it. */
    private static Marker newestOnMap(MapActivity[] map) {
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(SHOP1.latitude);
        here.setLongitude(SHOP1.longitude);
        // The permission and the last known GPS position are set before the map is built, so its
        // first fix is at shop 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // visible() attaches the window, so the map lays out and can project markers to screen
        // points.
        map[0] = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("shopLatLng", SHOP1)).setup().visible().get();
        MapView view = map[0].findViewById(R.id.v_map);
        Marker[] packet = new Marker[1];
        TestBackend.await(() -> {
            for (Marker m : view.getMap().getMapScreenMarkers())
                if (m.getObject() instanceof RedPacketBean && (packet[0] == null || id(m) > id(packet[0]))) packet[0] = m;
            return packet[0] != null;
        });
        return packet[0];
    }

    private static int id(Marker m) {
        return ((RedPacketBean) m.getObject()).getId();
    }

    private static ReceiveRedPacketActivity open(int id) {
        Bundle b = new Bundle();
        b.putInt("redbagId", id);
        b.putBoolean("isGet", true);
        ReceiveRedPacketActivity detail = Robolectric.buildActivity(ReceiveRedPacketActivity.class, new Intent().putExtras(b)).setup().get();
        TextView amount = detail.findViewById(R.id.tv_red_packet_amount);
        // A refused opening finishes the screen without an amount, so either outcome ends the
        // wait.
        TestBackend.await(() -> amount.getText().length() > 0 || detail.isFinishing());
        return detail;
    }

    @Test
    public void aPaidPacketLowersTheBalanceAndAZeroOneIsRefused() throws Exception {
        TestUser.login(DEMO);
        MakeRedPacketActivity make = Robolectric.buildActivity(MakeRedPacketActivity.class).setup().get();
        ((EditText) make.findViewById(R.id.et_amount)).setText("0");
        ((EditText) make.findViewById(R.id.et_num)).setText("2");
        make.findViewById(R.id.ll_distance).performClick();
        submitPicker();
        // A zero amount keeps the button disabled, and so does a zero count with a valid amount.
        assertFalse(make.findViewById(R.id.bt_make).isEnabled());
        ((EditText) make.findViewById(R.id.et_amount)).setText("1");
        ((EditText) make.findViewById(R.id.et_num)).setText("0");
        assertFalse(make.findViewById(R.id.bt_make).isEnabled());

        BigDecimal before = TestUser.balance();
        make("0.50", "2");
        // The whole amount leaves the balance once, not per share: 0.50 for 2 shares costs 0.50.
        assertEquals(before.subtract(new BigDecimal("0.50")), TestUser.balance());
    }

    @Test
    public void anotherUserOpensItOnTheMapOnceAndSeesWhoOpenedIt() throws Exception {
        TestUser.login(DEMO);
        make("0.40", "2");
        TestUser.login(SHOP2_OWNER);
        BigDecimal before = TestUser.balance();
        MapActivity[] map = new MapActivity[1];
        Marker packet = newestOnMap(map);
        MapView view = map[0].findViewById(R.id.v_map);
        // Converts the marker's position to a screen point, so the touch lands on the marker.
        Point at = view.getMap().getProjection().toScreenLocation(packet.getPosition());
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        // The tap brings up an alert whose positive button opens the packet.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 拆红包
        Intent[] started = new Intent[1];
        TestBackend.await(() -> (started[0] = shadowOf(map[0]).getNextStartedActivity()) != null);
        Intent opening = started[0];
        assertTrue(opening.getBooleanExtra("isGet", false));

        ReceiveRedPacketActivity detail = Robolectric.buildActivity(ReceiveRedPacketActivity.class, opening).setup().get();
        TextView amount = detail.findViewById(R.id.tv_red_packet_amount);
        TestBackend.await(() -> amount.getText().length() > 0);
        BigDecimal got = new BigDecimal(amount.getText().toString());
        // The opener's share is added to their balance when the receive screen loads.
        assertEquals(before.add(got), TestUser.balance());
        assertEquals("张三的红包", ((TextView) detail.findViewById(R.id.tv_red_packet_name)).getText().toString());
        RecyclerView openers = detail.findViewById(R.id.rcv_receive);
        // Exact measure specs and a layout give the rows real size, so findViewsWithText can reach
        // their texts.
        openers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        openers.layout(0, 0, 1080, 5000);
        ArrayList<View> shown = new ArrayList<>();
        openers.findViewsWithText(shown, "李四", View.FIND_VIEWS_WITH_TEXT); // the opener listed
        assertEquals(1, shown.size());

        // Opening the same packet again with the same intent is refused: the screen finishes with
        // a toast and the balance stays as it was.
        ReceiveRedPacketActivity again = Robolectric.buildActivity(ReceiveRedPacketActivity.class, opening).setup().get();
        TestBackend.await(again::isFinishing);
        assertEquals("你已经领过这个红包了", ShadowToast.getTextOfLatestToast());
        assertEquals(before.add(got), TestUser.balance());
    }

    @Test
    public void myRedPacketsListSentAndReceivedWithTotals() {
        TestUser.login(DEMO);
        BigDecimal[] was = history();
        make("0.30", "1");
        // The sender opens the packet too, so the received and sent totals both grow.
        open(id(newestOnMap(new MapActivity[1]))); // the sender opens it too
        BigDecimal[] now = history();
        // One share of 0.30 went out and one came back, so each of the four values grows by the
        // matching entry.
        BigDecimal[] grew = {new BigDecimal("0.30"), BigDecimal.ONE, new BigDecimal("0.30"), BigDecimal.ONE};
        for (int i = 0; i < 4; i++) assertEquals(was[i].add(grew[i]), now[i]);
    }

    /** The map opened at a shop before the first location fix: a tapped packet waits for the fix. */
    @Test
    public void aPacketTappedBeforeTheFirstLocationFixWaitsForIt() {
        TestUser.login(DEMO);
        make("0.10", "1");
        // Unlike newestOnMap, no last known location is set here, so the map has no fix yet when
        // the marker is tapped.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("shopLatLng", SHOP1)).setup().visible().get();
        MapView view = map.findViewById(R.id.v_map);
        Marker[] packet = new Marker[1];
        TestBackend.await(() -> {
            // Any packet marker will do, since the test checks only that the tap waits.
            for (Marker m : view.getMap().getMapScreenMarkers()) if (m.getObject() instanceof RedPacketBean) packet[0] = m;
            return packet[0] != null;
        });
        Point at = view.getMap().getProjection().toScreenLocation(packet[0].getPosition());
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0));
        assertEquals("正在定位", ShadowToast.getTextOfLatestToast());
    }

    private static BigDecimal number(TextView v) {
        // Keeps only digits and dots, e.g. "¥ 1.20" gives 1.20 and "共收到3个红包" gives 3.
        return new BigDecimal(v.getText().toString().replaceAll("[^0-9.]", ""));
    }

    /** A lucky packet splits its whole amount among its count, each share at least 0.01; once all are taken, opening is refused. */
    @Test
    public void aPacketSplitsAmongItsCountThenIsEmpty() {
        TestUser.login(DEMO);
        // 0.03 split between 2 openers, each getting at least 0.01, leaves shares such as 0.01 and
        // 0.02.
        make("0.03", "2");
        int id = id(newestOnMap(new MapActivity[1]));
        BigDecimal sum = BigDecimal.ZERO;
        for (String phone : new String[]{SHOP2_OWNER, SHOP3_OWNER}) {
            TestUser.login(phone);
            BigDecimal share = new BigDecimal(((TextView) open(id).findViewById(R.id.tv_red_packet_amount)).getText().toString());
            assertTrue(share + "", share.compareTo(new BigDecimal("0.01")) >= 0);
            sum = sum.add(share);
        }
        // The shares add up to exactly the amount, including the scale: 0.01 + 0.02 equals 0.03.
        assertEquals(new BigDecimal("0.03"), sum);
        TestUser.login(DEMO);
        // A third opening, by the sender, finds no shares left and is refused.
        assertTrue(open(id).isFinishing());
        assertEquals("红包已被领完", ShadowToast.getTextOfLatestToast());
    }
}
