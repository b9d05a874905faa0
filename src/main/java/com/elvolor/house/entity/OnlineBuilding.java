/*
 * Holds one building number; the field is named number, but its accessors are getNum and setNum.
 */
package com.elvolor.house.entity;

public class OnlineBuilding {
	private String number;

	public String getNum() {
		return number;
	}

	public void setNum(String num) {
		this.number = num;
	}
	
}
