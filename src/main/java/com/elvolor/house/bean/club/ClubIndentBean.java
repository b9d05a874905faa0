/*
 * Holds one club sign-up order as a plain mutable record. Each field is set either through one of
 * the three constructors or through its setter, and read back through the matching getter, with no
 * validation or conversion in between.
 */
package com.elvolor.house.bean.club;

//报名订单信息

public class ClubIndentBean {

    private String clubid;
    private String boxid;
    private int type;
    private String userid;
    private String userphone;
    private String gotime;
    private String cardnum;
    private String remark;

    /**
     * Leaves every String field null and type at 0, so callers must fill the fields through the
     * setters.
     */
    public ClubIndentBean() {
    }

    /**
     * Arguments are assigned by position, so swapping two String arguments such as userid and
     * userphone still compiles and silently stores the wrong values.
     */
    public ClubIndentBean(String clubid, String boxid, int type, String userid, String userphone, String gotime, String cardnum, String remark) {
        this.clubid = clubid;
        this.boxid = boxid;
        this.type = type;
        this.userid = userid;
        this.userphone = userphone;
        this.gotime = gotime;
        this.cardnum = cardnum;
        this.remark = remark;
    }

    /**
     * Sets only clubid; boxid, userid and the other String fields stay null and type stays 0 until
     * set.
     */
    public ClubIndentBean(String clubid) {
        this.clubid = clubid;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public String getBoxid() {
        return boxid;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getGotime() {
        return gotime;
    }

    public void setGotime(String gotime) {
        this.gotime = gotime;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
