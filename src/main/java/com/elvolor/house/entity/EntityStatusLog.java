/*
 * One step in an order's history, with its type, time and remark.
 */
package com.elvolor.house.entity;

/**
 * 订单流程记录
 */
public class EntityStatusLog {
    private String type;
    /**
     * Seconds held in an int; use time * 1000L to get milliseconds without int overflow.
     */
    private int time;//秒
    private String remark;

    public String getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }
}
