/*
 * Holds one topic article as thirteen String fields with matching getters and setters. An instance
 * can be built empty and filled through setters, or filled at once through the all-fields
 * constructor. toString prints every field, so the whole object can be logged in one call.
 */
package com.elvolor.house.entity;

/**
 * 专题文章
 */
public class SpecialHouse {
    /**
     * No field has a default value, so each getter returns null until its field is set.
     */
    private  String sid;
    private     String    title;
    private     String    content;
    /**
     * zlcontent is a separate text field from content, and neither setter touches the other.
     */
    private     String    zlcontent;
    private     String    img;
    private     String    stype;
    private     String    optrid;
    private     String    opttime;
    private     String    location;
    private     String city;
    private     String postion;
    private     String subtitle;
    private     String newslb;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZlcontent() {
        return zlcontent;
    }

    public void setZlcontent(String zlcontent) {
        this.zlcontent = zlcontent;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getOptrid() {
        return optrid;
    }

    public void setOptrid(String optrid) {
        this.optrid = optrid;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNewslb() {
        return newslb;
    }

    public void setNewslb(String newslb) {
        this.newslb = newslb;
    }

    /**
     * Arguments are assigned in the order the fields are declared. Because all thirteen are
     * Strings, swapping two arguments still compiles and silently puts values in the wrong fields,
     * so callers must match this order exactly.
     */
    public SpecialHouse(String sid, String title, String content, String zlcontent, String img, String stype, String optrid, String opttime, String location, String city, String postion, String subtitle, String newslb) {
        this.sid = sid;
        this.title = title;
        this.content = content;
        this.zlcontent = zlcontent;
        this.img = img;
        this.stype = stype;
        this.optrid = optrid;
        this.opttime = opttime;
        this.location = location;
        this.city = city;
        this.postion = postion;
        this.subtitle = subtitle;
        this.newslb = newslb;
    }

    /**
     * Leaves every field null, for callers that fill the object one setter at a time.
     */
    public SpecialHouse() {
    }
    @Override
    public String toString() {
        // Prints all thirteen fields with each value in single quotes, so an unset field shows as
        // 'null'; long content or zlcontent values are printed in full.
        return "SpecialHouse{" +
                "sid='" + sid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", zlcontent='" + zlcontent + '\'' +
                ", img='" + img + '\'' +
                ", stype='" + stype + '\'' +
                ", optrid='" + optrid + '\'' +
                ", opttime='" + opttime + '\'' +
                ", location='" + location + '\'' +
                ", city='" + city + '\'' +
                ", postion='" + postion + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", newslb='" + newslb + '\'' +
                '}';
    }
}
