// Stand-in for RongCloud push's PushNotificationMessage: the fields of one notification (Serializable, to travel in an intent).
package io.rong.push.notification;

import android.net.Uri;

import io.rong.push.RongPushClient;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {
    private static int nextId;
    /**
     * The push id is only a per-process counter in this stub, counting from 1 as messages are
     * created; RongCloud's push SDK takes the push id from the received push instead.
     */
    private final String pushId = String.valueOf(++nextId);
    public RongPushClient.ConversationType conversationType;
    public String targetId, objectName, senderId, targetUserName, senderName, pushTitle, pushContent, pushFlag;
    public String senderPortrait;

    public String getPushId() {
        return pushId;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPortrait(Uri senderPortrait) {
        this.senderPortrait = String.valueOf(senderPortrait);
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }
}
