/*
 * Bundles a result code and description with an optional article, special house and activity
 * record into one response object. Every field carries @Expose, so a Gson instance built to skip
 * unannotated fields still reads and writes all five.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;
import com.elvolor.house.bean.ActivityManage;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.SpecialHouse;

/**
 * 推荐置顶
 */
public class RecmdStick
{
	/**
	 * Nothing in this class fills a field, so each one stays null until a setter or Gson assigns
	 * it.
	 */
	@Expose
	private String retCode;
	@Expose
	private String retDesc;
	@Expose
	private Article article;
	@Expose
	private SpecialHouse specialHouse;
	@Expose
	private ActivityManage activityManage;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetDesc() {
		return retDesc;
	}

	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

	public SpecialHouse getSpecialHouse() {
		return specialHouse;
	}

	public void setSpecialHouse(SpecialHouse specialHouse) {
		this.specialHouse = specialHouse;
	}

	public ActivityManage getActivityManage() {
		return activityManage;
	}

	public void setActivityManage(ActivityManage activityManage) {
		this.activityManage =activityManage;
	}
	
	
}
