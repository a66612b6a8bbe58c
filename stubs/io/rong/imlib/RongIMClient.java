// Stand-in for io.rong.imlib.RongIMClient (RongCloud IMLib 2.x): callback types, and the connection. There
// is no IM server: connecting with a token answers onSuccess with the token's user id (the part before
// any '@', else the whole token) and status CONNECTED; an empty token answers onTokenIncorrect and status
// TOKEN_INCORRECT. Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RongIMClient {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ConnectionStatusListener statusListener;

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * There is no server here, so any non-empty token connects and the user id is read from the
     * token itself. RongCloud checks the token with its server and answers with the user id it was
     * issued for.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                } else {
                    int at = token.indexOf('@');
                    String userId = at > 0 ? token.substring(0, at) : token;
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                    if (callback != null) {
                        callback.onSuccess(userId);
                    }
                }
            }
        });
    }

    public static void disconnect() {
        notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    /**
     * This stub has only PARAMETER_ERROR; IMLib defines many error codes.
     */
    public enum ErrorCode {
        PARAMETER_ERROR
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, TOKEN_INCORRECT
        }
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }
}
