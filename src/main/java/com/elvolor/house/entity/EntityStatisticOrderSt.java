/*
 * One chart point: an int order status and how many orders are in it.
 */
package com.elvolor.house.entity;

/**
 * 某订单状态下的订单数
 */
public class EntityStatisticOrderSt {
    private int status;
    private int value;

    public int getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }
}
