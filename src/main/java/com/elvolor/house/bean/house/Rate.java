/*
 * Holds a named float rate with an int type; with no constructor, it starts with a null name, a
 * 0.0f rate and type 0, and is filled through setters.
 */
package com.elvolor.house.bean.house;

public class Rate {
    private String rateName;
    private float rate;
    private int type;

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRateName() {
        return rateName;
    }

    public float getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }
}
