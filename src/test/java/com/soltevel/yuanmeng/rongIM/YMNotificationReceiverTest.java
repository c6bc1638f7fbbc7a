/*
 * Plays RongCloud push's part by broadcasting its arrived and clicked actions to the app's own
 * package, then reads the results through Robolectric's shadows of the notification manager, the
 * application and each notification. fromUser2 gives both tests the same private message from user
 * 2. opened turns a started intent into the activity class the package manager resolves it to. The
 * first test follows one message from arrival, through a tap on its notification, to the chat
 * screen. The second expects a click on a notice covering several chats to open the message list.
 */
package com.soltevel.yuanmeng.rongIM;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.activitys.user.MyMessagesActivity;
import com.soltevel.yuanmeng.activitys.user.PrivateChatActivity;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** RongCloud push plays its part: it broadcasts an arrived or a clicked notification to the app. */
@RunWith(RobolectricTestRunner.class)
public class YMNotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager tray = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static PushNotificationMessage fromUser2() {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setConversationType(RongPushClient.ConversationType.PRIVATE);
        message.setTargetId("2");
        message.setSenderId("2");
        // The chat screen is later expected to show this target user name as its title.
        message.setTargetUserName("小王");
        message.setPushTitle("示例应用");
        message.setPushContent("你好，在吗？");
        return message;
    }

    /** The activity the app opened, resolved as the system does. */
    private Class<?> opened(Intent intent) throws ClassNotFoundException {
        // resolveActivity gives null when nothing matches, so an intent that no activity accepts
        // fails here with a NullPointerException rather than with an assertion.
        return Class.forName(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void anArrivedMessageIsShownAndTappingItOpensTheChatWithItsSender() throws Exception {
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(app.getPackageName()).putExtra("message", fromUser2()));
        // The broadcast is queued on the main looper, so idling the looper is what runs the
        // receiver before the tray is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(tray).getAllNotifications().get(0);
        assertEquals("你好，在吗？", shadowOf(shown).getContentText());

        shown.contentIntent.send();
        // Sending the content intent only queues the activity start, so the looper is idled again
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class, opened(chat));
        // Building the chat from the started intent checks that the intent itself carries the
        // sender's name for the title.
        PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The tray is expected to be empty once the chat is open, so following the notification
        // must also clear it.
        assertEquals(0, shadowOf(tray).size());
    }

    @Test
    public void aClickedNoticeOfSeveralChatsOpensTheMessageList() throws Exception {
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName())
                .putExtra("message", fromUser2()).putExtra("isMulti", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyMessagesActivity.class, opened(shadowOf(app).getNextStartedActivity()));
    }
}
