/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): the messages with one other user. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String username) {
        this.username = username;
    }

    /** A message already here (same id) is not added twice. */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
            unreadMsgCount++;
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public String getUserName() {
        return username;
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** Marks every message of the conversation read. */
    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
    }
}
