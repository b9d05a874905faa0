/*
 * Reply of the customer and consultant lists. errorCode decides success; data holds the
 * CustomerData rows and may be null on failure.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 客户/置业顾问列表返回
 */
public class MyCustomer {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private List<CustomerData> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<CustomerData> getData() {
        return data;
    }
}
