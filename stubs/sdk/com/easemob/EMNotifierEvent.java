/* Stand-in for the Easemob chat SDK 2.x (not served by any registry): a chat event and its data. */
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        /** data: the received EMMessage */
        EventNewMessage,
        /** data: a List of the EMMessages received while offline */
        EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
