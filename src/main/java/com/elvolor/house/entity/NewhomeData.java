/*
 * One row of the new-project list; Newhome extends it to reuse the same fields. When an instance
 * is built through the constructor, the string fields start as "" instead of null, while the two
 * list fields stay null if nothing sets them.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 新房列表项
 */
public class NewhomeData {
    private String id = "";
    private String name = "";
    private String icon = "";
    private String address = "";
    private String areaName = "";
    private String price = "";
    private String useType = "";
    private int distance;//米
    private String appShareUrl = "";
    /**
     * saleDate and useDate are plain ints with no unit given here, and an omitted value reads as
     * 0.
     */
    private int saleDate;
    private int useDate;
    private List<String> feature;
    /**
     * Null when the reply has no activities, so check before iterating.
     */
    private List<EntityActivity> activities;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getPrice() {
        return price;
    }

    public String getUseType() {
        return useType;
    }

    public int getDistance() {
        return distance;
    }

    public String getAppShareUrl() {
        return appShareUrl;
    }

    public int getSaleDate() {
        return saleDate;
    }

    public int getUseDate() {
        return useDate;
    }

    public List<String> getFeature() {
        return feature;
    }

    public List<EntityActivity> getActivities() {
        return activities;
    }
}
