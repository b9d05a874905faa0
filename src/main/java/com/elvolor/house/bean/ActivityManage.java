/*
 * A read-only pair of an image file name and a publish time; nothing in the class sets them.
 */
package com.elvolor.house.bean;

/**
 * 楼盘活动（置顶推荐里的活动）
 */
public class ActivityManage {
    private String img;//图片文件名
    private String opttime;//发布时间

    public String getImg() {
        return img;
    }

    public String getOpttime() {
        return opttime;
    }
}
