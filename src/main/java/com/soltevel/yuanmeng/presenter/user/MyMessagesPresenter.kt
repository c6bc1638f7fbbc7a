/*
 * Gathers data for a messages screen: it marks messages read, fetches the newest unread system
 * message and pages through the RongIM conversation list. Server calls go through ApiRequest with
 * BaseCallBack, and conversation paging goes through RongIMYMClient with a
 * RongIMClient.ResultCallback. Every failure ends in view.failed.
 */
package com.soltevel.yuanmeng.presenter.user

import com.soltevel.yuanmeng.api.ApiRequest
import com.soltevel.yuanmeng.bean.MessageBean
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.iView.user.IMyMessagesView
import com.soltevel.yuanmeng.rongIM.RongIMYMClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

class MyMessagesPresenter(private val view: IMyMessagesView) {

    /**
     * 将所有消息标记为已读
     */
    fun signAllMessage() {
        ApiRequest.getDefaultConfig(object : BaseCallBack {
            override fun success(data: Any) {

                // The event is posted on the default EventBus before the view callback runs.
                EventBus.getDefault().post(MessageEvent(5))

                view.signAllMessage()
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data)
            }
        })
    }

    /**
     * 获取最新系统消息
     */
    fun getMyMessage() {
        // Requests unread system messages. Only the first entry's time and content reach the view,
        // and an empty list produces no view call.
        ApiRequest.getMessages("1", "system", "unread", object : BaseCallBack {
            override fun success(data: Any) {
                data as List<MessageBean>
                if (data.isNotEmpty()) {
                    view.getMyMessage(data[0].time, data[0].content)
                }
            }

            override fun failed(errorCode: Int, data: Any) {
                view.failed(errorCode, data)
            }

        })
    }

    /**
     * 获取会话列表
     */
    fun getConversationListByPage(timeStamp: Long = 0) {
        RongIMYMClient.getConversationListByPage(timeStamp, object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(p0: List<Conversation>?) {
                handleConversations(p0)
            }

            override fun onError(p0: RongIMClient.ErrorCode?) {
                // A null error code becomes -1 with an empty message, and 1001 is passed as the
                // third argument.
                view.failed(p0?.value ?: -1, p0?.message ?: "", 1001)
            }

            fun handleConversations(conversations: List<Conversation>?) {
                // A null list becomes an empty one, and the requested timeStamp (default 0) is
                // passed back with it.
                view.getConversationListByPage(conversations ?: emptyList(), timeStamp)
            }
        })
    }
}
