/*
 * Holds an overall cash total, an overall prb total and a list of SalaryCount entries. Neither
 * total is computed from the list, so each holds whatever the constructor or setter gave it.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 我的佣金
 */
public class SalaryCountAll {
    private float sumCash;//所有佣金
    private float prbSumCash;//佣金失效
    /**
     * Null until set, since the no-argument constructor assigns nothing.
     */
    private List<SalaryCount> list;


    public float getSumCash() {
        return sumCash;
    }

    public void setSumCash(float sumCash) {
        this.sumCash = sumCash;
    }

    public float getPrbSumCash() {
        return prbSumCash;
    }

    public void setPrbSumCash(float prbSumCash) {
        this.prbSumCash = prbSumCash;
    }

    public List<SalaryCount> getList() {
        return list;
    }

    public void setList(List<SalaryCount> list) {
        this.list = list;
    }

    public SalaryCountAll(float sumCash, float prbSumCash, List<SalaryCount> list) {
        this.sumCash = sumCash;
        this.prbSumCash = prbSumCash;
        this.list = list;
    }

    public SalaryCountAll() {
    }
}
