/*
 * One income or expense entry, with provider, property name, time text, an int type code, an
 * amount and a contact degree.
 */
package com.elvolor.house.bean.customer;

/**
 * 收支记录：type 1提现，2交易佣金，3提现返现
 */
public class InoroutrecordBean {
    private String providername;
    private String homename;
    private String time;
    private int type;
    /**
     * Boxed Double and Integer can be null when a value is absent, and unboxing a null throws
     * NullPointerException.
     */
    private Double money;
    private Integer rindex;//人脉度数

    public String getProvidername() {
        return providername;
    }

    public String getHomename() {
        return homename;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public Double getMoney() {
        return money;
    }

    public Integer getRindex() {
        return rindex;
    }
}
