/*
 * Groups withdrawal records under one month label, holding the HOutRecord list for that month.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 按月分组的提现记录
 */
public class HandOutRecord {
    private String tag;//月份
    private List<HOutRecord> records;

    public String getTag() {
        return tag;
    }

    public List<HOutRecord> getRecords() {
        return records;
    }
}
