/*
 * Holds one topic: id, creation time, display image, title, content, a second image, a source
 * string and a list of Article entries, all set and read through plain accessors.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Special {
	private String sarticleid; // 主键
	private String screatetime;// 创建时间
	private String ssltimg; // 专题展示图
	private String stitle; // 标题、话题名称
	private String scontent; // 内容
	/**
	 * Kept apart from ssltimg; each image field has its own accessors, and neither is filled from
	 * the other.
	 */
	private String img;
	private String sinfosource;
	/**
	 * Null until setArList is called; the getter returns the stored list itself, so changes to
	 * that list show in this topic.
	 */
	private List<Article> arList;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSarticleid() {
		return sarticleid;
	}

	public void setSarticleid(String sarticleid) {
		this.sarticleid = sarticleid;
	}

	public String getScreatetime() {
		return screatetime;
	}

	public void setScreatetime(String screatetime) {
		this.screatetime = screatetime;
	}

	public String getStitle() {
		return stitle;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	public String getSinfosource() {
		return sinfosource;
	}

	public void setSinfosource(String sinfosource) {
		this.sinfosource = sinfosource;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getSsltimg() {
		return ssltimg;
	}

	public void setSsltimg(String ssltimg) {
		this.ssltimg = ssltimg;
	}

	public List<Article> getArList() {
		return arList;
	}

	public void setArList(List<Article> arList) {
		this.arList = arList;
	}

}
