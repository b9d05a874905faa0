/*
 * Same shape as EntitySingle, with one EntityOrderData added as data.
 */
package com.elvolor.house.entity;

/**
 * 单个订单返回
 */
public class EntityOrderDataSingle {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private EntityOrderData data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public EntityOrderData getData() {
        return data;
    }
}
