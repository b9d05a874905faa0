/*
 * A home-screen entry. Both name and resId have setters, so entries are built in code rather than
 * parsed.
 */
package com.elvolor.house.entity;

/**
 * 首页功能入口
 */
public class ViewpageModule {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
