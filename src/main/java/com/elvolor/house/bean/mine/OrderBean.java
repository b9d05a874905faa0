/*
 * Result of placing a payment order, holding the fields a client passes on to start payment. These
 * are partner id, prepay id, nonce, timestamp and sign, plus app id, notify address, charset,
 * method, sign type and version. All are text and read-only; this class builds and checks nothing,
 * so they go on exactly as received.
 */
package com.elvolor.house.bean.mine;

/**
 * 支付下单返回（微信支付与支付宝的参数）
 */
public class OrderBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is text, not a number, and is passed on unchanged.
     */
    private String timestamp;
    private String sign;
    private String app_id;
    private String notify_url;
    private String charset;
    private String method;
    private String sign_type;
    private String version;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getVersion() {
        return version;
    }
}
