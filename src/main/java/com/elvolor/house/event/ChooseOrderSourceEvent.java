package com.elvolor.house.event;

/**
 * City and district picked for a customer recommendation.
 */
public class ChooseOrderSourceEvent {

    private String city;
    private String area;

    public ChooseOrderSourceEvent(String city, String area) {
        this.city = city;
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
