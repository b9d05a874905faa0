/*
 * Carries a member's referral and commission figures: a level, counts, cash totals, month values
 * and their trend numbers. It implements Parcelable so Android can pass it between components
 * through a Parcel. writeToParcel and CREATOR.createFromParcel must walk the ten fields in the
 * same order and with the same types. On the reading side, the no-argument constructor and the
 * setters rebuild the object.
 */
package com.elvolor.house.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的佣金
 */
public class SalaryCount implements Parcelable {

    private int level;//等级
    private int sum;//总推荐数
    private int monthAdd;//月新增推荐数
    private int monthAddTrend;//月新增追踪数

    private float allCash;//总佣金
    private float monthCash;//月佣金
    private int monthCashTrend;//月佣金追踪数

    private float prbCash;//失效佣金
    private float prbMonthCash;//本月失效佣金
    private int prbMonthCashTrend;//本月失效追踪数

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getMonthAdd() {
        return monthAdd;
    }

    public void setMonthAdd(int monthAdd) {
        this.monthAdd = monthAdd;
    }

    public int getMonthAddTrend() {
        return monthAddTrend;
    }

    public void setMonthAddTrend(int monthAddTrend) {
        this.monthAddTrend = monthAddTrend;
    }

    public float getAllCash() {
        return allCash;
    }

    public void setAllCash(float allCash) {
        this.allCash = allCash;
    }

    public float getMonthCash() {
        return monthCash;
    }

    public void setMonthCash(float monthCash) {
        this.monthCash = monthCash;
    }

    public int getMonthCashTrend() {
        return monthCashTrend;
    }

    public void setMonthCashTrend(int monthCashTrend) {
        this.monthCashTrend = monthCashTrend;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public float getPrbMonthCash() {
        return prbMonthCash;
    }

    public void setPrbMonthCash(float prbMonthCash) {
        this.prbMonthCash = prbMonthCash;
    }

    public int getPrbMonthCashTrend() {
        return prbMonthCashTrend;
    }

    public void setPrbMonthCashTrend(int prbMonthCashTrend) {
        this.prbMonthCashTrend = prbMonthCashTrend;
    }

    /**
     * Arguments follow field declaration order, which is also the order writeToParcel uses.
     */
    public SalaryCount(int level, int sum, int monthAdd, int monthAddTrend, float allCash, float monthCash, int monthCashTrend, float prbCash, float prbMonthCash, int prbMonthCashTrend) {
        this.level = level;
        this.sum = sum;
        this.monthAdd = monthAdd;
        this.monthAddTrend = monthAddTrend;
        this.allCash = allCash;
        this.monthCash = monthCash;
        this.monthCashTrend = monthCashTrend;
        this.prbCash = prbCash;
        this.prbMonthCash = prbMonthCash;
        this.prbMonthCashTrend = prbMonthCashTrend;
    }

    public SalaryCount() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four ints, then two floats, an int, two floats and a final int. createFromParcel
     * reads exactly this sequence, so adding, removing or reordering a field here without the same
     * change there shifts every later value. For example, moving monthCashTrend ahead of monthCash
     * would make the reader take the trend int's bits as monthCash.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.sum);
        dest.writeInt(this.monthAdd);
        dest.writeInt(this.monthAddTrend);
        dest.writeFloat(this.allCash);
        dest.writeFloat(this.monthCash);
        dest.writeInt(this.monthCashTrend);
        dest.writeFloat(this.prbCash);
        dest.writeFloat(this.prbMonthCash);
        dest.writeInt(this.prbMonthCashTrend);
    }

    /**
     * Android looks up this public static final field by name to rebuild a SalaryCount from a
     * Parcel, so renaming or removing it makes unparceling fail.
     */
    public static final Parcelable.Creator<SalaryCount> CREATOR = new Parcelable.Creator<SalaryCount>() {
        @Override
        public SalaryCount createFromParcel(Parcel source) {
            // Starts from the empty constructor and fills fields through setters in write order,
            // so each read takes the next value that was written.
            SalaryCount s = new SalaryCount();
            s.setLevel(source.readInt());
            s.setSum(source.readInt());
            s.setMonthAdd(source.readInt());
            s.setMonthAddTrend(source.readInt());
            s.setAllCash(source.readFloat());
            s.setMonthCash(source.readFloat());
            s.setMonthCashTrend(source.readInt());
            s.setPrbCash(source.readFloat());
            s.setPrbMonthCash(source.readFloat());
            s.setPrbMonthCashTrend(source.readInt());
            return s;
        }

        @Override
        public SalaryCount[] newArray(int size) {
            return new SalaryCount[size];
        }
    };
}
