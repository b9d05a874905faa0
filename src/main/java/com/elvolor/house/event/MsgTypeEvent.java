/*
 * Wraps one int type value, set once by the constructor.
 */
package com.elvolor.house.event;

/**
 * 大类消息Type
 */
public class MsgTypeEvent {

    private int type;

    public MsgTypeEvent(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }


}
