// Stand-in for RongCloud IMLib's RongIMClient: an in-memory chat store (connect, send, history, conversation list, unread counts); no network.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "not connected");
        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String userId;
    private int nextId;
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();

    /**
     * The appKey is ignored here; RongCloud's init sets the SDK up for that app key.
     */
    public static void init(Context context, String appKey) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The token names the user here: an empty token is refused, any other connects as that user. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        MAIN.post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onTokenIncorrect();
            } else {
                INSTANCE.userId = token;
                callback.onSuccess(token);
            }
        });
        return INSTANCE;
    }

    /** No other user sends anything here, so the listener is never called. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
    }

    public void logout() {
        userId = null;
    }

    public synchronized void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                         String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here; RongCloud uses them for the offline push
        // notification.
        String sender = content.getUserInfo() != null ? content.getUserInfo().getUserId() : userId;
        Message message = new Message(++nextId, type, targetId, sender, Message.MessageDirection.SEND,
                content, System.currentTimeMillis());
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAttached(message);
            }
            if (userId == null) {
                if (callback != null) {
                    callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                }
                return;
            }
            synchronized (this) {
                messages.add(message);
                // Conversations are keyed by targetId alone, so the type does not separate them;
                // RongCloud keeps conversations of different types that share a targetId apart.
                Conversation conversation = conversations.remove(targetId);
                if (conversation == null) {
                    conversation = new Conversation(type, targetId);
                }
                conversation.setLatestMessage(message);
                conversations.put(targetId, conversation);
            }
            if (callback != null) {
                callback.onSuccess(message);
            }
        });
    }

    /** Messages with targetId older than oldestMessageId (all when it is not positive), newest first. */
    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                                int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = messages.get(i);
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                    && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) {
                result.add(m);
            }
        }
        MAIN.post(() -> callback.onSuccess(result));
    }

    /** Conversations of the given types last active before timeStamp (any time when 0), latest first. */
    public synchronized void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                                       Conversation.ConversationType... types) {
        List<Conversation> all = new ArrayList<>(conversations.values());
        List<Conversation> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            Conversation c = all.get(i);
            if (Arrays.asList(types).contains(c.getConversationType()) && (timeStamp <= 0 || c.getSentTime() < timeStamp)) {
                result.add(c);
            }
        }
        MAIN.post(() -> callback.onSuccess(result));
    }

    public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                                       ResultCallback<Boolean> callback) {
        Conversation conversation = conversations.get(targetId);
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(conversation != null));
        }
    }
}
