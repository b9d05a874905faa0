/*
 * Event bus message that sets the filter of the customer and order lists. The three criteria are
 * fixed in the constructor and have no setters, so changing the filter means posting a new event.
 */
package com.elvolor.house.event;

/**
 * Filter of the customer/order lists; empty strings clear it.
 */
public class ChangeOrderConditionEvent {

    private String name;
    private String phone;
    private String homename;

    public ChangeOrderConditionEvent(String name, String phone, String homename) {
        this.name = name;
        this.phone = phone;
        this.homename = homename;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHomename() {
        return homename;
    }
}
