/*
 * One contact a property is shared with, with name, phone, message text and member id fixed by the
 * constructor; name, phone and message have getters, and mid has none.
 */
package com.elvolor.house.bean.mine;

/**
 * 被推荐的联系人
 */
public class SharePerson {
    private String name;
    private String phone;
    private String msg;//短信内容
    private String mid;

    public SharePerson(String name, String phone, String msg, String mid) {
        this.name = name;
        this.phone = phone;
        this.msg = msg;
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMsg() {
        return msg;
    }
}
