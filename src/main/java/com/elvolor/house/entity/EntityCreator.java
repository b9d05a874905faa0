/*
 * Immutable id, name and phone of one person on an order; all three are set only in the
 * constructor.
 */
package com.elvolor.house.entity;

/**
 * 订单相关人：客户、下单人、业务员、跟进人
 */
public class EntityCreator {
    private int id;
    private String name;
    private String phone;

    public EntityCreator(int id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
