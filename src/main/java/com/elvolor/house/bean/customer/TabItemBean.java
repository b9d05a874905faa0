/*
 * Immutable pair of a tab label and the int status value that tab stands for, both fixed by the
 * constructor.
 */
package com.elvolor.house.bean.customer;

/**
 * 订单列表的一个页签：名称与状态值
 */
public class TabItemBean {
    private String name;
    private int type;

    public TabItemBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
