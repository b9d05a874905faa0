/*
 * Holds one customer tag and exposes only its name.
 */
package com.elvolor.house.entity;

/**
 * 客户标签
 */
public class FollowTag {
    private String name;//标签名

    public String getName() {
        return name;
    }
}
