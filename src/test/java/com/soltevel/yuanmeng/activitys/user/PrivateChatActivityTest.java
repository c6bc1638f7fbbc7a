/*
 * Exercises private chat with a shop: messages are typed and sent in the chat screen, then looked
 * for in the me tab's message list and in the history that a reopened chat loads. The chat is
 * opened with the same extras the shop screen passes (target id, title and avatar path). Each
 * later screen is built from the intent its predecessor started, so the test also follows the
 * app's own navigation.
 */
package com.soltevel.yuanmeng.activitys.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.activitys.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.soltevel.yuanmeng.TestUser.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Sends one message, then waits until the chat list holds exactly shown rows, where shown is
     * the caller's baseline plus the number of messages sent so far.
     */
    private static void send(PrivateChatActivity chat, String text, int shown) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.bt_send).performClick();
        RecyclerView rows = chat.findViewById(R.id.rcv_chat);
        TestBackend.await(() -> rows.getAdapter().getItemCount() == shown);
    }

    @Test
    public void twoMessagesToAShopShowInTheChatTheConversationListAndTheHistory() {
        TestBackend.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // Waiting for the phone number confirms that the me tab has loaded the logged-in user
        // before its message entry is clicked further down.
        TestBackend.await(() -> ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString().equals("13800138000"));

        // as activitys/shop/ShopsDetailsActivity opens the chat with shop 2's owner
        Bundle shop = new Bundle();
        shop.putString("targetId", "2");
        shop.putString("title", "棉语旗舰店");
        shop.putString("targetAvatar", "img/shop-2.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class).putExtras(shop);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        RecyclerView rows = chat.findViewById(R.id.rcv_chat);
        TestBackend.await(() -> true);
        // Taking the count as a baseline absorbs whatever history the chat has already loaded, so
        // the expected counts hold however many earlier messages exist.
        int before = rows.getAdapter().getItemCount();
        send(chat, "你好", before + 1);
        send(chat, "这件有M码吗", before + 2);
        // The newer message sits at row 0, so the chat lists messages newest first.
        assertEquals("这件有M码吗", text(rows, 0, R.id.tv_my_chat));
        assertEquals("你好", text(rows, 1, R.id.tv_my_chat));

        // me tab -> 我的消息: the conversation under the shop's name with its last message
        main.findViewById(R.id.ll_message).performClick();
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.rcv_msg);
        // Row 2 of the message list is where this shop's conversation is expected, and the wait
        // ends once its name is bound there.
        TestBackend.await(() -> text(list, 2, R.id.tv_name).equals("棉语旗舰店"));
        assertEquals("这件有M码吗", text(list, 2, R.id.tv_content));

        // reopening the chat shows its history
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        PrivateChatActivity again = Robolectric.buildActivity(PrivateChatActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        RecyclerView history = again.findViewById(R.id.rcv_chat);
        // The reopened chat must load both sent messages from history, again with the newest at
        // row 0.
        TestBackend.await(() -> history.getAdapter().getItemCount() == before + 2);
        assertEquals("这件有M码吗", text(history, 0, R.id.tv_my_chat));
    }

    @Test
    public void aChatOpenedWithoutAnAvatarShowsItsTitle() {
        // With no targetAvatar in the extras, the chat must still show the title and must not
        // close itself.
        TestBackend.login();
        // as a shop whose owner has no avatar opens it
        Bundle shop = new Bundle();
        shop.putString("targetId", "3");
        shop.putString("title", "数码配件店");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class).putExtras(shop);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        assertEquals("数码配件店", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(chat.isFinishing());
    }
}
