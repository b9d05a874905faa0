/*
 * Holds one feature tag record as six string properties: an id, an objid, the tag text, optuser,
 * opttime and mtype.
 */
package com.elvolor.house.entity;

/**
 * 功能描述：特色标签的实体
 *
 */
public class Feature {
    /**
     * No field has a default, so every getter returns null until its setter is called; values are
     * stored without trimming or validation.
     */
    private String id;
    private String objid;
    private String feature;
    private String optuser;
    private String opttime;
    private String mtype;
    public void setId(String id)
    {
    	this.id=id;
    }
    public String getId()
    {
    	return id;
    }
    public void setObjid(String objid)
    {
    	this.objid=objid;
    }
    public String getObjid()
    {
    	return objid;
    }
    public void setFeature(String feature)
    {
    	this.feature=feature;
    }
    public String getFeature()
    {
    	return feature;
    }
    public void setOptuser(String optuser)
    {
    	this.optuser=optuser;
    }
    public String getOptuser()
    {
    	return optuser;
    }
    public void setOpttime(String opttime)
    {
    	this.opttime=opttime;
    }
    public String getOpttime()
    {
    	return opttime;
    }
	public String getMtype() {
		return mtype;
	}
	public void setMtype(String mtype) {
		this.mtype = mtype;
	}
}
