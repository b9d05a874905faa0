/*
 * Carries one building group for an online-sales view. Its scalar fields are Strings, and its
 * related buildings and layouts are lists of OnlineBuilding and OnlineLayout, all set and read
 * through plain accessors.
 */
package com.elvolor.house.entity;

import java.util.List;

public class OnLineHouse {
	/**
	 * The accessor names keep the underscores of the field names, as in getHouse_id and
	 * setCount_down.
	 */
	private String house_id;  // 每栋楼的id
	private String house_name; // 楼名称
	private String count_down;  // 倒计时：00:00:00
	private String picture;  // 图片
	private String base_online;  // 卖光倒计时：是否固定显示01：01 ，1表示固定，0表示倒计时
	/**
	 * Both lists are null until set, and each setter stores the given list object itself, so later
	 * changes to that list show through the getter.
	 */
	private List<OnlineBuilding> building;   // 卖光倒计时的楼栋编号集合  
	private List<OnlineLayout> layout;
	private String price; //价位区间
	
	
	public String getHouse_id() {
		return house_id;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public String getHouse_name() {
		return house_name;
	}
	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	public String getCount_down() {
		return count_down;
	}
	public void setCount_down(String count_down) {
		this.count_down = count_down;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getBase_online() {
		return base_online;
	}
	public void setBase_online(String base_online) {
		this.base_online = base_online;
	}
	public List<OnlineBuilding> getBuilding() {
		return building;
	}
	public void setBuilding(List<OnlineBuilding> building) {
		this.building = building;
	}
	public List<OnlineLayout> getLayout() {
		return layout;
	}
	public void setLayout(List<OnlineLayout> layout) {
		this.layout = layout;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

}
