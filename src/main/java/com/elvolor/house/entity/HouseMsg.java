/*
 * Groups data for one house: a list of HouseDetail entries, a list of PurCha consultants, a phone
 * number, the house name, and text fields named one, two, three and six plus distributed,
 * followup, examine, sign and invalid.
 */
package com.elvolor.house.entity;

import java.util.List;

public class HouseMsg {
	/**
	 * Both lists start as null rather than empty, so callers must check before iterating; the
	 * setters keep the given list reference.
	 */
	private List<HouseDetail> data;
	private List<PurCha> consultant;
	/**
	 * These text fields, like all others here, start as null and are stored as given with no
	 * validation.
	 */
	private String one;
	private String six;
	private String tel;
	private String two;
	private String three;
	private String distributed;
	private String followup;
	private String examine;
	private String sign;
	private String invalid;
	private String house_name;

	public String getHouse_name() {
		return house_name;
	}

	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}

	public String getDistributed() {
		return distributed;
	}

	public void setDistributed(String distributed) {
		this.distributed = distributed;
	}

	public String getFollowup() {
		return followup;
	}

	public void setFollowup(String followup) {
		this.followup = followup;
	}

	public String getExamine() {
		return examine;
	}

	public void setExamine(String examine) {
		this.examine = examine;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public String getSix() {
		return six;
	}

	public void setSix(String five) {
		this.six = five;
	}

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public List<HouseDetail> getData() {
		return data;
	}

	public void setData(List<HouseDetail> data) {
		this.data = data;
	}

	public List<PurCha> getConsultant() {
		return consultant;
	}

	public void setConsultant(List<PurCha> consultant) {
		this.consultant = consultant;
	}

}
