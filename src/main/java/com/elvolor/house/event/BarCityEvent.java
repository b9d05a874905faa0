/*
 * Carries one city string, set in the constructor, with no setter.
 */
package com.elvolor.house.event;

public class BarCityEvent {

    private String city;
    public BarCityEvent(String city){
        this.city=city;
    }

    public String getCity() {
        return city;
    }
}
