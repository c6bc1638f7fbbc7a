// Stand-in for RongCloud push's RongPushClient: shows a notification in the system tray whose tap sends the
// "clicked" broadcast to the app's PushMessageReceiver, as the SDK does; no network.
package io.rong.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongPushClient {
    /**
     * Only PRIVATE is defined in this stub, unlike the SDK's enum, which also has group, system
     * and other conversation types, so setValue returns PRIVATE for every value.
     */
    public enum ConversationType {
        PRIVATE(1);
        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    public static void sendNotification(Context context, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("rong", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = Integer.parseInt(message.getPushId());
        Intent click = new Intent(PushMessageReceiver.CLICKED).setPackage(context.getPackageName()).putExtra("message", message);
        manager.notify(id, new NotificationCompat.Builder(context, "rong").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.pushTitle).setContentText(message.pushContent).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT)).build());
    }

    public static void clearAllPushNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
