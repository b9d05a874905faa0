/*
 * Wraps one page of orders with an error code, a message and a noMoreData flag. All of these are
 * read-only here.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 订单列表返回
 */
public class EntityOrderDataList {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    /**
     * Nothing in this class gives data a default, so it can be null; check getErrorCode before
     * iterating.
     */
    private List<EntityOrderData> data;
    private boolean noMoreData;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityOrderData> getData() {
        return data;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
