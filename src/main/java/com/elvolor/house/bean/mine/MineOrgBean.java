/*
 * Response wrapper for the user's organizations, with text error code and message and the MineOrg
 * list in data.
 */
package com.elvolor.house.bean.mine;

import com.elvolor.house.entity.MineOrg;

import java.util.List;

/**
 * 我的机构列表
 */
public class MineOrgBean {
    private String errorCode;
    private String message;
    private List<MineOrg> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<MineOrg> getData() {
        return data;
    }
}
