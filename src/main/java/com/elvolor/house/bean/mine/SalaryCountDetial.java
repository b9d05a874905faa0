/*
 * Records one referred member's code, phone, two cash amounts, a long time value, an int prb value
 * and an image string. ClassSalaryCountDetial groups these under a date.
 */
package com.elvolor.house.bean.mine;

/**
 * 我的推荐员工的佣金
 */
public class SalaryCountDetial {
    String mcode;
    String phone;
    float cash;//所有佣金
    float prbCash;//佣金失效
    /**
     * Primitive long, so an entry built with the no-argument constructor reads time 0 rather than
     * null.
     */
    long time;
    int prb;
    String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPrb() {
        return prb;
    }

    public void setPrb(int prb) {
        this.prb = prb;
    }

    /**
     * Arguments follow field order with img last. For example, new SalaryCountDetial("m1", "p",
     * 10f, 2f, 0L, 1, "i") sets cash to 10, prbCash to 2 and prb to 1.
     */
    public SalaryCountDetial(String mcode, String phone, float cash, float prbCash, long time, int prb, String img) {
        this.mcode = mcode;
        this.phone = phone;
        this.cash = cash;
        this.prbCash = prbCash;
        this.time = time;
        this.prb = prb;
        this.img=img;
    }

    public SalaryCountDetial() {
    }
}
