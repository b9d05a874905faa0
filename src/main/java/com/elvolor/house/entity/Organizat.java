/*
 * Groups three lists of Organization entries, held in money, brief and report; each list is null
 * until its setter is called.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Organizat {
    private List<Organization> money;//费用说明
    private List<Organization> brief;

    public List<Organization> getReport() {
        return report;
    }

    public void setReport(List<Organization> report) {
        this.report = report;
    }

    /**
     * This field is declared after its accessors, but field order has no effect on how the class
     * works.
     */
    private  List<Organization> report;

    public List<Organization> getMoney() {
        return money;
    }

    public void setMoney(List<Organization> money) {
        this.money = money;
    }

    public List<Organization> getBrief() {
        return brief;
    }

    public void setBrief(List<Organization> brief) {
        this.brief = brief;
    }


}
