/*
 * Holds the data a house poster is built from: text fields such as address, price and names, three
 * background strings, nearby entries, a map of picture lists, and two int settings for style and
 * background. Every value is read and written through plain accessors with no checks, so the
 * poster's state is whatever callers last set.
 */
package com.elvolor.house.entity;

import android.support.v4.util.ArrayMap;

import java.util.List;
import java.util.Map;

public class Poster {
	private String address;
	private String price;
	private String postername;
	private String posterbg1;
	private String posterbg2;
	private String posterbg3;
	private String houseid;
	private String contentinfo;
	private String nearbyinfo;
	private String housename; //小区名
	private String houseidQcode;//二维码地址
	private String time;
	private List<PosterNearby> posterNearbies;
	/**
	 * Starts as an empty ArrayMap from the Android support library rather than null, so callers
	 * can add entries at once; each key maps to a list of picture strings.
	 */
	private Map<String, List<String>> mPosterPics = new ArrayMap<String, List<String>> ();
	/**
	 * 海报风格
	 */
	private int currentStyle;
	/**
	 * 海报背景
	 */
	private int currentBg;
	

	
	

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPostername() {
		return postername;
	}

	public void setPostername(String postername) {
		this.postername = postername;
	}

	public String getPosterbg1() {
		return posterbg1;
	}

	public void setPosterbg1(String posterbg1) {
		this.posterbg1 = posterbg1;
	}

	public String getPosterbg2() {
		return posterbg2;
	}

	public void setPosterbg2(String posterbg2) {
		this.posterbg2 = posterbg2;
	}

	public String getPosterbg3() {
		return posterbg3;
	}

	public void setPosterbg3(String posterbg3) {
		this.posterbg3 = posterbg3;
	}

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public String getContentinfo() {
		return contentinfo;
	}

	public void setContentinfo(String contentinfo) {
		this.contentinfo = contentinfo;
	}

	public String getNearbyinfo() {
		return nearbyinfo;
	}

	public void setNearbyinfo(String nearbyinfo) {
		this.nearbyinfo = nearbyinfo;
	}

	public List<PosterNearby> getPosterNearbies() {
		return posterNearbies;
	}

	public void setPosterNearbies(List<PosterNearby> posterNearbies) {
		this.posterNearbies = posterNearbies;
	}

	/**
	 * Returns the live map, not a copy, so changes made through it alter this poster.
	 */
	public Map<String, List<String>> getmPosterPics() {
		return mPosterPics;
	}

	/**
	 * Replaces the map wholesale; if null is passed, the empty default is gone and later
	 * getmPosterPics calls return null.
	 */
	public void setmPosterPics(Map<String, List<String>> mPosterPics) {
		this.mPosterPics = mPosterPics;
	}

	public String getHousename() {
		return housename;
	}

	public void setHousename(String housename) {
		this.housename = housename;
	}

	/**
	 * Style and background are ints that start at 0 until set; the code that reads them decides
	 * what each number selects.
	 */
	public int getCurrentStyle() {
		return currentStyle;
	}

	public void setCurrentStyle(int currentStyle) {
		this.currentStyle = currentStyle;
	}

	public int getCurrentBg() {
		return currentBg;
	}

	public void setCurrentBg(int currentBg) {
		this.currentBg = currentBg;
	}
	public void setHouseidQcode(String houseidQcode) {
		this.houseidQcode = houseidQcode;
	}

	public String getHouseidQcode() {
		return houseidQcode;
	}
}
