/*
 * Holds a month's cash total, a trend value and the previous month's total, together with
 * ClassTypeSalary entries that each pair a date with TypeSalary items.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

public class MapClassTypeSalary {

    /**
     * Both totals are doubles, unlike the float amounts in SalaryCount. Nothing here computes them
     * from the list, so they hold whatever is passed in.
     */
    double monthCash;
    int monthCashTrend;
    double oldMonthCash;
    List<ClassTypeSalary> list;

    public double getMonthCash() {
        return monthCash;
    }

    public void setMonthCash(double monthCash) {
        this.monthCash = monthCash;
    }

    public int getMonthCashTrend() {
        return monthCashTrend;
    }

    public void setMonthCashTrend(int monthCashTrend) {
        this.monthCashTrend = monthCashTrend;
    }

    public double getOldMonthCash() {
        return oldMonthCash;
    }

    public void setOldMonthCash(double oldMonthCash) {
        this.oldMonthCash = oldMonthCash;
    }

    public List<ClassTypeSalary> getList() {
        return list;
    }

    public void setList(List<ClassTypeSalary> list) {
        this.list = list;
    }

    public MapClassTypeSalary(double monthCash, int monthCashTrend, double oldMonthCash, List<ClassTypeSalary> list) {
        this.monthCash = monthCash;
        this.monthCashTrend = monthCashTrend;
        this.oldMonthCash = oldMonthCash;
        this.list = list;
    }

    public MapClassTypeSalary() {
    }


}
