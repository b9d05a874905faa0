/*
 * Response wrapper for card replacement records, with text status and message and ReplaceCardList
 * entries from the event package in data.
 */
package com.elvolor.house.bean.mine;

import com.elvolor.house.event.ReplaceCardList;

import java.util.List;

/**
 * 补卡记录
 */
public class ReplaceCardListBean {
    private String status;
    private String msg;
    private List<ReplaceCardList> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ReplaceCardList> getData() {
        return data;
    }
}
