/*
 * Response wrapper for the online room-selection property list; unlike HomebaseNew its errorCode
 * is text, so it is compared as a string.
 */
package com.elvolor.house.bean.house;

import com.elvolor.house.entity.OnLineHouse;

import java.util.List;

/**
 * 在线选房楼盘列表
 */
public class OnLineHouseBean {
    private String errorCode;
    private String message;
    private List<OnLineHouse> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<OnLineHouse> getData() {
        return data;
    }
}
