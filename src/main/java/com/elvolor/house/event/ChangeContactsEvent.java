/*
 * Carries one boolean flag, given to the constructor and changeable later through setIsChange;
 * isChange reads it.
 */
package com.elvolor.house.event;

public class ChangeContactsEvent {

    private boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public ChangeContactsEvent (boolean isChange){

        this.isChange=isChange;
    }
}
