/*
 * Holds one property update entry. Only content and opttime carry @Expose, so a Gson instance
 * restricted to exposed fields outputs just those two and drops did, nid, optuser, remark and
 * opttype.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;

/**
 * @ClassName Pdynamic
 * 楼盘动态
 */

public class Pdynamic {

    private String did;
    private String nid;
    @Expose
    private String content;
    private String optuser;
    @Expose
    private String opttime;
    private String remark;
    /**
     * Starts as the empty string, so getOpttype returns "" rather than null when the value was
     * never set, and Gson still writes it if exposure filtering is off.
     */
    private String opttype="";

    public String getOpttype() {
        return opttype;
    }

    public void setOpttype(String opttype) {
        this.opttype = opttype;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setOptuser(String optuser) {
        this.optuser = optuser;
    }

    public String getOptuser() {
        return optuser;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
