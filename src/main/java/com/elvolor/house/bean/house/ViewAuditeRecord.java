/*
 * Holds one entry of an order's audit record (a status code, name, title and content), exposed
 * only through getters, with no setters or constructor.
 */
package com.elvolor.house.bean.house;

/**
 * 订单审核记录
 */
public class ViewAuditeRecord {
    private int status;
    private String name;
    private String title;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
