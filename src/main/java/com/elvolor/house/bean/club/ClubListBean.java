/*
 * Read-only record of one club in a list, holding its id, names, distance, opening hours, location
 * text, thumbnail address and its activities; nothing in the class sets the fields.
 */
package com.elvolor.house.bean.club;

import java.util.List;

/**
 * 会所列表项
 */
public class ClubListBean {
    private String clubid;
    private String name;
    private String title;
    private String distance;
    private String work_time;//营业时间
    private String nearby;//位置
    private String thumbnail;//缩略图地址
    /**
     * Nothing here gives a default, so this can be null when the data had no activities.
     */
    private List<ClubActivityBean> activityBeans;

    public String getClubid() {
        return clubid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDistance() {
        return distance;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getNearby() {
        return nearby;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<ClubActivityBean> getActivityBeans() {
        return activityBeans;
    }
}
