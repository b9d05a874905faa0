/*
 * Holds one map marker as read-only strings. The class has only getters, so its private fields
 * must be filled by something that writes fields directly, such as a reflective JSON parser.
 */
package com.elvolor.house.entity;

/**
 * 地图上的房源
 */
public class Maphouse {
    private String title;
    private String location;//经度,纬度
    private String type;
    private String homestate;
    /**
     * The three counts are strings, so callers must parse them before any arithmetic.
     */
    private String newcount;
    private String oldcount;
    private String rentcount;

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getHomestate() {
        return homestate;
    }

    public String getNewcount() {
        return newcount;
    }

    public String getOldcount() {
        return oldcount;
    }

    public String getRentcount() {
        return rentcount;
    }
}
