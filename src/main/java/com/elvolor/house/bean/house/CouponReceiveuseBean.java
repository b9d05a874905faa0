/*
 * Records one received coupon. It combines the receipt itself (sequence ids, receiving user and
 * phone, receive and use times, usage status) with the coupon batch details (name, type, issued
 * and received totals, validity window, value and stacking rule) and the property it belongs to.
 * Every field is marked @Expose, so Gson serializes all of them even when configured to keep only
 * exposed fields. Times are kept as Strings and small codes as Byte, so nothing here parses,
 * validates or compares them.
 */
package com.elvolor.house.bean.house;

import com.google.gson.annotations.Expose;

public class CouponReceiveuseBean {
    @Expose
    private Integer addselfid;//优惠券领用流水
    @Expose
    private String couponcode;//优惠券批次
    @Expose
    private String couponid;//批次优惠券id
    @Expose
    private String mcode;//领取用户
    @Expose
    private String mobile;//领取用户手机号
    @Expose
    private String receivedtime;//领取时间
    /**
     * Byte wrapper, so an unset status is null, and unboxing it in a comparison such as usedstatus
     * == 1 throws NullPointerException; check for null first.
     */
    @Expose
    private Byte usedstatus;//领用状态，未使用——0 已使用——1 已过期——2 待审核——3
    @Expose
    private String usedtime;//优惠券使用/核销时间
    @Expose
    private Integer receivedoddnumber;//领用序号
    @Expose
    private String createtime;//创建时间
    @Expose
    private String updatetime;//更新时间
    @Expose
    private String updater;//修改人
    /**
     * Carried as a nullable Byte like the other codes; this class defines no values for it.
     */
    @Expose
    private Byte dflag;
    @Expose
    private String remark;//备注
    @Expose
    private String couponname;//优惠券名称
    @Expose
    private Byte coupontype;//优惠券类型
    /**
     * totalissuance and totalreceived are independent Integers, and nothing here keeps the
     * received count at or below the issued count. A caller computing remaining stock, such as 100
     * issued minus 37 received giving 63, has to handle null and a negative result itself.
     */
    @Expose
    private Integer totalissuance;//总发放量
    @Expose
    private Integer totalreceived;//已领取量
    /**
     * starttime and endtime are plain Strings in whatever format the source supplied, so checking
     * whether a coupon is currently valid needs parsing outside this class.
     */
    @Expose
    private String starttime;//生效时间
    @Expose
    private String endtime;//失效时间
    @Expose
    private String instructions;//优惠券说明
    /**
     * Free text rather than a number, since it may hold an amount, a discount or a reduction rule;
     * any arithmetic on it requires parsing first.
     */
    @Expose
    private String usevalue;//优惠使用值-可以是金额 可以是折扣：8折 ,可以是立减 每月租金减200
    /**
     * 0 means not combinable and 1 means combinable per the note; null means unset and is neither.
     */
    @Expose
    private Byte overlayuse;//是否允许与其他优惠券叠加使用，0是不可以 1是可以
    @Expose
    private String homecode;//楼盘code
    @Expose
    private String couponremark;//优惠券审核备注 审核不通过 显示备注
    @Expose
    private String homename;//楼盘名字


    /**
     * These accessors pass values straight through with no defaulting, so any field never set
     * stays null.
     */
    public Integer getAddselfid() {
        return addselfid;
    }

    public void setAddselfid(Integer addselfid) {
        this.addselfid = addselfid;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceivedtime() {
        return receivedtime;
    }

    public void setReceivedtime(String receivedtime) {
        this.receivedtime = receivedtime;
    }

    public Byte getUsedstatus() {
        return usedstatus;
    }

    public void setUsedstatus(Byte usedstatus) {
        this.usedstatus = usedstatus;
    }

    public String getUsedtime() {
        return usedtime;
    }

    public void setUsedtime(String usedtime) {
        this.usedtime = usedtime;
    }

    public Integer getReceivedoddnumber() {
        return receivedoddnumber;
    }

    public void setReceivedoddnumber(Integer receivedoddnumber) {
        this.receivedoddnumber = receivedoddnumber;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public Byte getDflag() {
        return dflag;
    }

    public void setDflag(Byte dflag) {
        this.dflag = dflag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public Byte getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(Byte coupontype) {
        this.coupontype = coupontype;
    }

    public Integer getTotalissuance() {
        return totalissuance;
    }

    public void setTotalissuance(Integer totalissuance) {
        this.totalissuance = totalissuance;
    }

    public Integer getTotalreceived() {
        return totalreceived;
    }

    public void setTotalreceived(Integer totalreceived) {
        this.totalreceived = totalreceived;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getUsevalue() {
        return usevalue;
    }

    public void setUsevalue(String usevalue) {
        this.usevalue = usevalue;
    }

    public Byte getOverlayuse() {
        return overlayuse;
    }

    public void setOverlayuse(Byte overlayuse) {
        this.overlayuse = overlayuse;
    }

    public String getHomecode() {
        return homecode;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public String getCouponremark() {
        return couponremark;
    }

    public void setCouponremark(String couponremark) {
        this.couponremark = couponremark;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }
}
