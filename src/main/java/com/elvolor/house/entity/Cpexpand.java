/*
 * A mutable bean of fifteen String fields, each with a setter listed before its getter and with no
 * starting value, so every field reads null until it is set. Values such as greenrate, volumerate,
 * costs and parking are held as text rather than numbers, so a caller has to parse them and handle
 * values that do not parse. No method reads or changes more than one field.
 */
package com.elvolor.house.entity;

public class Cpexpand {
    private String eid;
    private String btype;
    private String ptype;
    private String pdesc;
    private String companies;
    private String costs;
    private String developers;
    /**
     * Kept as a String, so nothing here checks its format or range before it is stored.
     */
    private String greenrate;
    private String volumerate;
    private String parking;
    private String cid;
    private String nid;
    private String optuser;
    /**
     * A String, unlike Article's long opttime_new, so no time format is enforced when it is set.
     */
    private String opttime;
    private String remark;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getBtype() {
        return btype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPdesc(String pdesc) {
        this.pdesc = pdesc;
    }

    public String getPdesc() {
        return pdesc;
    }

    public void setCompanies(String companies) {
        this.companies = companies;
    }

    public String getCompanies() {
        return companies;
    }

    public void setCosts(String costs) {
        this.costs = costs;
    }

    public String getCosts() {
        return costs;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setGreenrate(String greenrate) {
        this.greenrate = greenrate;
    }

    public String getGreenrate() {
        return greenrate;
    }

    public void setVolumerate(String volumerate) {
        this.volumerate = volumerate;
    }

    public String getVolumerate() {
        return volumerate;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getParking() {
        return parking;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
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
