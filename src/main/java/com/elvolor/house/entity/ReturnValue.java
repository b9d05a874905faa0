/*
 * Generic envelope for a server reply. It holds a status code and description, one typed value, a
 * content string, a list of T with its record count, two float rates, and optional SpecialHouse
 * and SalaryCount payloads. Most members are plain accessors; only setList derives state, by
 * writing the list size into totalrecords. Several alternate accessor pairs read and write the
 * same list field.
 */
package com.elvolor.house.entity;

import com.elvolor.house.bean.mine.SalaryCount;

import java.util.List;

public class ReturnValue<T> {

    private String retCode;                                    //（"retCode"）返回编码
    private String retDesc;                                    //（"retDesc"）返回描述
    private T retVal;                                        //（"retVal"）返回消息
    private String content;                                    //返回结果的内容
    private String totalrecords;                            //结果集总数
    /**
     * Shared by setList, setListToXML, setContentByList and every list getter; of these, only
     * setList also updates totalrecords.
     */
    private List<T> list = null;
    private float rate0;
    private float rate1;

    private SpecialHouse specialHouse;

    public ReturnValue() {
    }


    public ReturnValue(String retCode, String retDesc) {
        this.retCode = retCode;
        this.retDesc = retDesc;

    }


    public List<T> getList() {
        return list;
    }

    public SpecialHouse getSpecialHouse() {
        return specialHouse;
    }

    public void setSpecialHouse(SpecialHouse specialHouse) {
        this.specialHouse = specialHouse;
    }

    /**
     * A list of three items sets totalrecords to "3", and a null list leaves the previous count in
     * place. A later setTotalrecords call overrides this value, and a later setList call
     * overwrites a count set earlier.
     */
    public void setList(List<T> list) {
        this.list = list;
        if (list != null)
            this.totalrecords = String.valueOf(list.size());
    }

    @Override
    public String toString() {
        // Leaves out the two rates, specialHouse and salaryCount.
        return "ReturnValue{" +
                "retCode='" + retCode + '\'' +
                ", retDesc='" + retDesc + '\'' +
                ", retVal=" + retVal +
                ", content='" + content + '\'' +
                ", totalrecords='" + totalrecords + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Ignores the class-name argument and returns the same list as getList().
     */
    public List<T> getList(String classname) {
        return list;
    }


    public SalaryCount getSalaryCount() {
        return salaryCount;
    }

    public void setSalaryCount(SalaryCount salaryCount) {
        this.salaryCount = salaryCount;
    }

    private SalaryCount salaryCount;

    public String getTotalrecords() {
        return totalrecords;
    }

    public void setTotalrecords(String totalrecords) {
        this.totalrecords = totalrecords;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Unlike setList, this method and setContentByList store the list without touching
     * totalrecords, so the count can go out of step with the list.
     */
    public void setListToXML(List<T> list) {
        this.list = list;
    }

    public List<T> getListToXML() {
        return list;
    }

    public void setContentByList(List<T> list) {
        this.list = list;
    }

    public List<T> getContentByList() {
        return list;
    }

    public List<T> getContent2List(String classname) {
        return list;
    }

    public void setRetVal(T retVal) {
        this.retVal = retVal;
    }

    public T getRetVal() {
        return retVal;
    }

    public float getRate0() {
        return rate0;
    }

    public void setRate0(float rate0) {
        this.rate0 = rate0;
    }

    public float getRate1() {
        return rate1;
    }

    public void setRate1(float rate1) {
        this.rate1 = rate1;
    }
}
