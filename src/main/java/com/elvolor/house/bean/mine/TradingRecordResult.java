/*
 * Response for one page of trading records, with an int error code, the Record list and a flag for
 * whether more pages remain. Record implements Serializable, so a single entry can be put into an
 * Intent or Bundle.
 */
package com.elvolor.house.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 交易记录返回
 */
public class TradingRecordResult {
    private int errorCode;//错误码，0成功，301未登录
    private List<Record> data;
    /**
     * True once the last page has arrived, so paging should stop.
     */
    private boolean noMoreData;

    public int getErrorCode() {
        return errorCode;
    }

    public List<Record> getData() {
        return data;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * 一条交易记录
     */
    public static class Record implements Serializable {
        private int id;
        private String title;
        private int type;
        private int inout;//-1支出，1收入
        /**
         * Money and balance are doubles, so sums can show binary rounding, such as 0.1 + 0.2
         * giving 0.30000000000000004.
         */
        private double money;
        private double balance;//交易后余额
        /**
         * An int of seconds, so widen to long before multiplying by 1000; in int arithmetic,
         * 1500000000 * 1000 overflows.
         */
        private int datetime;//秒

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getInout() {
            return inout;
        }

        public double getMoney() {
            return money;
        }

        public double getBalance() {
            return balance;
        }

        public int getDatetime() {
            return datetime;
        }
    }
}
