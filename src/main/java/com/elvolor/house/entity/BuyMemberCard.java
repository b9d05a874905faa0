/*
 * A mutable bean of eleven String fields, each with a plain getter and setter and no starting
 * value, so every field reads null until it is set. Values such as mct_value and the two
 * timestamps are kept as text, so any parsing or formatting is left to the caller.
 */
package com.elvolor.house.entity;

public class BuyMemberCard {
    private String id;

    private String mct_name;  //会员卡名称;

    /**
     * Stored as a String with no check that it holds a number, so a caller that parses it must
     * handle text that does not parse.
     */
    private String mct_value; //	面值

    private String mct_desc;   //描述;

    private String mct_create_time; //创建时间

    /**
     * Stored as free text; nothing in this class treats any particular value as meaning deleted.
     */
    private String mct_delete_status;  //删除标识

    private String mct_u1;  //预留;

    private String mct_u2;  //预留;

    private String mct_u3; //预留;

    /**
     * Separate from mct_name; setting one leaves the other unchanged.
     */
    private String name;

    private String mct_update_time; //修改时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMct_name() {
        return mct_name;
    }

    public void setMct_name(String mct_name) {
        this.mct_name = mct_name;
    }

    public String getMct_value() {
        return mct_value;
    }

    public void setMct_value(String mct_value) {
        this.mct_value = mct_value;
    }

    public String getMct_desc() {
        return mct_desc;
    }

    public void setMct_desc(String mct_desc) {
        this.mct_desc = mct_desc;
    }

    public String getMct_create_time() {
        return mct_create_time;
    }

    public void setMct_create_time(String mct_create_time) {
        this.mct_create_time = mct_create_time;
    }

    public String getMct_delete_status() {
        return mct_delete_status;
    }

    public void setMct_delete_status(String mct_delete_status) {
        this.mct_delete_status = mct_delete_status;
    }

    public String getMct_u1() {
        return mct_u1;
    }

    public void setMct_u1(String mct_u1) {
        this.mct_u1 = mct_u1;
    }

    public String getMct_u2() {
        return mct_u2;
    }

    public void setMct_u2(String mct_u2) {
        this.mct_u2 = mct_u2;
    }

    public String getMct_u3() {
        return mct_u3;
    }

    public void setMct_u3(String mct_u3) {
        this.mct_u3 = mct_u3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMct_update_time() {
        return mct_update_time;
    }

    public void setMct_update_time(String mct_update_time) {
        this.mct_update_time = mct_update_time;
    }
}
