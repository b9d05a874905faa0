/*
 * Response wrapper for the organizations the user can bind, with text error code and message and
 * the Org list in data.
 */
package com.elvolor.house.bean.mine;

import com.elvolor.house.entity.Org;

import java.util.List;

/**
 * 可绑定的机构列表
 */
public class OrgBean {
    private String errorCode;
    private String message;
    private List<Org> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Org> getData() {
        return data;
    }
}
