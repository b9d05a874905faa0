/*
 * Holds one city string given to the constructor, read through getCity.
 */
package com.elvolor.house.event;

public class ChooseCityEvent {

    private String city;
    public ChooseCityEvent(String city){
        this.city=city;
    }

    public String getCity() {
        return city;
    }
}
