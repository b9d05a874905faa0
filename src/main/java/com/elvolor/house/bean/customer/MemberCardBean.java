/*
 * Response wrapper for the user's membership cards, with text status and message and the
 * MemberCard list in data.
 */
package com.elvolor.house.bean.customer;

import com.elvolor.house.entity.MemberCard;

import java.util.List;

/**
 * 我的会员卡
 */
public class MemberCardBean {
    private String status;
    private String msg;
    private List<MemberCard> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<MemberCard> getData() {
        return data;
    }
}
