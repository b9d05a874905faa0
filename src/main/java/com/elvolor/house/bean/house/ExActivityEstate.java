/*
 * Extra text for an activity, with a title, a content body and an end time held as a long.
 */
package com.elvolor.house.bean.house;

/**
 * 活动的扩展说明
 */
public class ExActivityEstate {
    private String title;
    private String content;
    private long endtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getEndtime() {
        return endtime;
    }
}
