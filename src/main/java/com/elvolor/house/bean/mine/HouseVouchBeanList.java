/*
 * Response wrapper for property coupons, with an int error code and the HouseVouchBean list in
 * data.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 楼盘优惠券列表返回
 */
public class HouseVouchBeanList {
    private int errorCode;//错误码，0成功，301未登录
    private List<HouseVouchBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<HouseVouchBean> getData() {
        return data;
    }
}
