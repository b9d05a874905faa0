package com.elvolor.house.event;

/**
 * New messages arrived; count is how many.
 */
public class NewMsgEvent {

    private int count;

    public NewMsgEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
