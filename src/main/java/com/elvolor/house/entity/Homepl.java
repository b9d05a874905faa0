/*
 * Holds one record of eleven string fields: lid, mid, nid and zid, ltime, the content text, mname
 * and zname, the mimg and zimg images, and a type.
 */
package com.elvolor.house.entity;

public class Homepl {
    /**
     * None of the fields has an initial value, so every getter returns null until set; values are
     * stored as given with no parsing, trimming or cross-field checks, and no field is derived
     * from another.
     */
    private String lid;
    private String mid;
    private String nid;
    private String ltime;
    private String content;
    private String mname;
    private String zname;
    private String mimg;
    private String zimg;
    private String type;
    private String zid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLid(String lid)
    {
        this.lid=lid;
    }
    public String getLid()
    {
        return lid;
    }
    public void setMid(String mid)
    {
        this.mid=mid;
    }
    public String getMid()
    {
        return mid;
    }
    public void setZid(String zid)
    {
        this.zid=zid;
    }
    public String getZid()
    {
        return zid;
    }
    public void setNid(String nid)
    {
        this.nid=nid;
    }
    public String getNid()
    {
        return nid;
    }
    public void setLtime(String ltime)
    {
        this.ltime=ltime;
    }
    public String getLtime()
    {
        return ltime;
    }
    public void setContent(String content)
    {
        this.content=content;
    }
    public String getContent()
    {
        return content;
    }

    public String getMimg() {
        return mimg;
    }

    public void setMimg(String mimg) {
        this.mimg = mimg;
    }

    public String getZimg() {
        return zimg;
    }

    public void setZimg(String zimg) {
        this.zimg = zimg;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }
}
