// Stand-in for RongCloud push's PushMessageReceiver: hands an arrived or clicked notification (extra "message") to the
// subclass; what the subclass leaves (false) is done as the SDK does: an arrived one is shown, a clicked one opens
// rong://<package>/conversation/<type>?targetId=..&title=.. or, for several conversations ("isMulti"), rong://<package>/conversationlist.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.RongPushClient;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED", CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra("message");
        if (ARRIVED.equals(intent.getAction()) && !onNotificationMessageArrived(context, message)) {
            RongPushClient.sendNotification(context, message);
        } else if (CLICKED.equals(intent.getAction()) && !onNotificationMessageClicked(context, message)) {
            Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon();
            if (intent.getBooleanExtra("isMulti", false)) {
                uri.appendPath("conversationlist");
            } else {
                uri.appendPath("conversation").appendPath(message.conversationType.name().toLowerCase())
                        .appendQueryParameter("targetId", message.targetId).appendQueryParameter("title", message.targetUserName);
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}
