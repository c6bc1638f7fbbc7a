// Stand-in for RongCloud push's RongPushClient: shows no notifications (no system tray here).
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

public class RongPushClient {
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
    }

    public static void clearAllPushNotifications(Context context) {
    }
}
