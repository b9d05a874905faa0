/*
 * Groups a list of Consultant entries, the entityNewhome they belong to and a phone string into
 * one response. All three fields carry @Expose, so a Gson instance set to keep only exposed fields
 * still includes every one of them.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;
import com.elvolor.house.entity.entityNewhome;

import java.util.List;

/**
 * 专属置业顾问 信息 类型
 */

public class ConsultantDetail {

    @Expose
    private List<Consultant> consultants;
    @Expose
    private entityNewhome homebase;

    public entityNewhome getHomebase() {
        return homebase;
    }

    public void setHomebase(entityNewhome homebase) {
        this.homebase = homebase;
    }

    public List<Consultant> getConsultants() {
        return consultants;
    }

    public void setConsultants(List<Consultant> consultants) {
        this.consultants = consultants;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Declared after its accessors but exposed like the other two fields.
     */
    @Expose
    private String phone;

}
