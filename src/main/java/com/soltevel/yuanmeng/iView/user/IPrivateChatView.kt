/*
 * View callbacks that receive loaded RongCloud history messages and each sent message with its
 * success flag.
 */
package com.soltevel.yuanmeng.iView.user

import com.soltevel.yuanmeng.iView.IBaseView
import io.rong.imlib.model.Message

interface IPrivateChatView : IBaseView {
    fun getHistoryMessages(data: List<Message>?, isStart: Boolean = false)

    fun sendMessage(data: Message?, isSuccess:Boolean)
}
