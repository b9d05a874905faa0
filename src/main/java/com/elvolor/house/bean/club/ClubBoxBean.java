/*
 * Read-only record of one private room in a club, with an id, a name, a capacity kept as text and
 * an int price.
 */
package com.elvolor.house.bean.club;

/**
 * 会所包厢
 */
public class ClubBoxBean {
    private String boxid;
    private String name;
    private String people_num;//容纳人数
    /**
     * Price is an int, while the capacity beside it stays text.
     */
    private int price;

    public String getBoxid() {
        return boxid;
    }

    public String getName() {
        return name;
    }

    public String getPeople_num() {
        return people_num;
    }

    public int getPrice() {
        return price;
    }
}
