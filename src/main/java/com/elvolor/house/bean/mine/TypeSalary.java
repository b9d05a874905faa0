/*
 * One commission entry, with order id, image address, the amount as text, a long time, phone,
 * city, area and property name, all read-only.
 */
package com.elvolor.house.bean.mine;

/**
 * 佣金明细
 */
public class TypeSalary {
    private String orderid;
    private String img;
    /**
     * The amount is text, so parse it before summing entries.
     */
    private String money;
    private long time;
    private String phone;
    private String city;
    private String area;
    private String homename;

    public String getOrderid() {
        return orderid;
    }

    public String getImg() {
        return img;
    }

    public String getMoney() {
        return money;
    }

    public long getTime() {
        return time;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getHomename() {
        return homename;
    }
}
