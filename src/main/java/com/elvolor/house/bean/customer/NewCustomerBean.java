/*
 * Holds a newly added customer's name, distribution status and initial data. The only constructor
 * takes all three, so there is no no-argument form and each instance starts populated, though the
 * setters can change any value afterwards.
 */
package com.elvolor.house.bean.customer;

/**
 * 新增客户信息
 */

public class NewCustomerBean {
    private String customerName;
    /**
     * Primitive int, so it cannot be null; the constructor always supplies it.
     */
    private int distributionStatus;
    private String initData;

    public NewCustomerBean(String customerName, int distributionStatus, String initData) {
        this.customerName = customerName;
        this.distributionStatus = distributionStatus;
        this.initData = initData;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getDistributionStatus() {
        return distributionStatus;
    }

    public void setDistributionStatus(int distributionStatus) {
        this.distributionStatus = distributionStatus;
    }

    public String getInitData() {
        return initData;
    }

    public void setInitData(String initData) {
        this.initData = initData;
    }
}
