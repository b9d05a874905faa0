/*
 * Holds one status-log row as six strings: an id, the osl_datetime, osl_order_id and
 * osl_operator_id values, an osl_type and an osl_remark.
 */
package com.elvolor.house.entity;

public class HouseStateProgress {
    /**
     * All fields start as null and the setters store text unchanged; dates and ids stay strings,
     * so comparing or ordering rows by osl_datetime needs parsing outside this class.
     */
    private String id;
    private String osl_datetime;
    private String osl_order_id;
    private String osl_operator_id;
    private String osl_type;
    private String osl_remark;
    public void setId(String id)
    {
        this.id=id;
    }
    public String getId()
    {
        return id;
    }
    public void setOsl_datetime(String osl_datetime)
    {
        this.osl_datetime=osl_datetime;
    }
    public String getOsl_datetime()
    {
        return osl_datetime;
    }
    public void setOsl_order_id(String osl_order_id)
    {
        this.osl_order_id=osl_order_id;
    }
    public String getOsl_order_id()
    {
        return osl_order_id;
    }
    public void setOsl_operator_id(String osl_operator_id)
    {
        this.osl_operator_id=osl_operator_id;
    }
    public String getOsl_operator_id()
    {
        return osl_operator_id;
    }
    public void setOsl_type(String osl_type)
    {
        this.osl_type=osl_type;
    }
    public String getOsl_type()
    {
        return osl_type;
    }
    public void setOsl_remark(String osl_remark)
    {
        this.osl_remark=osl_remark;
    }
    public String getOsl_remark()
    {
        return osl_remark;
    }
}
