/*
 * Bare reply with only an error code and a message, for calls that return no data.
 */
package com.elvolor.house.entity;

/**
 * 只带结果码的返回
 */
public class EntitySingle {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
