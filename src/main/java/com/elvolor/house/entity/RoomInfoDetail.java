/*
 * Holds the descriptive fields of one room: address, completion date, size, property unit, room
 * counts, layout and room number, each a String exposed through a getter and setter.
 */
package com.elvolor.house.entity;

public class RoomInfoDetail {
	private String house_address; // 房屋地址
	private String use_date; // 竣工日期
	private String room_size; // 建筑面积/预测面积
	private String room_unit;  //产权单位
	/**
	 * Room counts are stored as text, so totals or comparisons need parsing, and the caller must
	 * handle a null or blank value.
	 */
	private String bedroom_count; // 卧室数量
	private String living_count; // 客厅数量
	private String bathroom_count; // 卫生间数量
	/**
	 * layout is a separate String with its own accessors; it is not derived from the bedroom,
	 * living room or bathroom counts.
	 */
	private String layout;
	private String room_no;   //房屋编号

	public String getRoom_no() {
		return room_no;
	}
	public void setRoom_no(String room_no) {
		this.room_no = room_no;
	}
	public String getHouse_address() {
		return house_address;
	}
	public void setHouse_address(String house_address) {
		this.house_address = house_address;
	}
	public String getUse_date() {
		return use_date;
	}
	public void setUse_date(String use_date) {
		this.use_date = use_date;
	}
	public String getRoom_size() {
		return room_size;
	}
	public void setRoom_size(String room_size) {
		this.room_size = room_size;
	}
	public String getRoom_unit() {
		return room_unit;
	}
	public void setRoom_unit(String room_unit) {
		this.room_unit = room_unit;
	}
	public String getBedroom_count() {
		return bedroom_count;
	}
	public void setBedroom_count(String bedroom_count) {
		this.bedroom_count = bedroom_count;
	}
	public String getLiving_count() {
		return living_count;
	}
	public void setLiving_count(String living_count) {
		this.living_count = living_count;
	}
	public String getBathroom_count() {
		return bathroom_count;
	}
	public void setBathroom_count(String bathroom_count) {
		this.bathroom_count = bathroom_count;
	}
	public String getLayout() {
		return layout;
	}
	public void setLayout(String layout) {
		this.layout = layout;
	}
	
	
	
}
