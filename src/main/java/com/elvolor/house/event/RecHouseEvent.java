package com.elvolor.house.event;

/**
 * Posted after a house recommendation (or sign-up) was sent; success tells whether it went
 * through.
 */
public class RecHouseEvent {

    private boolean success;

    public RecHouseEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
