/*
 * Read-only listing of one rental home. Every field, including room, hall and size, is a string,
 * so numbers must be parsed before comparing or sorting.
 */
package com.elvolor.house.entity;

/**
 * 出租房源
 */
public class Houserentals {
    private String title;
    private String ico;
    private String rent;//租金
    private String location;
    private String feature;
    private String room;
    private String hall;
    private String guard;
    private String size;
    private String decoration;
    /**
     * Holds the community name as text only; no id for it is stored here.
     */
    private String cname;//小区
    /**
     * opttime is a raw string; this class does not parse it into a time.
     */
    private String opttime;

    public String getTitle() {
        return title;
    }

    public String getIco() {
        return ico;
    }

    public String getRent() {
        return rent;
    }

    public String getLocation() {
        return location;
    }

    public String getFeature() {
        return feature;
    }

    public String getRoom() {
        return room;
    }

    public String getHall() {
        return hall;
    }

    public String getGuard() {
        return guard;
    }

    public String getSize() {
        return size;
    }

    public String getDecoration() {
        return decoration;
    }

    public String getCname() {
        return cname;
    }

    public String getOpttime() {
        return opttime;
    }
}
