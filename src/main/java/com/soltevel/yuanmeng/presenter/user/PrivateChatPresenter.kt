/*
 * Loads chat history and sends text messages for one target through RongIMYMClient, and reports
 * the results to the view. Loading history first clears all push notifications. Errors on either
 * path reach view.failed with the error code's value, or with -1 and an empty message when the
 * code is null.
 */
package com.soltevel.yuanmeng.presenter.user

import com.c.device.AppContext
import com.soltevel.yuanmeng.iView.user.IPrivateChatView
import com.soltevel.yuanmeng.rongIM.RongIMYMClient
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.push.RongPushClient

class PrivateChatPresenter(private val view: IPrivateChatView) {

    companion object {
        private val TAG = "PrivateChatPresenter"
    }

    /**
     * 获取历史消息
     */
    fun getHistoryMessages(targetId: String, oldestMessageId: Int = -1) {
        // 清除通知栏消息
        RongPushClient.clearAllPushNotifications(AppContext.getContext())

        RongIMYMClient.getHistoryMessages(targetId, oldestMessageId, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(p0: List<Message>?) {
                handleMessages(p0)
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                view.failed(p0?.value ?: -1, p0?.message ?: "")
            }

            fun handleMessages(p0: List<Message>?) {
                // An oldestMessageId of -1, the default, gives the view true; any other id, such
                // as 42, gives false.
                view.getHistoryMessages(p0, oldestMessageId == -1)
            }
        })
    }

    /**
     * 发送消息
     */
    fun sendMessage(targetId: String, messageStr: String, extra: String) {
        RongIMYMClient.sendMessage(targetId, messageStr, extra, object : IRongCallback.ISendMessageCallback {
            // Nothing happens when the message is attached; the view hears only of success or
            // error.
            override fun onAttached(p0: Message?) {

            }

            override fun onSuccess(p0: Message?) {
                view.sendMessage(p0, true)
            }

            override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                view.failed(p1?.value ?: -1, p1?.message ?: "")
            }

        })
    }
}
