// Stand-in for the RongCloud IM SDK (io.rong.imlib.model): one chat message. With no connection to
// the IM server none is ever sent or received here.
package io.rong.imlib.model;

public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    private String targetId;
    private String senderUserId;
    private SentStatus sentStatus;
    private MessageContent content;

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public MessageContent getContent() {
        return content;
    }
}
