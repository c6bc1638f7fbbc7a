/*
 * Wraps the RongIM client as a process-wide singleton that caches the signed-in user's profile and
 * manages the chat connection. Callers run init first. Then getRongIMToken fetches the profile,
 * caches it in currentUserInfo and, only in the main process, connects with the returned token. A
 * successful connect installs the listener that routes incoming messages either to EventBus or to
 * a system notification. sendMessage needs currentUserInfo to be set, and logout clears it.
 * History and conversation queries target private conversations only, paged by messageCount and
 * conversationCount.
 */
package com.soltevel.yuanmeng.rongIM

import android.content.Context
import android.net.Uri
import com.c.device.AppContext as SystemUtil
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.basiclib.helpers.showToast
import com.soltevel.yuanmeng.api.UserDao
import com.soltevel.yuanmeng.bean.MessageEvent
import com.soltevel.yuanmeng.callback.BaseCallBack
import com.soltevel.yuanmeng.util.LoginUtils
import com.soltevel.yuanmeng.util.Utils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage
import io.rong.push.RongPushClient
import io.rong.push.notification.PushNotificationMessage
import org.greenrobot.eventbus.EventBus

/**
 * [Description]: 融云管理工具类（对RongIMClient进行封装）
 * [How to use]:
 *          使用前  --> init()
 *          登录成功 --> getRongIMToken()   (此方法会自动对融云服务器进行连接  connect())
 *          退出账号 --> logout()
 */
object RongIMYMClient {
    private const val TAG = "RongIMYMClient"
    /**
     * 当前对话会话列表最大显示数目
     */
    @JvmStatic
    var conversationCount = 10
    /**
     * 当前对话消息列表最大显示数目
     */
    @JvmStatic
    var messageCount = 10
    /**
     * 当前用户getUserInfo信息
     */
    @JvmStatic
    private var currentUserInfo: UserInfo? = null

    /**
     * 初始化操作
     *
     * @param context context
     * @param appKey  appKey
     */
    @JvmStatic
    fun init(context: Context, appKey: String) {
        RongIMClient.init(context, appKey)
    }

    /**
     * 设置当前用户信息
     */
    @JvmStatic
    fun setCurrentUserInfo(userId: String, userName: String, userAvatar: String) {
        // The cached profile is attached to each outgoing text message in sendMessage, so
        // recipients see this name and avatar.
        currentUserInfo = UserInfo(userId, userName, Uri.parse(userAvatar))
    }

    /**
     * 获取用户信息及融云Token，并在主进程中连接聊天服务器
     */
    @JvmStatic
    fun getRongIMToken() {
        // 先判断是否登录
        if (LoginUtils.isLoggedIn) {
            // The false second argument is passed to UserDao as is; getUserInfo below omits it.
            UserDao.getUserInfo(object : BaseCallBack {
                override fun success(data: Any) {
                    // The cast throws ClassCastException if UserDao delivers any other type. The
                    // profile is cached before connecting so that sendMessage can use it once the
                    // connection is up.
                    data as com.soltevel.yuanmeng.bean.user.UserInfo
                    setCurrentUserInfo(data.id, data.nickname, data.avatar)
                    // Compares the package name with the current process name so that only the
                    // main process connects; any other process of the app only caches the profile.
                    if (SystemUtil.getContext().getPackageName() == Utils.getCurProcessName(SystemUtil.getContext().getApplicationContext())) {
                        "connect start...".printTagLogger(TAG)
                        connect(data.rongyun_token)
                    }
                }

                override fun failed(code: Int, data: Any) {
                    // On failure the payload is shown as a toast, currentUserInfo keeps its
                    // previous value and no connection is attempted.
                    data.toString().showToast(SystemUtil.getContext())
                }
            }, false)
        }
    }

    /**
     * 获取用户信息
     */
    @JvmStatic
    private fun getUserInfo() {
        // Same fetch as getRongIMToken but without the login check or the connect step;
        // sendMessage uses it to refill currentUserInfo.
        UserDao.getUserInfo(object : BaseCallBack {
            override fun success(data: Any) {
                data as com.soltevel.yuanmeng.bean.user.UserInfo
                setCurrentUserInfo(data.id, data.nickname, data.avatar)
            }

            override fun failed(code: Int, data: Any) {
                data.toString().showToast(SystemUtil.getContext())
            }
        })
    }

    /**
     * 连接聊天服务器
     */
    @JvmStatic
    fun connect(token: String) {
        // The outcome arrives asynchronously through this callback. Only a success with a
        // non-empty userId installs the receive listener, so messages are routed only after the
        // connection is confirmed.
        RongIMClient.connect(token, object : RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            override fun onTokenIncorrect() {
                "Token Error".printTagLogger(TAG)
            }

            /**
             * 连接融云成功
             *
             * @param userId userId
             */
            override fun onSuccess(userId: String?) {
                userId.toString().printTagLogger(TAG, "RongIM connect success,id:")
                // A null or empty userId is treated as a failed connection: a toast is shown and
                // no listener is set.
                if (userId == null || userId.length == 0) {
                    "连接聊天服务器异常".showToast(SystemUtil.getContext())
                } else {
                    setOnReceiveMessageListener()
                }
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                // If errorCode is null, toString logs the text "null".
                errorCode.toString().printTagLogger(TAG, "RongIM connect error,errorCode:")
            }
        })
    }

    /**
     * 退出登录
     */
    @JvmStatic
    fun logout() {
        // Ends the SDK session and drops the cached profile, so a later sendMessage triggers a
        // profile fetch instead of sending.
        RongIMClient.getInstance().logout()
        currentUserInfo = null
    }

    /**
     * 设置消息接收监听器：会话列表页面或当前对话对象的消息通过 EventBus 分发，其余消息转为通知发送
     */
    @JvmStatic
    fun setOnReceiveMessageListener() {
        // The target id from LoginUtils is read again for every message to decide where it goes.
        // Example: with "ConversationList" as target, every message posts event 12. With target
        // user A, a message from A posts event 11, while one from user B becomes a system
        // notification.
        RongIMClient.setOnReceiveMessageListener { message, left ->
            "收到一条消息 剩余未拉起消息数目：$left".printTagLogger(UserDao.TAG)
            if (LoginUtils.getTargetId() == "ConversationList") {
                EventBus.getDefault().post(MessageEvent(12, message))
            } else if (LoginUtils.getTargetId() == message.getSenderUserId()) {
                EventBus.getDefault().post(MessageEvent(11, message))
            } else {
                val pushNotificationMessage = message2PushNotificationMessage(message)
                RongPushClient.sendNotification(SystemUtil.getContext(), pushNotificationMessage)
            }

            false
        }
    }

    /**
     * 发送文本消息
     *
     * @param targetId 发送给谁，参数为对方的 userId。
     * @param message  文本消息
     * @param extra    自定义消息附加信息
     */
    @JvmStatic
    fun sendMessage(targetId: String, message: String, extra: String?, callBack: IRongCallback.ISendMessageCallback) {

        // When no profile is cached, this call sends nothing and never invokes callBack; it only
        // starts a profile fetch so that a later call can send.
        if (currentUserInfo != null) {
            val textMessage = TextMessage.obtain(message)
            textMessage.userInfo = currentUserInfo
            textMessage.extra = extra
            // The two nulls are the push content and push data arguments; callBack receives the
            // send result.
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, null, null, callBack//发送消息的回调
            )
        } else {
            getUserInfo()
        }
    }

    /**
     * 获取历史聊天记录
     *
     * @param targetId         targetId
     * @param oldestMessageId  从该消息开始往前查阅
     * @param callBack         callBack
     */
    @JvmStatic
    fun getHistoryMessages(targetId: String, oldestMessageId: Int, callBack: RongIMClient.ResultCallback<List<Message>>) {
        // Fetches at most messageCount messages of the private conversation with targetId; the
        // result is delivered to callBack.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, oldestMessageId, messageCount, callBack)
    }

    /**
     * 获取当前用户会话列表
     * timeStamp   从该时间开始往前查阅
     * callBack    callBack
     */
    @JvmStatic
    fun getConversationListByPage(timeStamp: Long, callBack: RongIMClient.ResultCallback<List<Conversation>>) {
        // Lists private conversations only, at most conversationCount per call.
        RongIMClient.getInstance().getConversationListByPage(callBack, timeStamp, conversationCount, Conversation.ConversationType.PRIVATE)
    }

    /**
     * 清除未读消息数
     *
     * @param targetId targetId
     */
    @JvmOverloads
    @JvmStatic
    fun clearMessagesUnreadStatus(targetId: String, callback: RongIMClient.ResultCallback<Boolean>? = null) {
        // Through @JvmOverloads, Java callers also get a one-argument form that passes a null
        // callback.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, callback)
    }

    /**
     * 将当前聊天对象中的Message 转换为适合 PushNotificationMessage
     *
     * @param message message
     * @return PushNotificationMessage
     */
    private fun message2PushNotificationMessage(message: Message): PushNotificationMessage {
        val pushNotificationMessage = PushNotificationMessage()
        val type = message.getConversationType()
        // Maps the IM conversation type to the push library's enum through its numeric value, so
        // both enums must share the same numbering.
        pushNotificationMessage.setConversationType(RongPushClient.ConversationType.setValue(type.getValue()))

        pushNotificationMessage.setTargetId(message.getTargetId())
        pushNotificationMessage.setObjectName(message.getObjectName())

        pushNotificationMessage.setSenderId(message.getSenderUserId())

        // Target user name and sender name both come from the UserInfo carried in the message
        // content (sendMessage attaches the sender's profile); without it, empty strings are used.
        pushNotificationMessage.setTargetUserName(message.getContent().getUserInfo()?.getName() ?: "")
        pushNotificationMessage.setSenderName(message.getContent().getUserInfo()?.getName() ?: "")
        pushNotificationMessage.setSenderPortrait(message.getContent().getUserInfo()?.getPortraitUri() ?: Uri.parse(""))

        pushNotificationMessage.setPushTitle("示例应用")

        // Only a TextMessage supplies the push content; other content types leave it empty.
        pushNotificationMessage.setPushContent((message.getContent() as? TextMessage)?.getContent() ?: "")
        pushNotificationMessage.setPushFlag("false")
        return pushNotificationMessage
    }
}
