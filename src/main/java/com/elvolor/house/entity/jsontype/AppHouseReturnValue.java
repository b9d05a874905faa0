/*
 * Carries a house-listing response: a list of AppHouse, a single AppHouse in retVal, a record
 * count kept as a string, and return code, description and content strings. Every list getter and
 * setter here reads or writes the same list field, so the last list setter called decides what all
 * list getters return. Only setList recomputes totalrecords from the list size.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.AppHouse;

import java.util.List;

/**
 * 楼盘返回值
 * 
 */
public class AppHouseReturnValue {
    /**
     * Starts null, so every list getter returns null until one of the list setters runs.
     */
    private List<AppHouse> list = null;
    private AppHouse retVal;
    private String totalrecords;
    private String retCode;
    private String retDesc;
    private String content;
    public AppHouseReturnValue() {
    }
	/**
     * 
     * @param retCode 返回码
     * @param retDesc 返回内容
     */
    public AppHouseReturnValue(String retCode, String retDesc) {
        this.retCode = retCode;
        this.retDesc = retDesc;
    }

    public List<AppHouse> getList() {
        return list;
    }

    public void setList(List<AppHouse> list) {
        this.list = list;
        if (list != null) {
            // The count is stored as text, so a list of three items gives "3"; a null list leaves
            // any earlier count in place.
            this.totalrecords = String.valueOf(list.size());
        }
    }
    public List<AppHouse> getList(String classname) {
        return list;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        // Overwrites the count directly; a later setList with a non-null list replaces it again.
        this.totalrecords = totalrecords;
    }

    /**
     * 返回码
     */
    public String getRetCode() {
        return retCode;
    }

    /**
     * 返回码
     */
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * 返回内容
     */
    public String getRetDesc() {
        return retDesc;
    }

    /**
     * 返回内容
     */
    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    /**
     * 
     * 返回内容
     * 
     * @return String
     */
    public String getContent() {
        return content;
    }

    /**
     * 
     * 返回内容
     * 
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 
     * 返回对象内容
     * 
     */
    public void setListToXML(List<AppHouse> list) {
        // Replaces the list without touching totalrecords, so the count can stop matching the list
        // size.
        this.list = list;
    }

    /**
     * 
     * 返回对象内容
     * 
     * @return List<AppHouse>
     */
    public List<AppHouse> getListToXML() {
        return list;
    }

    /**
     * 
     * 返回对象内容
     * 
     */
    public void setContentByList(List<AppHouse> contentlist) {
        this.list = contentlist;
    }

    /**
     * 
     * 返回对象内容
     * 
     * @return List<AppHouse>
     */
    public List<AppHouse> getContentByList() {
        return list;
    }


    /**
     * 
     * 返回对象内容
     * 
     * @return List<AppHouse>
     */
    public List<AppHouse> getContent2List(String classname) {
        return list;
    }

	public void setRetVal(AppHouse retVal) {
		this.retVal = retVal;
	}

	public AppHouse getRetVal() {
		return retVal;
	}

}
