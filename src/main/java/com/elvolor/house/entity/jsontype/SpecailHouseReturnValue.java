/*
 * Carries a special-house response: a list of SpecialHouse, one SpecialHouse in retVal, a record
 * count stored as a string, and return code, description and content strings. All list getters and
 * setters share the one list field, so whichever list setter runs last decides what every list
 * getter returns. Only setList also refreshes totalrecords from the list size.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.SpecialHouse;

import java.util.List;

/**
 * 楼盘返回值
 * 
 */
public class SpecailHouseReturnValue {
    /**
     * Null until a list setter is called, so all list getters return null on a fresh instance.
     */
    private List<SpecialHouse> list = null;
    private SpecialHouse retVal;
    private String totalrecords;
    private String retCode;
    private String retDesc;
    private String content;
    public SpecailHouseReturnValue() {
    }
	/**
     * 
     * @param retCode 返回码
     * @param retDesc 返回内容
     */
    public SpecailHouseReturnValue(String retCode, String retDesc) {
        this.retCode = retCode;
        this.retDesc = retDesc;
    }

    public List<SpecialHouse> getList() {
        return list;
    }

    public void setList(List<SpecialHouse> list) {
        this.list = list;
        if (list != null) {
            // Count kept as text: a list of five entries gives "5"; passing null keeps the
            // previous count.
            this.totalrecords = String.valueOf(list.size());
        }
    }
    public List<SpecialHouse> getList(String classname) {
        return list;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        // Sets the count directly; a later setList with a non-null list overwrites it.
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
    public void setListToXML(List<SpecialHouse> list) {
        // Swaps the list but leaves totalrecords as it was, so the count may no longer match the
        // list size.
        this.list = list;
    }

    /**
     * 
     * 返回对象内容
     * 
     * @return List<SpecialHouse>
     */
    public List<SpecialHouse> getListToXML() {
        return list;
    }

    /**
     * 
     * 返回对象内容
     * 
     */
    public void setContentByList(List<SpecialHouse> contentlist) {
        // Same effect as setListToXML: the shared list is replaced and the count is not updated.
        this.list = contentlist;
    }

    /**
     * 
     * 返回对象内容
     * 
     * @return List<SpecialHouse>
     */
    public List<SpecialHouse> getContentByList() {
        return list;
    }


    /**
     * 
     * 返回对象内容
     * 
     * @return List<SpecialHouse>
     */
    public List<SpecialHouse> getContent2List(String classname) {
        return list;
    }

	public void setRetVal(SpecialHouse retVal) {
		this.retVal = retVal;
	}

	public SpecialHouse getRetVal() {
		return retVal;
	}

}
