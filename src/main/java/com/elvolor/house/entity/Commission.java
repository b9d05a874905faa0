/*
 * Read-only row linking a customer, a house and an agent with an order status and a commission
 * amount.
 */
package com.elvolor.house.entity;

/**
 * 我的佣金
 */
public class Commission {
    private String customer_name;
    private String customer_phone;
    private String house_name;
    private String status;
    private String agent_name;
    /**
     * The amount arrives as a string, so parse it before any sum or comparison.
     */
    private String comm;//佣金

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getHouse_name() {
        return house_name;
    }

    public String getStatus() {
        return status;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getComm() {
        return comm;
    }
}
