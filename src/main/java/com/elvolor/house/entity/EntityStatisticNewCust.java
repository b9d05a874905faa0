/*
 * One chart point: a month label and the int count of new customers for it.
 */
package com.elvolor.house.entity;

/**
 * 每月新增客户数
 */
public class EntityStatisticNewCust {
    private String month;
    private int value;

    public String getMonth() {
        return month;
    }

    public int getValue() {
        return value;
    }
}
