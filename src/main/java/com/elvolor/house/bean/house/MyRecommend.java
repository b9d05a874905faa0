/*
 * One of the user's recommendations, with an int id, a name and phone, the property name and a
 * long time value.
 */
package com.elvolor.house.bean.house;

/**
 * 我的推荐
 */
public class MyRecommend {
    private int id;
    private String name;
    private String phone;
    private String homename;
    private long time;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHomename() {
        return homename;
    }

    public long getTime() {
        return time;
    }
}
