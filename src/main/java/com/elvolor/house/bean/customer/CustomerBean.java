/*
 * Carries one customer record as a mutable holder with only the default constructor, so every
 * field starts null and is filled through setters. The fields from actcode to orderid, plus cname
 * and cphone, are private and reachable only through accessors. createtime and the Integer fields
 * are public, so they can also be read or written directly without going through the setters.
 * toString renders every field for display or logging.
 */
package com.elvolor.house.bean.customer;

/**
 * 客户信息
 */

public class CustomerBean {

    private String actcode;
    private String mcode;
    private String mphone;
    private String name;
    private String recommender;
    private String homecode;
    private String title;
    private String homename;
    private String orderid;
    /**
     * Public, so code can assign createtime or any of the Integer fields below without the setter;
     * both routes write the same field.
     */
    public String createtime;
    /**
     * These counters and codes are Integer rather than int, so an unset value stays null instead
     * of 0, and unboxing one into an int while it is still null throws NullPointerException.
     */
    public Integer custnum;
    public Integer level;
    public Integer custype;
    public Integer auditstatus;
    public Integer custsource;
    public Integer rindex;
    public Integer allot;
    /**
     * Declared after the public fields but still private; their accessors appear first in the
     * class.
     */
    private String cname;
    private String cphone;

    public String getCphone() {
        return cphone;
    }

    public void setCphone(String cphone) {
        this.cphone = cphone;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public Integer getCustnum() {
        return custnum;
    }

    public void setCustnum(Integer custnum) {
        this.custnum = custnum;
    }


    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getCustype() {
        return custype;
    }

    public void setCustype(Integer custype) {
        this.custype = custype;
    }

    public Integer getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(Integer auditstatus) {
        this.auditstatus = auditstatus;
    }

    public Integer getCustsource() {
        return custsource;
    }

    public void setCustsource(Integer custsource) {
        this.custsource = custsource;
    }

    public Integer getRindex() {
        return rindex;
    }

    public void setRindex(Integer rindex) {
        this.rindex = rindex;
    }

    public String getActcode() {
        return actcode;
    }

    public void setActcode(String actcode) {
        this.actcode = actcode;
    }

    public String getHomecode() {
        return homecode;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getAllot() {
        return allot;
    }

    public void setAllot(Integer allot) {
        this.allot = allot;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in declaration order. String values are wrapped
        // in single quotes and Integer values are left bare, so a null shows as 'null' for a
        // String and null for an Integer. For example, a record with only name "A" and level 2 set
        // prints name='A' and level=2, with every other entry null. Both phone fields appear in
        // full.
        return "CustomerBean{" +
                "actcode='" + actcode + '\'' +
                ", mcode='" + mcode + '\'' +
                ", mphone='" + mphone + '\'' +
                ", name='" + name + '\'' +
                ", recommender='" + recommender + '\'' +
                ", homecode='" + homecode + '\'' +
                ", title='" + title + '\'' +
                ", homename='" + homename + '\'' +
                ", orderid='" + orderid + '\'' +
                ", createtime='" + createtime + '\'' +
                ", custnum=" + custnum +
                ", level=" + level +
                ", custype=" + custype +
                ", auditstatus=" + auditstatus +
                ", custsource=" + custsource +
                ", rindex=" + rindex +
                ", allot=" + allot +
                ", cname='" + cname + '\'' +
                ", cphone='" + cphone + '\'' +
                '}';
    }
}
