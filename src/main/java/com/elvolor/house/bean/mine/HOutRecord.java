/*
 * One withdrawal, with serial number, account name, bank and card number, the amount as text, type
 * and time. It also holds the review status and the list of review steps as HOutAudit entries.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 提现记录
 */
public class HOutRecord {
    private String csumcode;//流水号
    private String name;//户名
    private String bank;
    private String bankcode;
    /**
     * The amount is text, so arithmetic on it needs parsing first.
     */
    private String money;
    private int type;
    private long time;
    private int auditstatus;//审核状态，3失败
    /**
     * Returned as stored, with no empty-list default, so it may be null.
     */
    private List<HOutAudit> auditrecords;

    public String getCsumcode() {
        return csumcode;
    }

    public String getName() {
        return name;
    }

    public String getBank() {
        return bank;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getAuditstatus() {
        return auditstatus;
    }

    public List<HOutAudit> getAuditrecords() {
        return auditrecords;
    }
}
