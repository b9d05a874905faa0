package com.elvolor.house.event;

/**
 * The house city was changed; address is the geocoded address of the city.
 */
public class ChangeCityEvent {

    private String city;
    private String address;

    public ChangeCityEvent(String city, String address) {
        this.city = city;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
