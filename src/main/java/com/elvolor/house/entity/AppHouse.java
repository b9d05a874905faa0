/*
 * Read-only holder for one recommended listing. It has only getters and no constructor arguments,
 * so nothing in this class sets its fields.
 */
package com.elvolor.house.entity;

/**
 * 推荐房源（新房/二手房/租房）
 */
public class AppHouse {
    /**
     * The type code is a String, so compare it with "0" rather than the number 0.
     */
    private String type;//"0"新房，"1"二手房，"2"租房
    private String title;
    private String filename;
    private String location;
    private String area;
    /**
     * Price, area and salary are all strings, so any arithmetic or sorting needs parsing first.
     */
    private String price;
    /**
     * Several feature tags share one string; split on commas to get them one by one.
     */
    private String feature;//以逗号分隔
    private String issale;//销售状态
    private String address;
    private String represent;//活动
    private String oretail;//优惠
    private String salary;//佣金

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }

    public String getLocation() {
        return location;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public String getFeature() {
        return feature;
    }

    public String getIssale() {
        return issale;
    }

    public String getAddress() {
        return address;
    }

    public String getRepresent() {
        return represent;
    }

    public String getOretail() {
        return oretail;
    }

    public String getSalary() {
        return salary;
    }
}
