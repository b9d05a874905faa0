/*
 * An activity order with a title, content and a long creation time; it has getters only and no
 * logic.
 */
package com.elvolor.house.bean.house;

/**
 * 活动订单
 */
public class Order {
    private String title;
    private String content;
    private long createtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }
}
