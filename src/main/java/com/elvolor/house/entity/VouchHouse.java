/*
 * A project where a voucher applies; only its name is carried.
 */
package com.elvolor.house.entity;

/**
 * 电子券适用楼盘
 */
public class VouchHouse {
    private String name;

    public String getName() {
        return name;
    }
}
