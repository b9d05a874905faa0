/*
 * Plain holder for extra details of a second-hand property listing: twelve String fields, each
 * with a getter and setter that store or return the value unchanged, with no validation or derived
 * state.
 */
package com.elvolor.house.entity;

/**
 * No constructor is declared, so every field starts as null until its setter is called, and any
 * caller that reads a getter first must expect null.
 */
public class OldHouseExp {
	private String eid;// 主键
	private String btype;// 书房数
	private String ptype;// 车位类型
	private String pdesc;// 车位简介
	private String companies;// 物业公司
	private String costs;// 物业费
	private String developers;// 开发商
	/**
	 * Rates, fees and counts are all kept as text, so arithmetic or comparison on them needs
	 * parsing first, and that parsing must handle a blank or non-numeric value.
	 */
	private String greenrate;// 绿化率
	private String volumerate;// 容积率
	private String parking;// 停车位
	private String nid;// 物业编号
	private String remark;// 备注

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

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNid() {
		return nid;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}
}
