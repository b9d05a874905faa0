/*
 * Signing details of an order. Every field starts non-null: the strings are empty and the image
 * array has length 0.
 */
package com.elvolor.house.entity;

/**
 * 订单的签约信息
 */
public class EntitySignInfo {
    private String unit = "";
    private String area = "";
    private String totalPrice = "";
    private String unitPrice = "";
    private String remark = "";
    /**
     * getFile hands out this array as is, so a caller that writes into it changes this object.
     */
    private String[] file = new String[0];//合同图片

    public String getUnit() {
        return unit;
    }

    public String getArea() {
        return area;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String[] getFile() {
        return file;
    }
}
