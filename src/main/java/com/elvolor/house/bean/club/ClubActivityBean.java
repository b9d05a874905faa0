/*
 * One club activity: an int type code and its description text, readable only through getters.
 */
package com.elvolor.house.bean.club;

/**
 * 会所活动
 */
public class ClubActivityBean {
    private int type;//活动类型
    private String describe;

    public int getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }
}
