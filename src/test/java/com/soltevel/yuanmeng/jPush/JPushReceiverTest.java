/*
 * Sends broadcasts shaped like JPush's to the app and checks what JPushReceiver does with them:
 * which messages it speaks, and which screen an opened notice starts. Speech is observed through
 * the log lines written under the SpeechSynthesizer tag. Started screens are observed through the
 * application's queue of started activities, which each push reads from.
 */
package com.soltevel.yuanmeng.jPush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.soltevel.yuanmeng.activitys.IntegralDetailsActivity;
import com.soltevel.yuanmeng.activitys.MyInvitePromoterActivity;
import com.soltevel.yuanmeng.activitys.MyPromoterActivity;
import com.soltevel.yuanmeng.activitys.NeighborhoodListActivity;
import com.soltevel.yuanmeng.activitys.WaitReceviceActivity;
import com.soltevel.yuanmeng.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush plays its part: it broadcasts what it received to the app, with the extras JPushReceiver reads. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast to the receiver before the next started
     * activity, or null, is taken. Taking it also removes it from the queue, so each later push
     * sees only its own.
     */
    private Intent push(String action, String key, String value) {
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()).putExtra(key, value);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) texts.add(item.msg);
        return texts;
    }

    @Test
    public void customMessagesAndOfflineBalanceNoticesAreSpokenWhileVoiceIsOn() {
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "{\"msg\":\"收到一笔付款\"}");
        // With voice off, even a custom message is not spoken.
        assertEquals(new ArrayList<>(), spoken());

        LoginUtils.setOpenVoice(true);
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "{\"msg\":\"收到一笔付款\"}");
        Intent notice = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.ALERT", "线下收款 20.00 元");
        // Both notices copy the same id and alert and differ only in type. Only the
        // offline_balance one is expected to be spoken, using its alert text.
        app.sendBroadcast(new Intent(notice).putExtra("cn.jpush.android.EXTRA", "{\"type\":\"order_delivery\"}"));
        app.sendBroadcast(new Intent(notice).putExtra("cn.jpush.android.EXTRA", "{\"type\":\"offline_balance\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = new ArrayList<>();
        expected.add("speak: 收到一笔付款");
        expected.add("speak: 线下收款 20.00 元");
        // The expected order matches the order of arrival: the custom message first, then the
        // offline_balance notice.
        assertEquals(expected, spoken());
    }

    @Test
    public void anOpenedNoticeOpensTheScreenItsTypeNames() {
        Object[][] cases = {{"order_delivery", WaitReceviceActivity.class}, {"district_join_success", NeighborhoodListActivity.class},
                {"promoter_join_success", MyPromoterActivity.class}, {"has_promoter_join", NeighborhoodListActivity.class},
                {"invite_promoter_success", MyInvitePromoterActivity.class}, {"offline_balance", IntegralDetailsActivity.class}};
        for (Object[] c : cases) {
            Intent opened = push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"type\":\"" + c[0] + "\"}");
            assertEquals(c[0].toString(), ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            // Every type except order_delivery marks the started screen with fromJPush.
            assertEquals(c[0].toString(), !"order_delivery".equals(c[0]), opened.getBooleanExtra("fromJPush", false));
            // FLAG_ACTIVITY_NEW_TASK must be set, as Android requires when an activity is started
            // from outside an activity context.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Test
    public void aNoticeOfUnknownTypeOrMalformedExtrasOpensNothing() {
        assertNull(push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{\"type\":\"new_coupon\"}"));
        // An extra that is not JSON opens nothing and leaves a warning under the JPush tag.
        assertNull(push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "order_delivery"));
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(item -> item.type == Log.WARN));
    }

    @Test
    public void anOpenedNoticeWithoutExtrasOpensNothing() {
        // With only an alert and no EXTRA, there is no type to route on.
        assertNull(push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "您的订单已发货"));
    }
}
