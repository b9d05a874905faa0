/*
 * Mutable holder of the current user: login flag, ids, contact and profile details, token, account
 * figures, and the remembered phone and password. Each of these is an independent field with a
 * setter. No field is derived from another, so setting the token or mid does not change isLogin.
 */
package com.elvolor.house.bean;

/**
 * 当前用户（由登录信息填充）
 */
public class WxahBean {
    /**
     * An int that defaults to 0, so a new object reads as not logged in until this is set to 1.
     */
    private int isLogin;//1已登录
    private String mid;
    private String uid;
    private String phone;
    private String name;
    private String avatar;
    private String age;
    private String token;
    private String is_supervisor;
    /**
     * Unlike the other ids, which are Strings, this one is an int, and it holds 0 on a new object.
     */
    private int agent_id;
    private String agent_name;
    private String msg;
    private String balance;
    private String coupons;
    private String isCertify;
    private String remPhone;//记住的手机号
    private String remPassword;//记住的密码

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returned exactly as stored; this class tracks no expiry or validity.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIs_supervisor(String is_supervisor) {
        this.is_supervisor = is_supervisor;
    }

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public void setIsCertify(String isCertify) {
        this.isCertify = isCertify;
    }

    public String getRemPhone() {
        return remPhone;
    }

    public void setRemPhone(String remPhone) {
        this.remPhone = remPhone;
    }

    public String getRemPassword() {
        return remPassword;
    }

    public void setRemPassword(String remPassword) {
        this.remPassword = remPassword;
    }
}
