/*
 * Carries the payment details of an order: a time value, a groupon id and price, a total price,
 * and a diyong id with its price. Prices are kept as strings that default to empty, and ids and
 * time default to 0; no arithmetic or parsing happens here.
 */
package com.elvolor.house.entity;

public class EntityPay {
	
	private int time = 0;
	private int grouponId = 0;
	private String grouponPrice = "";
	private String totalPrice = "";
	private int diyongId = 0;
	private String diyongPrice = "";
	
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public int getGrouponId() {
		return grouponId;
	}
	public void setGrouponId(int grouponId) {
		this.grouponId = grouponId;
	}
	public String getGrouponPrice() {
		return grouponPrice;
	}
	public void setGrouponPrice(String grouponPrice) {
		this.grouponPrice = grouponPrice;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getDiyongId() {
		return diyongId;
	}
	public void setDiyongId(int diyongId) {
		this.diyongId = diyongId;
	}
	public String getDiyongPrice() {
		return diyongPrice;
	}
	public void setDiyongPrice(String diyongPrice) {
		this.diyongPrice = diyongPrice;
	}

}
