// Stand-in for io.rong.imkit.RongIM (RongCloud IMKit 2.x): an in-memory IM with no server. It keeps the
// messages of each conversation (insert / history newest first / remove), a blacklist set and a user-info
// cache, and opens the app's conversation screen by the SDK's URI
// (rong://<package>/conversation/private?targetId=..&title=..). Results reach callbacks on the main thread.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationClickListener conversationClickListener;
    private static UserInfoProvider userInfoProvider;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Message>> conversations = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final List<Runnable> messageObservers = new ArrayList<>();
    private int lastMessageId;

    /**
     * Empty in this stub, unlike IMKit's init, which sets up the SDK before connect can be used.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    /**
     * isCacheUserInfo is ignored here: getUserInfo always caches whatever non-null info the
     * provider returns. IMKit caches provider results only when this flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void logout() {
        RongIMClient.disconnect();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.e("RongIM", "no activity handles " + uri);
            return;
        }
        context.startActivity(intent);
    }

    /** Messages older than oldestMessageId (-1 = from the newest), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   final RongIMClient.ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        List<Message> messages = conversations.get(key(type, targetId));
        if (messages != null) {
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId < 0 || messages.get(i).getMessageId() < oldestMessageId) {
                    result.add(messages.get(i));
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The message lives only in this process's memory and is lost when the app exits, and
     * receivedStatus is dropped. IMKit stores both in its local database. Ids count up from 1 per
     * process.
     */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      final RongIMClient.ResultCallback<Message> callback) {
        if (TextUtils.isEmpty(targetId) || content == null) {
            fail(callback);
            return;
        }
        final Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentTime(System.currentTimeMillis());
        List<Message> messages = conversations.get(key(type, targetId));
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(key(type, targetId), messages);
        }
        messages.add(message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                notifyMessageObservers();
            }
        });
    }

    /**
     * This stub drops the conversation's messages along with it. IMKit only takes the conversation
     * off the list and keeps its messages.
     */
    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(targetId)) {
            fail(callback);
            return;
        }
        conversations.remove(key(type, targetId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
                notifyMessageObservers();
            }
        });
    }

    /**
     * The blacklist is a local set here; IMKit changes it on the server.
     */
    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        changeBlacklist(userId, true, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        changeBlacklist(userId, false, callback);
    }

    public void getBlacklistStatus(String userId, final RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
        final RongIMClient.BlacklistStatus status = blacklist.contains(userId)
                ? RongIMClient.BlacklistStatus.IN_BLACK_LIST : RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(status);
            }
        });
    }

    /** Cached user info, else what the app's provider gives (kept if it gives one). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(info);
        }
        return info;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** The conversation screen registers here to reload when messages change. */
    public void addMessageObserver(Runnable observer) {
        messageObservers.add(observer);
    }

    public void removeMessageObserver(Runnable observer) {
        messageObservers.remove(observer);
    }

    private void notifyMessageObservers() {
        for (Runnable observer : new ArrayList<>(messageObservers)) {
            observer.run();
        }
    }

    private void changeBlacklist(String userId, boolean add, final RongIMClient.OperationCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
                }
            });
            return;
        }
        if (add) {
            blacklist.add(userId);
        } else {
            blacklist.remove(userId);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void fail(final RongIMClient.ResultCallback<?> callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
        });
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
