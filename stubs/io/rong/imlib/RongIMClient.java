// Stand-in for the RongCloud IM SDK (io.rong.imlib): the client of the RongCloud IM server. That
// server is not reachable from here, so the client never connects: no message is ever received,
// no conversation exists, and conversation requests answer IPC_DISCONNECT.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    public enum ErrorCode {
        /** The network or the IM server could not be reached. */
        RC_NET_UNAVAILABLE,
        /** The client is not connected to the IM server. */
        IPC_DISCONNECT
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Outcome of connect; onSuccess gets the user id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {

        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {

        /**
         * Only DISCONNECTED exists here, and onChanged is never called. The SDK's status also has
         * CONNECTED, CONNECTING and others, and it reports each change.
         */
        enum ConnectionStatus {
            DISCONNECTED("Disconnected");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.IPC_DISCONNECT);
            }
        });
    }
}
