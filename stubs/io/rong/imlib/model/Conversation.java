// Stand-in for the RongCloud IM SDK (io.rong.imlib.model): a conversation and its kinds.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, SYSTEM, PUBLIC_SERVICE, APP_PUBLIC_SERVICE
    }
}
