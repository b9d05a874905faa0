/*
 * Pairs a community id with its display name; both are read-only strings.
 */
package com.elvolor.house.entity;

/**
 * 小区
 */
public class Community {
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}
