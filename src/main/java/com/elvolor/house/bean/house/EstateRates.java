/*
 * Pairs two float commission rates for a property, provrate and busirate, with package access; the
 * no-argument constructor leaves both at 0.0f.
 */
package com.elvolor.house.bean.house;

/**
 * 楼盘佣金信息实体
 */

public class EstateRates {

    /**
     * Stored as float, so a value such as 0.1f is held only approximately.
     */
    float provrate;
    float busirate;

    public float getProvrate() {
        return provrate;
    }

    public void setProvrate(float provrate) {
        this.provrate = provrate;
    }

    public float getBusirate() {
        return busirate;
    }

    public void setBusirate(float busirate) {
        this.busirate = busirate;
    }

    public EstateRates(float provrate, float busirate) {
        this.provrate = provrate;
        this.busirate = busirate;
    }

    public EstateRates() {

    }
}
