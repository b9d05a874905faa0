/*
 * Wraps the list of follow-up level tags in data, with no status or message field.
 */
package com.elvolor.house.bean.customer;

import com.elvolor.house.entity.FollowTag;

import java.util.List;

/**
 * 跟进程度标签
 */
public class FollowTagBean {
    private List<FollowTag> data;

    public List<FollowTag> getData() {
        return data;
    }
}
