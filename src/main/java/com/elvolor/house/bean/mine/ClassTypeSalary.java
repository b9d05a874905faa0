/*
 * Pairs a date string with a list of TypeSalary entries.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

public class ClassTypeSalary {
    String date;
    List<TypeSalary> salaries;
    public ClassTypeSalary(String date, List<TypeSalary> list) {
        this.date = date;
        this.salaries=list;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The accessors are named getList and setList, but the field is salaries. Field-based JSON
     * mapping therefore uses "salaries", while accessor-based mapping uses "list".
     */
    public List<TypeSalary> getList() {
        return salaries;
    }

    public void setList(List<TypeSalary> list) {
        this.salaries = list;
    }

    public ClassTypeSalary() {
    }
}
