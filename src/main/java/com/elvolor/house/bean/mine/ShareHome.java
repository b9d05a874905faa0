/*
 * Request body for recommending properties, with the recommender id, the property ids and the
 * people to send to. It is set through setters only and has no getters.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 推荐楼盘给联系人的请求
 */
public class ShareHome {
    private String mid;//推荐人
    private List<String> nids;//楼盘id
    private List<SharePerson> persons;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNids(List<String> nids) {
        this.nids = nids;
    }

    public void setPersons(List<SharePerson> persons) {
        this.persons = persons;
    }
}
