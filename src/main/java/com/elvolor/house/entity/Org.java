/*
 * An organization the user may bind to: a numeric id plus a display name.
 */
package com.elvolor.house.entity;

/**
 * 可绑定的机构
 */
public class Org {
    private int id;
    private String u_name;//机构名

    public int getId() {
        return id;
    }

    public String getU_name() {
        return u_name;
    }
}
