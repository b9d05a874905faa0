/*
 * Read-only record of the signed-in member, carried in MemberCode.getAccount. It has getters only,
 * so a reflective parser fills its private fields, and each field name, underscores included, must
 * match the reply's key exactly.
 */
package com.elvolor.house.entity;

/**
 * 会员信息（登录返回的 account）
 */
public class Member {
    /**
     * id and agent_id are ints, so a reply that omits them reads as 0 rather than null.
     */
    private int id;
    private String name;
    private String phone;
    private String headPic;//头像
    private String sex;
    /**
     * A missing or unknown role reads as an int that matches none of the three listed roles, for
     * example 0.
     */
    private int role;//3普通会员，6置业顾问，7经纪人
    private String is_supervisor;
    private int agent_id;
    private String agent_name;
    /**
     * These counters and the balance are strings: parse them before comparing or adding, and
     * expect null when the reply omits them.
     */
    private String msg;//未读消息数
    private String balance;//余额
    private String coupons;//优惠券数
    private String isCertify;//是否实名认证
    private String house;//所属楼盘
    private String qrcode;//二维码

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getSex() {
        return sex;
    }

    public int getRole() {
        return role;
    }

    public String getIs_supervisor() {
        return is_supervisor;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getMsg() {
        return msg;
    }

    public String getBalance() {
        return balance;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getIsCertify() {
        return isCertify;
    }

    public String getHouse() {
        return house;
    }

    public String getQrcode() {
        return qrcode;
    }
}
