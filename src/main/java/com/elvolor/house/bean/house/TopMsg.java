/*
 * One headline list item with id, title, isjump, picture address and publish time, all text, each
 * with a getter and a setter.
 */
package com.elvolor.house.bean.house;

/**
 * 今日头条列表项
 */
public class TopMsg {
    private String id;
    private String title;
    private String isjump;//阅读数
    private String picurl;
    private String fbtime;//发布时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw text without parsing it, so callers that count or compare with it must
     * convert it first.
     */
    public String getIsjump() {
        return isjump;
    }

    public void setIsjump(String isjump) {
        this.isjump = isjump;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getFbtime() {
        return fbtime;
    }

    public void setFbtime(String fbtime) {
        this.fbtime = fbtime;
    }
}
