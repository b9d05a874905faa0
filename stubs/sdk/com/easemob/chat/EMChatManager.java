/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): an in-process chat server.
   It keeps every user's conversations for the life of the process; the calls act for the logged-in user. */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    /** Each user's conversations, keyed by the other user's name. */
    private final Map<String, Hashtable<String, EMConversation>> accounts = new HashMap<>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<>();
    volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** There are no passwords here: the user is logged in at once. */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private EMConversation conversation(String user, String other) {
        Hashtable<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> conversations = accounts.get(user);
        if (conversations == null) {
            conversations = new Hashtable<>();
            accounts.put(user, conversations);
        }
        return conversations;
    }

    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversationsOf(currentUser));
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversationsOf(currentUser).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Stores the message in its sender's conversation and a received copy in its receiver's; the
     * listeners hear of it when the receiver is the logged-in user.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        EMMessage received;
        synchronized (this) {
            conversation(message.from, message.to).addMessage(message);
            message.status = EMMessage.Status.SUCCESS;
            message.progress = 100;
            received = message.receivedCopy();
            conversation(message.to, message.from).addMessage(received);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (message.to.equals(currentUser)) {
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received));
        }
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
                if (e.getValue().contains(event.getEvent())) {
                    targets.add(e.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** Files are already local, so a fetch completes at once. */
    public void asyncFetchMessage(EMMessage message) {
        message.status = EMMessage.Status.SUCCESS;
        message.progress = 100;
        MessageBody body = message.getBody();
        if (body instanceof FileMessageBody && ((FileMessageBody) body).downloadCallback != null) {
            ((FileMessageBody) body).downloadCallback.onSuccess();
        }
    }
}
