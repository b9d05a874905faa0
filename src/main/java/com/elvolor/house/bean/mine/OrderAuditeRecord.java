/*
 * One review step of a cashback, with a long time and an int status code.
 */
package com.elvolor.house.bean.mine;

/**
 * 返现审核记录
 */
public class OrderAuditeRecord {
    private long time;
    private int status;//0审核中

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
