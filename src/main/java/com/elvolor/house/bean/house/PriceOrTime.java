/*
 * One point in a property's price history, with time, price and a note, all text, so any
 * arithmetic needs parsing first.
 */
package com.elvolor.house.bean.house;

/**
 * 楼盘历史价格/时间
 */
public class PriceOrTime {
    private String time;
    private String price;
    private String content;

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }
}
