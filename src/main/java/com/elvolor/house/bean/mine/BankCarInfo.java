/*
 * Wraps an int status and a nested DataEntity that describes a bank card's name, type, issuing
 * bank, prefix digits and length, matching the sample payload in the class comment.
 */
package com.elvolor.house.bean.mine;

public class BankCarInfo {

    /**
     * data : {"cardname":"平安银行储蓄卡","cardprefixnum":"456311","cardtype":"借记卡","bankname":"平安银行","cardlength":16}
     * status : 0
     */

    private DataEntity data;
    /**
     * Primitive int, so a payload with no status leaves it at 0, the same value the sample shows.
     */
    private int status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing BankCarInfo
     * instance.
     */
    public static class DataEntity {
        /**
         * cardname : 平安银行储蓄卡
         * cardprefixnum : 456311
         * cardtype : 借记卡
         * bankname : 平安银行
         * cardlength : 16
         */

        private String banknum;
        private String cardname;
        private String cardprefixnum;
        private String cardtype;
        private String bankname;
        /**
         * Primitive int, so a missing length reads as 0 rather than null; the prefix, by contrast,
         * is kept as a String.
         */
        private int cardlength;

        /**
         * banknum is absent from the sample payload, so it stays null unless the source supplies
         * it or this setter is called.
         */
        public void setBanknum(String banknum) {
            this.banknum = banknum;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setCardprefixnum(String cardprefixnum) {
            this.cardprefixnum = cardprefixnum;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setCardlength(int cardlength) {
            this.cardlength = cardlength;
        }

        public String getBanknum() {
            return banknum;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardprefixnum() {
            return cardprefixnum;
        }

        public String getCardtype() {
            return cardtype;
        }

        public String getBankname() {
            return bankname;
        }

        public int getCardlength() {
            return cardlength;
        }
    }
}
