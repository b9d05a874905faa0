/*
 * Response wrapper for property details, with an int error code, a message and a single
 * entityNewhome as data.
 */
package com.elvolor.house.bean.house;

import com.elvolor.house.entity.entityNewhome;

/**
 * 楼盘详情返回
 */
public class HomebaseNew {
    private int errorCode;
    private String message;
    private entityNewhome data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public entityNewhome getData() {
        return data;
    }
}
