/*
 * Holds one voucher's id, name, type, price, use and receive windows, issued and received counts,
 * and a received flag. It is a plain holder with no checks between fields.
 */
package com.elvolor.house.bean.mine;

public class HouseVouchBean{

    /**
     * id : 3_1_1_1_1
     * name : 优惠50
     * type : 无门槛
     * price : 50
     * useStartDate : 0
     * useEndDate : 1
     * receiveStartDate : 1488290826
     * receiveEndDate : 1491145226
     * total : 100
     * receivedTotal : 100
     */

    private String id;
    private String name;
    private String type;
    /**
     * price, total and receivedTotal are Strings, so comparing or adding them, such as the
     * sample's total 100 against its receivedTotal 100, needs parsing first.
     */
    private String price;
    /**
     * The four window fields are ints and can hold at most 2147483647. The sample's receive start,
     * 1488290826, is below that limit and below its receive end, 1491145226.
     */
    private int useStartDate;
    private int useEndDate;
    private int receiveStartDate;
    private int receiveEndDate;
    private String total;
    private String receivedTotal;
    /**
     * Stays false until setIsReceived is called.
     */
    private boolean isReceived;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(int useStartDate) {
        this.useStartDate = useStartDate;
    }

    public int getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(int useEndDate) {
        this.useEndDate = useEndDate;
    }

    public int getReceiveStartDate() {
        return receiveStartDate;
    }

    public void setReceiveStartDate(int receiveStartDate) {
        this.receiveStartDate = receiveStartDate;
    }

    public int getReceiveEndDate() {
        return receiveEndDate;
    }

    public void setReceiveEndDate(int receiveEndDate) {
        this.receiveEndDate = receiveEndDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getReceivedTotal() {
        return receivedTotal;
    }

    public void setReceivedTotal(String receivedTotal) {
        this.receivedTotal = receivedTotal;
    }

    /**
     * The getter is isReceived() and the setter is setIsReceived(). JavaBeans introspection
     * therefore reports a readable "received" and a writable "isReceived", while field-based
     * mappers use the field name isReceived.
     */
    public boolean isReceived() {
        return isReceived;
    }

    public void setIsReceived(boolean isReceived) {
        this.isReceived = isReceived;
    }
}
