/*
 * Carries one boolean edit state, fixed by the constructor and read through isEditState.
 */
package com.elvolor.house.event;

public class ChannelEditStateEvent {
    private boolean editState;
    public ChannelEditStateEvent(boolean editState) {
        this.editState = editState;
    }

    public boolean isEditState() {
        return editState;
    }
}
