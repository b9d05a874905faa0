/*
 * One key/value pair of a poster's surroundings. Both fields have setters, so a pair can be built
 * in code as well as parsed.
 */
package com.elvolor.house.entity;

/**
 * 海报上的周边配套
 */
public class PosterNearby {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
