/*
 * A property consultant. id and name have setters but phone has only a getter, so a consultant
 * built in code always has a null phone.
 */
package com.elvolor.house.entity;

/**
 * 置业顾问
 */
public class PurCha {
    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }
}
