package com.elvolor.house.entity;

import com.google.gson.JsonObject;

/**
 * 订单支付状态. The reply of OrderPay and QueryOrderPayStatus: errorCode 0 (301 not logged in),
 * status 1 once the order is paid (0 before), and from OrderPay the payment's parameters in data
 * (the same fields as the membership card's order: bean.mine.OrderBean plus Alipay's
 * biz_content).
 */
public class PayOrderStatus {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private int status;//1已支付，0未支付
    private JsonObject data;//支付参数

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public JsonObject getData() {
        return data;
    }
}
