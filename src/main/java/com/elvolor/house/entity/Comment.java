/*
 * Holds one post or comment for display. Only the like count and like state have setters, so those
 * two can change locally after a like without reloading the item.
 */
package com.elvolor.house.entity;

/**
 * 评论/帖子
 */
public class Comment {
    private String img;//头像
    private String mname;//昵称
    private String concent;//内容
    private String ctime;
    private String location;
    /**
     * Several image names share this one field and must be split before use.
     */
    private String filename;//图片，逗号分隔
    /**
     * The count is a string, so a local increment means parsing it, adding one, and storing it
     * back with setActionZ.
     */
    private String actionZ;//点赞数
    private String remark;//评论数
    private String isaction;//"z"表示已点赞

    public String getImg() {
        return img;
    }

    public String getMname() {
        return mname;
    }

    public String getConcent() {
        return concent;
    }

    public String getCtime() {
        return ctime;
    }

    public String getLocation() {
        return location;
    }

    public String getFilename() {
        return filename;
    }

    public String getActionZ() {
        return actionZ;
    }

    public void setActionZ(String actionZ) {
        this.actionZ = actionZ;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsaction() {
        return isaction;
    }

    public void setIsaction(String isaction) {
        this.isaction = isaction;
    }
}
