// Stand-in for RongCloud push's RongPushClient: keeps the notifications sent until they are cleared.
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;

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

    /** The notifications shown and not yet cleared. */
    public static final List<PushNotificationMessage> NOTIFICATIONS = new ArrayList<>();

    public static void sendNotification(Context context, PushNotificationMessage message) {
        if (message != null) {
            NOTIFICATIONS.add(message);
        }
    }

    public static void clearAllPushNotifications(Context context) {
        NOTIFICATIONS.clear();
    }
}
