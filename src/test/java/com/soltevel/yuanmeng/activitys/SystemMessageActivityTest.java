/*
 * Checks that a shipped order becomes an unread system message and that opening the system list
 * clears the unread state. The test pays an unpaid balance order through the API and opens the
 * message hub from the me tab. It waits for the system row to show a message, opens it, then reads
 * both the system list and the customer-service list. contents flattens a list view into "title
 * content" strings for these checks.
 */
package com.soltevel.yuanmeng.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.TestUser;
import com.soltevel.yuanmeng.activitys.user.MyMessagesActivity;
import com.soltevel.yuanmeng.api.ApiRequest;
import com.soltevel.yuanmeng.bean.MessageBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.soltevel.yuanmeng.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static List<String> contents(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            MessageBean m = (MessageBean) lv.getAdapter().getItem(i);
            // Title and content are joined with one space, so expected entries are written as
            // "title message".
            l.add(m.getTitle() + " " + m.getContent());
        }
        return l;
    }

    @Test
    public void aShippedOrderIsASystemMessageUntilTheSystemListIsOpened() throws Exception {
        TestBackend.login();
        JSONObject bill = BalanceOrder.unpaid();
        String no = bill.getString("order_no"), fee = bill.getString("total_fee");
        // The pay reply comes back as a string; assertFalse shows that reply as its failure
        // message if it starts with "failed".
        String paid = TestUser.reply(cb -> ApiRequest.payBalance(no, fee, "123456", cb));
        assertFalse(paid, paid.startsWith("failed"));
        // The shipped notice expected for this order number, compared inside the "title content"
        // strings from contents.
        String told = "您的订单" + no + "已发货，请注意查收";

        // me tab -> 我的消息: the system row shows the latest unread system message
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        main.findViewById(R.id.ll_message).performClick();
        // Robolectric does not launch started activities, so the captured Intent is built into
        // MyMessagesActivity by hand.
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rcv_msg);
        // The pattern matches either an empty string or the no-message text, so the wait ends only
        // when row 1 shows real content.
        TestBackend.await(() -> !text(rows, 1, R.id.tv_content).matches("|您暂时没有系统消息"));

        // opening the system list marks every message read
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The Intent is taken now because getNextStartedActivity consumes it; the system list is
        // built from it further down.
        Intent system = shadowOf(messages).getNextStartedActivity();
        TestBackend.await(() -> text(rows, 1, R.id.tv_content).equals("您暂时没有系统消息"));
        // The unread query returning an empty array shows that the read state changed on the
        // backend, not only on screen.
        assertEquals("[]", TestUser.reply(cb -> ApiRequest.getMessages("1", "system", "unread", cb)));

        SystemMessageActivity list = Robolectric.buildActivity(SystemMessageActivity.class, system).setup().get();
        ListView lv = list.findViewById(R.id.lv_message);
        // The system list loads its rows asynchronously, so it is awaited before contents reads
        // it.
        TestBackend.await(() -> lv.getAdapter().getCount() > 0);
        assertTrue(contents(lv).contains("订单已发货 " + told));

        // the customer-service list holds only customer-service replies
        ShadowToast.reset();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        CustomServiceMessageActivity service = Robolectric.buildActivity(CustomServiceMessageActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        ListView slv = service.findViewById(R.id.lv_custom_message);
        // A toast, not a row count, ends the wait, so the check still runs when the
        // customer-service list holds no rows.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(contents(slv).contains("订单已发货 " + told));
    }
}
