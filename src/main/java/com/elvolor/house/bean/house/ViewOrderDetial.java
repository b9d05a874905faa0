/*
 * Carries one order's data for display: identifiers, status, prices, home details, the customer
 * name and a list of ViewAuditeRecord entries. It only stores these values and enforces no
 * relation among them.
 */
package com.elvolor.house.bean.house;

import java.util.List;

public class ViewOrderDetial
{
	/**
	 * Fields are package-private, so any class in this package can read or write them without
	 * going through the accessors.
	 */
	String orderid;
	String nid;
	String eid;
	String activityid;
	/**
	 * Primitive, so an unset time reads as 0, unlike buytime below, which can be null.
	 */
	long time;
	int currstatus;
	/**
	 * deposit and buyprice are whole ints and cannot hold a fractional amount, while avgprice is
	 * kept as text.
	 */
	int deposit;
	int buyprice;
	String homename;
	String icon;
	String location;
	String name;//客户名
	String homenum;
	String address;
	String area;
	float size;
	String avgprice;//均价
	String content;
	/**
	 * Boxed Long, so it is null until set; assigning getBuytime() to a primitive long while it is
	 * null throws NullPointerException on unboxing.
	 */
	Long buytime;
	/**
	 * Holds whatever list reference is passed to setRecords, with no copy and no null check, so
	 * later changes to that list show through getRecords.
	 */
	List<ViewAuditeRecord> records;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getCurrstatus() {
		return currstatus;
	}

	public void setCurrstatus(int currstatus) {
		this.currstatus = currstatus;
	}

	public String getHomename() {
		return homename;
	}

	public void setHomename(String homename) {
		this.homename = homename;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvgprice() {
		return avgprice;
	}

	public void setAvgprice(String avgprice) {
		this.avgprice = avgprice;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public Long getBuytime() {
		return buytime;
	}

	public void setBuytime(Long buytime) {
		this.buytime = buytime;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public String getHomenum() {
		return homenum;
	}

	public void setHomenum(String homenum) {
		this.homenum = homenum;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public int getBuyprice() {
		return buyprice;
	}

	public void setBuyprice(int buyprice) {
		this.buyprice = buyprice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ViewAuditeRecord> getRecords() {
		return records;
	}

	public void setRecords(List<ViewAuditeRecord> records) {
		this.records = records;
	}
}
