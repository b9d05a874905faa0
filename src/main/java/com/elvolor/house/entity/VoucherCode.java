/*
 * Reply of the voucher list. Test errorCode first, because data holds VouchData rows and may be
 * null otherwise.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 电子券列表返回
 */
public class VoucherCode {
    private int errorCode;//错误码，0成功，301未登录
    private List<VouchData> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<VouchData> getData() {
        return data;
    }
}
