/*
 * Pairs an Order with its entityNewhome for a member's order list; both fields are exposed to
 * Gson.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;
import com.elvolor.house.entity.entityNewhome;

/**
 * 我的订单类型
 */

public class MemberOrder {
    @Expose
    private entityNewhome homebase;
    @Expose
    private Order order;

    /**
     * Named newhome but reads field homebase, so Gson, which works on fields, uses the key
     * homebase.
     */
    public entityNewhome getNewhome() {
        return homebase;
    }

    public void setNewhome(entityNewhome newhome) {
        this.homebase = newhome;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }


}
