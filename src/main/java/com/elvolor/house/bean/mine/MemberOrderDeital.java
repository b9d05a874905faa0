/*
 * Groups two lists of OrderDeital entries, one plain and one under the prb prefix, each with its
 * own float total.
 */
package com.elvolor.house.bean.mine;

import java.util.List;

public class MemberOrderDeital {
   /**
    * Fields are package-private. sumCash and prbSumCash are stored as given and are not summed
    * from the lists, so a total can differ from the cash values in its list if the two are set
    * separately.
    */
   float sumCash;
   float prbSumCash;
   List<OrderDeital> orderDeitals;
   List<OrderDeital> prbOrderDeitals;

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

    public List<OrderDeital> getOrderDeitals() {
        return orderDeitals;
    }

    public void setOrderDeitals(List<OrderDeital> orderDeitals) {
        this.orderDeitals = orderDeitals;
    }

    public List<OrderDeital> getPrbOrderDeitals() {
        return prbOrderDeitals;
    }

    public void setPrbOrderDeitals(List<OrderDeital> prbOrderDeitals) {
        this.prbOrderDeitals = prbOrderDeitals;
    }

    public MemberOrderDeital(float sumCash, float prbSumCash, List<OrderDeital> orderDeitals, List<OrderDeital> prbOrderDeitals) {
        this.sumCash = sumCash;
        this.prbSumCash = prbSumCash;
        this.orderDeitals = orderDeitals;
        this.prbOrderDeitals = prbOrderDeitals;
    }

    public MemberOrderDeital() {
    }
}
