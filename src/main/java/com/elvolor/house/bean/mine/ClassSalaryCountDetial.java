/*
 * Pairs a date string with the SalaryCountDetial entries listed under it. The two-argument
 * constructor sets both fields; the no-argument one leaves both null.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 我的推荐员工的佣金明细
 */
public class ClassSalaryCountDetial {
    String date;
    List<SalaryCountDetial> detials;
    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getDetials.
     */
    public ClassSalaryCountDetial(String date, List<SalaryCountDetial> detials) {
        this.date = date;
        this.detials = detials;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<SalaryCountDetial> getDetials() {
        return detials;
    }

    public void setDetials(List<SalaryCountDetial> detials) {
        this.detials = detials;
    }

    public ClassSalaryCountDetial() {
    }
}
