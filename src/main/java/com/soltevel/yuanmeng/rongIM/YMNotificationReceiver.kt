/*
 * Handles RongIM push notifications. An arriving push is logged by its push id and handed straight
 * to RongPushClient for display, while a tap is only logged. Returning true on arrival tells the
 * library the app has shown the notification itself. Returning false on click keeps the library's
 * default click handling.
 */
package com.soltevel.yuanmeng.rongIM

import android.content.Context
import com.soltevel.basiclib.helpers.printTagLogger
import io.rong.push.RongPushClient
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class YMNotificationReceiver : PushMessageReceiver() {

    companion object {
        private const val TAG = "YMNotificationReceiver"
    }

    /**
     * 收到通知消息的回调，交给 RongPushClient 发送通知
     *
     * @param context
     * @param pushNotificationMessage
     * @return true
     */
    override fun onNotificationMessageArrived(context: Context?, pushNotificationMessage: PushNotificationMessage?): Boolean {
        // For a null message the log reads "null", and the null is still passed on to
        // sendNotification.
        pushNotificationMessage?.getPushId().toString().printTagLogger(TAG)

        RongPushClient.sendNotification(context, pushNotificationMessage)
        return true
    }

    /**
     * 收到通知消息的点击事件
     *
     * @param context
     * @param pushNotificationMessage
     * @return false
     */
    override fun onNotificationMessageClicked(context: Context?, pushNotificationMessage: PushNotificationMessage?): Boolean {
        pushNotificationMessage.toString().printTagLogger(TAG)
        return false
    }
}
