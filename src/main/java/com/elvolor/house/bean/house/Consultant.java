/*
 * Property consultant as shown to users, with member id, name, avatar address and phone, all text
 * and read-only.
 */
package com.elvolor.house.bean.house;

/**
 * 置业顾问
 */
public class Consultant {
    private String mid;
    private String name;
    private String img;//头像
    private String phone;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }
}
