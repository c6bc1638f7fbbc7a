/*
 * Callbacks for the message list: a page of io.rong Conversation items with a timestamp, marking
 * all messages, one message's time and content, reaching the bottom, and clicks.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.iView.IBaseView
import io.rong.imlib.model.Conversation

interface IMyMessagesView : IBaseView {
    fun getConversationListByPage(data: List<Conversation>, timeStamp: Long)

    fun signAllMessage()

    fun getMyMessage(time: String, content: String)

    fun isBottom(boolean: Boolean)

    fun onItemClick(position: Int)
}
