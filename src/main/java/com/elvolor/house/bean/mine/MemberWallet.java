/*
 * Stores five float amounts for a member's wallet and prints them in toString. No method adds the
 * parts together, so balance is held independently of the commission fields.
 */
package com.elvolor.house.bean.mine;

/**
 * 会员钱包
 */
public class MemberWallet {
    /**余额*/
    private float balance;
    /**失效佣金(在没有积分的情况下推荐另一个人而获得的奖励金额)*/
    private float prbCash;
    /**手机佣金
     * 会员在购置新房后奖励的金额*/
    private float fristCash;
    /**积分佣金
     * 本人佣金(会员购置房子时自己所花的积分所得佣金)+推荐奖励(会员在花了积分购置新房后推荐其他用户成为会员奖励的积分所带来的佣金奖励)**/
    private float secondCash;
    /**置业佣金
     * 团队佣金(团队成员在花了积分购置新房后团队成员自己获得的佣金+推荐一个会员的推荐奖励)**/
    private float thridCash;

    public float getFristCash() {
        return fristCash;
    }

    public void setFristCash(float fristCash) {
        this.fristCash = fristCash;
    }

    public float getSecondCash() {
        return secondCash;
    }

    public void setSecondCash(float secondCash) {
        this.secondCash = secondCash;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public float getThridCash() {
        return thridCash;
    }

    public void setThridCash(float thridCash) {
        this.thridCash = thridCash;
    }

    public MemberWallet() {
    }

    /**
     * Arguments follow declaration order: balance, prbCash, fristCash, secondCash, thridCash. For
     * example, new MemberWallet(100f, 0f, 20f, 30f, 50f) sets balance to 100 and fristCash to 20.
     */
    public MemberWallet(float balance, float prbCash, float fristCash, float secondCash, float thridCash) {
        this.balance = balance;
        this.prbCash = prbCash;
        this.fristCash = fristCash;
        this.secondCash = secondCash;
        this.thridCash = thridCash;
    }


    /**
     * Prints every field. For new MemberWallet(1.5f, 0f, 0f, 0f, 0f) it gives
     * "MemberWallet{balance=1.5, prbCash=0.0, fristCash=0.0, secondCash=0.0, thridCash=0.0}".
     */
    @Override
    public String toString() {
        return "MemberWallet{" +
                "balance=" + balance +
                ", prbCash=" + prbCash +
                ", fristCash=" + fristCash +
                ", secondCash=" + secondCash +
                ", thridCash=" + thridCash +
                '}';
    }
}
