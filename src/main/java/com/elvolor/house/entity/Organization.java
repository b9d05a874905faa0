/*
 * One row of the organization report, with every value a String. It implements Serializable so a
 * row can be passed as an Intent or Bundle extra. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or removing fields changes it.
 */
package com.elvolor.house.entity;

import java.io.Serializable;

/**
 * 机构报表的一行
 */
public class Organization implements Serializable {
    private String id;
    private String name;
    private String customer;
    private String phone;
    private String type;
    /**
     * total, report, sign, money and number are text: parse them before doing arithmetic or
     * sorting.
     */
    private String total;
    private String report;
    private String sign;
    private String money;
    private String number;
    private String house;
    private String user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomer() {
        return customer;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getTotal() {
        return total;
    }

    public String getReport() {
        return report;
    }

    public String getSign() {
        return sign;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getHouse() {
        return house;
    }

    public String getUser() {
        return user;
    }
}
