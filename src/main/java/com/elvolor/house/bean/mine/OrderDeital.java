/*
 * Holds one order's id, nid, home name, city, area, audit status, cash amount and home type.
 * MemberOrderDeital keeps two lists of these.
 */
package com.elvolor.house.bean.mine;

public class OrderDeital {
    String orderid;
    String nid;
    String homename;
    String city;
    String area;
    /**
     * Primitive int, so an order built with the no-argument constructor reads audit status 0 until
     * it is set.
     */
    int auditstatus;
    /**
     * Float, so amounts are binary approximations; adding 0.1f ten times does not give exactly
     * 1.0f.
     */
    float cash;
    String hometype;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(int auditstatus) {
        this.auditstatus = auditstatus;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getHometype() {
        return hometype;
    }

    public void setHometype(String hometype) {
        this.hometype = hometype;
    }

    public OrderDeital() {
    }

    /**
     * Takes its arguments in field order, from orderid first to hometype last, with the int audit
     * status placed before the float cash.
     */
    public OrderDeital(String orderid, String nid, String homename, String city, String area, int auditstatus, float cash, String hometype) {
        this.orderid = orderid;
        this.nid = nid;
        this.homename = homename;
        this.city = city;
        this.area = area;
        this.auditstatus = auditstatus;
        this.cash = cash;
        this.hometype = hometype;
    }
}
