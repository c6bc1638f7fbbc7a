/*
 * Receives JPush callbacks and logs the result of alias operations. The base class handles each
 * result first. After that, only results whose sequence equals SET_ALIAS are logged, together with
 * their alias and error code.
 */
package com.soltevel.yuanmeng.jPush

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.soltevel.basiclib.helpers.printTagLogger

/**
 * [Description]: 极光推送消息接收器
 */
class YMJPushMessageReceiver : JPushMessageReceiver() {

    companion object {
        /**
         * 设置别名操作的序列号
         */
        @JvmField
        var SET_ALIAS = 1001
        /**
         * 设置标签操作的序列号
         */
        @JvmField
        val SET_TAG = 1002
    }

    /**
     * Called to process tag alias operation.
     *
     * @param context 上下文
     * @param jPushMessage 推送消息
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        "onAliasOperatorResult".printTagLogger("YMJPushMessageReceiver")
        super.onAliasOperatorResult(context, jPushMessage)
        if (jPushMessage != null) {
            // The sequence carries the number given when the alias request was made, so matching
            // SET_ALIAS (1001) picks alias results out from other tag or alias operations.
            if (jPushMessage!!.sequence == SET_ALIAS) {
                ("set alias " + jPushMessage!!.alias + " " + jPushMessage!!.errorCode).printTagLogger("YMJPushMessageReceiver")
            }
        }
    }
}
