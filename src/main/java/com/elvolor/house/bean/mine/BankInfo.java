/*
 * Result of a bank card lookup, with an int error code, a reason text and a ResultBean. The
 * ResultBean holds the bank name, card type and logo.
 */
package com.elvolor.house.bean.mine;

/**
 * 银行卡信息查询结果
 */
public class BankInfo {
    private int error_code;
    private String reason;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Nothing here gives a default, so this may be null; check error_code first.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * 卡信息
     */
    public static class ResultBean {
        private String bank;
        private String type;
        private String logo;

        public String getBank() {
            return bank;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }
    }
}
