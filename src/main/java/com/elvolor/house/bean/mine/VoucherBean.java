/*
 * Holds one voucher a user has received, together with the details of the coupon it came from, and
 * passes it between Android components through Parcelable. All 24 fields are Strings, and none is
 * parsed, so counts, amounts, times and status codes keep the form they were given. CREATOR
 * rebuilds an instance by calling the protected Parcel constructor. That constructor and
 * writeToParcel must list the fields in exactly the same order, because a Parcel stores values by
 * position and not by name.
 */
package com.elvolor.house.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only declared constructor is the protected one that takes a Parcel, so there is no
 * no-argument constructor, and the code here creates instances only by unparcelling.
 */
public class VoucherBean implements Parcelable {

    /**
     * 兑换券编号
     */
    private String couponcode;
    /**
     * 优惠券id
     */
    private String couponid;
    /**
     * 用户id
     */
    private String mcode;
    /**
     * 领取时间
     */
    private String receivedtime;
    /**
     * 使用状态
     */
    private String usedstatus;
    /**
     * 领取流水号
     */
    private String receivedoddnumber;
    /**
     * 领取人电话
     */
    private String mobile;
    /**
     * 发放时间
     */
    private String createtime;
    /**
     * 更新时间
     */
    private String updatetime;
    /**
     * 删除标识
     */
    private String dflag;
    /**
     * 备注
     */
    private String remark;

    //=========================优惠券详情===============================
    /**
     * 优惠券名称
     */
    private String couponname;
    /**
     * 优惠券类型
     */
    private String coupontype;
    /**
     * 发放总数
     */
    private String totalissuance;
    /**
     * 领取总数
     */
    private String totalreceived;
    /**
     * 开始时间
     */
    private String starttime;
    /**
     * 结束时间
     */
    private String endtime;
    /**
     * 优惠券使用说明
     */
    private String instructions;
    /**
     * 优惠券面额
     */
    private String usevalue;
    /**
     * 是否允许叠加使用
     */
    private String overlayuse;
    /**
     * 楼盘代码
     */
    private String homecode;
    /**
     * 楼盘名称
     */
    private String homename;
    /**
     * suithouse has no description of its own. It is declared before exchangestatus but parcelled
     * after it.
     */
    private String suithouse;
    /**
     * 兑换状态
     */
    private String exchangestatus;

    /**
     * Reads the fields in the sequence writeToParcel writes them. Reordering a line here without
     * the matching change there would put each value into the wrong field, and a new field must go
     * at the same position in both methods.
     */
    protected VoucherBean(Parcel in) {
        // readString gives back null wherever writeString was given null, so null fields survive a
        // round trip.
        couponcode = in.readString();
        couponid = in.readString();
        mcode = in.readString();
        receivedtime = in.readString();
        usedstatus = in.readString();
        receivedoddnumber = in.readString();
        mobile = in.readString();
        createtime = in.readString();
        updatetime = in.readString();
        dflag = in.readString();
        remark = in.readString();
        couponname = in.readString();
        coupontype = in.readString();
        totalissuance = in.readString();
        totalreceived = in.readString();
        starttime = in.readString();
        endtime = in.readString();
        instructions = in.readString();
        usevalue = in.readString();
        overlayuse = in.readString();
        homecode = in.readString();
        homename = in.readString();
        // exchangestatus is read before suithouse, the reverse of the declaration order, which
        // matches the order writeToParcel uses.
        exchangestatus = in.readString();
        suithouse = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the constructor above, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<VoucherBean> CREATOR = new Creator<VoucherBean>() {
        @Override
        public VoucherBean createFromParcel(Parcel in) {
            return new VoucherBean(in);
        }

        @Override
        public VoucherBean[] newArray(int size) {
            return new VoucherBean[size];
        }
    };

    /**
     * The getters and setters read and replace the raw strings with no checks, so any text or null
     * can be stored in any field.
     */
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

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDflag() {
        return dflag;
    }

    public void setDflag(String dflag) {
        this.dflag = dflag;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHomecode() {
        return homecode;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public String getHomename() {
        return homename;
    }

    public void setHomename(String homename) {
        this.homename = homename;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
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

    public String getOverlayuse() {
        return overlayuse;
    }

    public void setOverlayuse(String overlayuse) {
        this.overlayuse = overlayuse;
    }

    public String getReceivedoddnumber() {
        return receivedoddnumber;
    }

    public void setReceivedoddnumber(String receivedoddnumber) {
        this.receivedoddnumber = receivedoddnumber;
    }

    public String getReceivedtime() {
        return receivedtime;
    }

    public void setReceivedtime(String receivedtime) {
        this.receivedtime = receivedtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTotalissuance() {
        return totalissuance;
    }

    public void setTotalissuance(String totalissuance) {
        this.totalissuance = totalissuance;
    }

    public String getTotalreceived() {
        return totalreceived;
    }

    public void setTotalreceived(String totalreceived) {
        this.totalreceived = totalreceived;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUsedstatus() {
        return usedstatus;
    }

    public void setUsedstatus(String usedstatus) {
        this.usedstatus = usedstatus;
    }

    /**
     * usevalue, totalissuance and totalreceived are numbers kept as text, so callers must parse
     * them and cope with null or non-numeric values themselves.
     */
    public String getUsevalue() {
        return usevalue;
    }

    public void setUsevalue(String usevalue) {
        this.usevalue = usevalue;
    }

    public String getSuithouse() {
        return suithouse;
    }

    public void setSuithouse(String suithouse) {
        this.suithouse = suithouse;
    }

    public String getExchangestatus() {
        return exchangestatus;
    }

    public void setExchangestatus(String exchangestatus) {
        this.exchangestatus = exchangestatus;
    }

    @Override
    public int describeContents() {
        // Returns zero because no field is a file descriptor; every field is a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 24 fields in the order the Parcel constructor reads them. flags is not used
        // because no field is itself Parcelable.
        dest.writeString(couponcode);
        dest.writeString(couponid);
        dest.writeString(mcode);
        dest.writeString(receivedtime);
        dest.writeString(usedstatus);
        dest.writeString(receivedoddnumber);
        dest.writeString(mobile);
        dest.writeString(createtime);
        dest.writeString(updatetime);
        dest.writeString(dflag);
        dest.writeString(remark);
        dest.writeString(couponname);
        dest.writeString(coupontype);
        dest.writeString(totalissuance);
        dest.writeString(totalreceived);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(instructions);
        dest.writeString(usevalue);
        dest.writeString(overlayuse);
        dest.writeString(homecode);
        dest.writeString(homename);
        dest.writeString(exchangestatus);
        dest.writeString(suithouse);
    }

    @Override
    public String toString() {
        // Lists suithouse before exchangestatus, following the declaration order rather than the
        // parcel order. A null field prints as null inside the quotes.
        return "VoucherBean{" +
                "couponcode='" + couponcode + '\'' +
                ", couponid='" + couponid + '\'' +
                ", mcode='" + mcode + '\'' +
                ", receivedtime='" + receivedtime + '\'' +
                ", usedstatus='" + usedstatus + '\'' +
                ", receivedoddnumber='" + receivedoddnumber + '\'' +
                ", mobile='" + mobile + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", dflag='" + dflag + '\'' +
                ", remark='" + remark + '\'' +
                ", couponname='" + couponname + '\'' +
                ", coupontype='" + coupontype + '\'' +
                ", totalissuance='" + totalissuance + '\'' +
                ", totalreceived='" + totalreceived + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", instructions='" + instructions + '\'' +
                ", usevalue='" + usevalue + '\'' +
                ", overlayuse='" + overlayuse + '\'' +
                ", homecode='" + homecode + '\'' +
                ", homename='" + homename + '\'' +
                ", suithouse='" + suithouse + '\'' +
                ", exchangestatus='" + exchangestatus + '\'' +
                '}';
    }
}
