/*
 * Server reply with an error code, a message and a boolean result, all read-only here.
 */
package com.elvolor.house.entity;

/**
 * 收藏状态：data 为 true 表示已收藏
 */
public class CollectionCode {
    private int errorCode;
    private String message;
    private boolean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean getData() {
        return data;
    }
}
