// Stand-in for the RongCloud IM SDK (io.rong.imkit.model): a row of the conversation list. With no
// connection there are no conversations, so none is ever made.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private MessageContent messageContent;

    public MessageContent getMessageContent() {
        return messageContent;
    }
}
