/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): a chat message between two user names. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Type here has only TXT, IMAGE, VOICE and LOCATION, while the SDK's Type also has kinds such as
 * VIDEO, FILE and CMD; setAttribute takes only String values, where the SDK also offers int,
 * boolean and JSON forms.
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, LOCATION
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS
    }

    public Direct direct;
    public Status status;
    public int progress;
    public boolean isAcked;

    private final Type type;
    private final String msgId;
    private final long msgTime;
    private final Map<String, String> attributes;
    private MessageBody body;
    String from;
    String to;
    boolean listened;
    boolean unread;

    private EMMessage(Type type, String msgId, long msgTime, Map<String, String> attributes) {
        this.type = type;
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.attributes = attributes;
    }

    /** A message from the logged-in user, in progress until sent. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, UUID.randomUUID().toString(), System.currentTimeMillis(),
                new HashMap<String, String>());
        message.direct = Direct.SEND;
        message.status = Status.INPROGRESS;
        message.from = EMChatManager.getInstance().currentUser;
        return message;
    }

    /** The receiver's copy: same id, time, body and attributes. */
    EMMessage receivedCopy() {
        EMMessage message = new EMMessage(type, msgId, msgTime, new HashMap<>(attributes));
        message.body = body;
        message.from = from;
        message.to = to;
        message.direct = Direct.RECEIVE;
        message.status = Status.SUCCESS;
        message.progress = 100;
        message.unread = true;
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String username) {
        to = username;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public Type getType() {
        return type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    /** The other side of the conversation. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public boolean isListened() {
        return listened;
    }
}
