/*
 * Pairs a classid with its refresh time, both kept as strings that start as null and are stored
 * unchanged.
 */
package com.elvolor.house.entity;

public class NewsRefreshTime {
    private String classid;
    private String refreshTime;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }
}
