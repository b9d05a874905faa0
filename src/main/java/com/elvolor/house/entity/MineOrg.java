/*
 * The user's organization together with its partner projects. house holds orghouse entries, each
 * with its own commission, and is null when omitted.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 我的机构
 */
public class MineOrg {
    private String id;
    private String name;
    private String phone;
    private List<orghouse> house;//合作楼盘

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<orghouse> getHouse() {
        return house;
    }
}
