/*
 * Response wrapper for sales-site property info, with text status and message and a list of
 * HouseMsg entries in data.
 */
package com.elvolor.house.bean.customer;

import com.elvolor.house.entity.HouseMsg;

import java.util.List;

/**
 * 案场楼盘信息
 */
public class HouseMsgBean {
    private String status;
    private String msg;
    private List<HouseMsg> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<HouseMsg> getData() {
        return data;
    }
}
