/*
 * Read-only contact record holding an id, name, phone, a numeric sex code and an avatar.
 */
package com.elvolor.house.entity;

/**
 * 客户/置业顾问
 */
public class CustomerData {
    private String id;
    private String name;
    private String phone;
    /**
     * sex is an int code; this class gives no meaning to its values.
     */
    private int sex;
    private String headpic;//头像

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadpic() {
        return headpic;
    }
}
