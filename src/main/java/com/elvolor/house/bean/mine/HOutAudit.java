/*
 * One review step of a withdrawal, with a long time and an int status code.
 */
package com.elvolor.house.bean.mine;

/**
 * 提现审核记录
 */
public class HOutAudit {
    private long time;
    private int status;//0待处理

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
