/*
 * Envelope of the member calls. Check errorCode before reading token or account, since after a
 * failed call those fields may be absent and read as null.
 */
package com.elvolor.house.entity;

/**
 * 会员接口返回：errorCode 0成功，301未登录，5手机号不可用；验证码接口把验证码放在 message 里
 */
public class MemberCode {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private String data;
    private String token;
    private Member account;//登录用户信息

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public Member getAccount() {
        return account;
    }
}
