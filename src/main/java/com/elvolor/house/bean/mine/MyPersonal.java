/*
 * Holds a float balance and int msg and fans counts, as in the sample.
 */
package com.elvolor.house.bean.mine;

public class MyPersonal {

    /**
     * balance : 100.0
     * msg : 50
     * fans : 100
     */

    float balance;
    int msg;
    int fans;

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * These accessors use the name Balcance for the balance field, so accessor-based mapping sees
     * "balcance" while field-based mapping sees "balance".
     */
    public float getBalcance() {
        return balance;
    }

    public void setBalcance(float balcance) {
        this.balance = balcance;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }
}
