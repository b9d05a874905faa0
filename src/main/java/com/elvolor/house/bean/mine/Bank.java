/*
 * A bank card as shown to the user, with bank name, card number and card type, all text and
 * read-only.
 */
package com.elvolor.house.bean.mine;

/**
 * 银行卡
 */
public class Bank {
    private String bank;//银行名称
    private String bankcode;//卡号
    private String type;//卡类型

    public String getBank() {
        return bank;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getType() {
        return type;
    }
}
