/*
 * Wallet summary response, with an int error code and three amounts, total, withdrawable and in
 * withdrawal, all kept as text.
 */
package com.elvolor.house.bean.mine;

/**
 * 我的钱包返回
 */
public class MyWalletResponse {
    private int errorCode;//错误码，0成功，301未登录
    /**
     * The amounts are text, so parse them before comparing or adding.
     */
    private String balance;//总余额
    private String able;//可提现
    private String extract;//提现中

    public int getErrorCode() {
        return errorCode;
    }

    public String getBalance() {
        return balance;
    }

    public String getAble() {
        return able;
    }

    public String getExtract() {
        return extract;
    }
}
