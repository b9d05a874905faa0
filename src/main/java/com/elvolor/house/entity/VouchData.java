/*
 * Holds one coupon: id, name, type, face value, four int time bounds, totals, a receive date,
 * details, the linked VouchHouse list and a used flag. Every field starts with a non-null default,
 * so until set the getters return an empty string, zero, an empty list or false.
 */
package com.elvolor.house.entity;

import java.util.ArrayList;
import java.util.List;

public class VouchData {
	
	private String id = ""; // 电子券ID（主键）
	private String name = ""; // 电子券名称
	private String type = "";// 1:普通,2:超级
	private String price = "";// 面额
	/**
	 * The time bounds are plain ints with no checks, so nothing here keeps a start before its end,
	 * and an unset bound reads as 0.
	 */
	private int useStartDate = 0;  //上架期开始时间
    private int useEndDate = 0;  //上架期结束时间
    private int receiveStartDate = 0;  //抢购开始时间
    private int receiveEndDate = 0;  //抢购结束时间
	/**
	 * Totals are text, so working out how many remain means parsing both first; an unset total
	 * reads as an empty string, which does not parse as a number.
	 */
	private String total = "";// 总数
	private String receivedTotal = ""; // 已领总数
	private int receivedDate = 0;//优惠券领取日期
	private String details = "";// 详细内容
	/**
	 * Starts as an empty ArrayList; setHouse replaces it with the caller's list, and passing null
	 * there removes the empty default.
	 */
	private List<VouchHouse> house = new ArrayList<VouchHouse>();
	private boolean used = false;//优惠券是否被使用

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getUseStartDate() {
		return useStartDate;
	}

	public void setUseStartDate(int useStartDate) {
		this.useStartDate = useStartDate;
	}

	public int getUseEndDate() {
		return useEndDate;
	}

	public void setUseEndDate(int useEndDate) {
		this.useEndDate = useEndDate;
	}

	public int getReceiveStartDate() {
		return receiveStartDate;
	}

	public void setReceiveStartDate(int receiveStartDate) {
		this.receiveStartDate = receiveStartDate;
	}

	public int getReceiveEndDate() {
		return receiveEndDate;
	}

	public void setReceiveEndDate(int receiveEndDate) {
		this.receiveEndDate = receiveEndDate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getReceivedTotal() {
		return receivedTotal;
	}

	public void setReceivedTotal(String receivedTotal) {
		this.receivedTotal = receivedTotal;
	}

	public List<VouchHouse> getHouse() {
		return house;
	}

	public void setHouse(List<VouchHouse> house) {
		this.house = house;
	}

	public int getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(int receivedDate) {
		this.receivedDate = receivedDate;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

}
