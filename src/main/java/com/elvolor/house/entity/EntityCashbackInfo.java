/*
 * Holds cashback application details. Every field starts non-null, with strings empty and the
 * image array of length 0, so a new instance never returns null from its getters.
 */
package com.elvolor.house.entity;

/**
 * 订单的返现申请信息
 */
public class EntityCashbackInfo {
    private String IDCard = "";
    private String houseUnit = "";
    private String totalPrice = "";
    private String remark = "";
    /**
     * getFile returns this array itself, so any change a caller makes to it also changes this
     * object.
     */
    private String[] file = new String[0];//图片

    public String getIDCard() {
        return IDCard;
    }

    public String getHouseUnit() {
        return houseUnit;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String[] getFile() {
        return file;
    }
}
