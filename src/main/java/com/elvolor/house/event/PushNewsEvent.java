/*
 * Carries a string-to-string map; getExtra returns the same map reference the constructor
 * received.
 */
package com.elvolor.house.event;

import java.util.Map;

public class PushNewsEvent {

    private Map<String,String> extra;
    public PushNewsEvent(Map<String,String> extra){
        this.extra=extra;
    }

    public Map<String,String> getExtra(){
        return extra;
    }

}
