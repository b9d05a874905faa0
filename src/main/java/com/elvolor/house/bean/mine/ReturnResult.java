/*
 * Plain reply with an int error code, a message and a single text payload in data.
 */
package com.elvolor.house.bean.mine;

/**
 * 钱包/银行卡接口返回
 */
public class ReturnResult {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private String data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
