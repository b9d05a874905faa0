/*
 * Read-only view of one club: its identity, address, booking hours and phone, map coordinates,
 * photo list, activities and box rooms, all exposed only through getters. The list getters return
 * the held lists themselves, so a caller's changes show up in the bean. A list that was never
 * filled stays null rather than empty.
 */
package com.elvolor.house.bean.club;

import java.util.List;

/**
 * 会所详情
 */
public class ClubBean {
    private String clubid;
    private String name;
    private String location;
    private String subscribetime;//接受预订时间
    private String subscribephone;//预订电话
    /**
     * Plain doubles default to 0.0, so a club with no coordinates reads as latitude 0 and
     * longitude 0 rather than as missing.
     */
    private double longitude;
    private double latitude;
    private List<String> imgs;//相册
    private List<ClubActivityBean> activities;
    private List<ClubBoxBean> boxBeans;//包厢

    public String getClubid() {
        return clubid;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getSubscribetime() {
        return subscribetime;
    }

    public String getSubscribephone() {
        return subscribephone;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<ClubActivityBean> getActivities() {
        return activities;
    }

    public List<ClubBoxBean> getBoxBeans() {
        return boxBeans;
    }
}
