/*
 * Read-only on-site order with its number, house, buyer, status and a list of progress entries.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 案场订单
 */
public class HouseDetail {
    private String number;//订单编号
    private String house_id;
    private String house_name;
    private String user_name;
    private String user_phone;
    private String status;
    /**
     * No default is set here, so the list can be null; check it before iterating.
     */
    private List<HouseStateProgress> log;//订单进度

    public String getNumber() {
        return number;
    }

    public String getHouse_id() {
        return house_id;
    }

    public String getHouse_name() {
        return house_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getStatus() {
        return status;
    }

    public List<HouseStateProgress> getLog() {
        return log;
    }
}
