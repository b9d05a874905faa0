/*
 * Response wrapper for the membership cards on sale, with status and message as text and the
 * BuyMemberCard list in data.
 */
package com.elvolor.house.bean.customer;

import com.elvolor.house.entity.BuyMemberCard;

import java.util.List;

/**
 * 可购买的会员卡
 */
public class BuyCardBean {
    private String status;
    private String msg;
    private List<BuyMemberCard> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<BuyMemberCard> getData() {
        return data;
    }
}
