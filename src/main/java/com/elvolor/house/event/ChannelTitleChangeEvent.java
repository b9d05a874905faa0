/*
 * Pairs an int position with a new title string; both are set only by the constructor and exposed
 * read-only.
 */
package com.elvolor.house.event;

public class ChannelTitleChangeEvent {
    private int position;
    private String newTitle;
    public ChannelTitleChangeEvent(int position, String newTitle){
        this.position = position;
        this.newTitle = newTitle;
    }
    public int getPosition() {
        return position;
    }
    public String getNewTitle() {
        return newTitle;
    }
}
