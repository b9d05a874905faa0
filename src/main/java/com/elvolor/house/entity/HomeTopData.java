/*
 * Describes one entry with an image, a jump type and target URL with its page title, a house id
 * and an update time.
 */
package com.elvolor.house.entity;

public class HomeTopData {

	private String image = "";//图片
	private int type = 0;		//跳转类型
	private String url = "";	//跳转url
	private String urlTitle = "";//html 标题
	private int houseId = 0;		//楼盘Id
	private String update_time;

	/**
	 * The accessors expose the image field under the name img, so bean-style lookups see a
	 * property called img, not image.
	 */
	public String getImg() {
		return image;
	}
	public void setImg(String img) {
		this.image = img;
	}
	public int getType() {
		return type;
	}
	public void setType(int homeTop) {
		this.type = homeTop;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrlTitle() {
		return urlTitle;
	}
	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}
	public int getHouseId() {
		return houseId;
	}
	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
