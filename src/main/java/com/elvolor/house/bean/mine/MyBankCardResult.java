/*
 * Response for the user's bank cards, with an int error code, a message and a list of BankCard
 * entries. Each BankCard holds the card number, bank, card type, logo file name and owner, all
 * read-only.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

/**
 * 我的银行卡返回
 */
public class MyBankCardResult {
    private int errorCode;//错误码，0成功，301未登录
    private String message;//提示信息
    private List<BankCard> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as stored, with no empty-list default, so it may be null when the call failed.
     */
    public List<BankCard> getData() {
        return data;
    }

    /**
     * 银行卡
     */
    public static class BankCard {
        private String cardId;//卡号
        private String bank;//银行
        private String type;//卡类型
        private String logo;//银行logo文件名
        private String owner;//持卡人

        public String getCardId() {
            return cardId;
        }

        public String getBank() {
            return bank;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getOwner() {
            return owner;
        }
    }
}
