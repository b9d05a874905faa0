/*
 * Reply of one page of system messages.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 消息列表返回
 */
public class MessageList {
    private String status;
    private int errorCode;
    private List<Message> data;
    /**
     * true once the server has no further pages; an omitted value reads as false.
     */
    private boolean end;

    public String getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<Message> getData() {
        return data;
    }

    public boolean isEnd() {
        return end;
    }
}
