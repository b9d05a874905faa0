/*
 * Aggregates detail for one property listing. It holds text fields, a String-keyed map of
 * SecondActivities, two separate lists of Apartment, a String-keyed price-trend map of City lists,
 * and image and feature lists. Only activitiesMap, amTotalNum, apartmentList, nid, title, eid,
 * price, jj, ptype and opentime carry @Expose. A Gson instance restricted to exposed fields
 * therefore reads and writes just those, and skips apartment, htype, the time and status strings,
 * the lists and priceTrend. All access goes through plain getters and setters with no derived
 * values.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;
import com.elvolor.house.entity.Apartment;

import java.util.List;
import java.util.Map;

/**
 * 楼盘，乐园 ，日历 ，团队，活动，房源更新消息接口
 */

public class Homeextend {
    /**
     * The map reference is stored and returned as is; null until setActivitiesMap is called.
     */
    @Expose
    private Map<String, SecondActivities> activitiesMap;
    /**
     * Not exposed, unlike apartmentList below, though both hold Apartment lists; they are set and
     * read independently, so filling one never fills the other.
     */
    private List<Apartment> apartment;
    private String biaoqians;
    private String tupians;

    /**
     * Starts as the empty string rather than null, so getAmTotalNum returns "" when the value was
     * never set, and Gson, which drops null fields by default, still writes this one.
     */
    @Expose
    private String amTotalNum="";
    @Expose
    private List<Apartment> apartmentList;//查询户型

    @Expose
    private String nid;
    @Expose
    private String title;
    @Expose
    private String eid;
    @Expose
    private String price;
    @Expose
    private String jj;
    /**
     * Not exposed while ptype right after it is, so a restricted Gson output carries ptype but
     * never htype.
     */
    private String htype;
    @Expose
    private String ptype;
    @Expose
    private String opentime;
    private String httype;
    private String permission;
    private String users;
    private String fitment;
    private String intime;
    private String ftype;

    private String discount;
    private String proplan;
    private String privilege;
    private String publicarea;
    private String equity;
    private String homestate;
    private String notice;
    private String appointment;
    private String optuser;
    private String opttime;
    private String remark;
    private String panicbuy;
    /**
     * Both times are plain Strings with no ordering check between them.
     */
    private String starttime;
    private String endtime;
    private String homeinfo;
    /**
     * These list references are stored and returned as given, and stay null until set.
     */
    private List<String> featurelist;
    private List<String> img;




    public Map<String, List<City>> getPriceTrend() {
        return priceTrend;
    }

    public void setPriceTrend(Map<String, List<City>> priceTrend) {
        this.priceTrend = priceTrend;
    }

    /**
     * Declared after its accessors and not exposed; each String key maps to a list of City
     * entries, and the map is null until setPriceTrend is called.
     */
    private Map<String, List<City>> priceTrend;


    public Map<String, SecondActivities> getActivitiesMap() {
        return activitiesMap;
    }

    public void setActivitiesMap(Map<String, SecondActivities> activitiesMap) {
        this.activitiesMap = activitiesMap;
    }


    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }


    public String getPanicbuy() {
        return panicbuy;
    }

    public void setPanicbuy(String panicbuy) {
        this.panicbuy = panicbuy;
    }

    public List<String> getFeaturelist() {
        return featurelist;
    }

    public void setFeaturelist(List<String> featurelist) {
        this.featurelist = featurelist;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }


    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    /**
     * Returns the unexposed apartment list, not apartmentList; the exposed list comes from
     * getApartmentList.
     */
    public List<Apartment> getApartment() {
        return apartment;
    }

    public void setApartment(List<Apartment> apartment) {
        this.apartment = apartment;
    }




    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTupians() {
        return tupians;
    }

    public void setTupians(String tupians) {
        this.tupians = tupians;
    }

    public String getBiaoqians() {
        return biaoqians;
    }

    public void setBiaoqians(String biaoqians) {
        this.biaoqians = biaoqians;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEid() {
        return eid;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getHtype() {
        return htype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPtype() {
        return ptype;
    }


    public String getHttype() {
        return httype;
    }

    public void setHttype(String httype) {
        this.httype = httype;
    }


    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getIntime() {
        return intime;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getFitment() {
        return fitment;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getUsers() {
        return users;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPublicarea(String publicarea) {
        this.publicarea = publicarea;
    }

    public String getPublicarea() {
        return publicarea;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getEquity() {
        return equity;
    }

    public void setHomestate(String homestate) {
        this.homestate = homestate;
    }

    public String getHomestate() {
        return homestate;
    }

    public void setProplan(String proplan) {
        this.proplan = proplan;
    }

    public String getProplan() {
        return proplan;
    }

    public void setOptuser(String optuser) {
        this.optuser = optuser;
    }

    public String getOptuser() {
        return optuser;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public String getOpttime() {
        return opttime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setHomeinfo(String homeinfo) {
        this.homeinfo = homeinfo;
    }

    public String getHomeinfo() {
        return homeinfo;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    /**
     * Returns "" rather than null when amTotalNum was never set, unless a caller explicitly passed
     * null to the setter.
     */
    public String getAmTotalNum() {
        return amTotalNum;
    }

    public void setAmTotalNum(String amTotalNum) {
        this.amTotalNum = amTotalNum;
    }

    /**
     * Counterpart of getApartment for the exposed Apartment list; the two lists never share
     * contents through this class.
     */
    public List<Apartment> getApartmentList() {
        return apartmentList;
    }

    public void setApartmentList(List<Apartment> apartmentList) {
        this.apartmentList = apartmentList;
    }
}
