package com.baiiu.dropdownmenu.entity;

import com.elvolor.house.bean.house.newHouse.CityInfo;

/**
 * The filters picked in the drop-down menu, shared by the menu adapter and the screen that
 * queries with them. A bound of 0 means no bound.
 */
public class FilterUrl {
    private static FilterUrl sInstance;

    public int position;
    public String positionTitle;
    public String areaListLeft;
    public String areaListRight;
    public String city;
    public String cityArea;
    public CityInfo cityInfo;
    /** Last label picked in each single-list menu, by menu position. */
    public String[] singleListPosition;
    public int bedroomStart;
    public int bedroomEnd;
    public int priceStart;
    public int priceEnd;
    public int useType;

    private FilterUrl() {
        clear();
    }

    public static synchronized FilterUrl instance() {
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    public void clear() {
        position = 0;
        positionTitle = "";
        areaListLeft = "";
        areaListRight = "";
        city = "";
        cityArea = "";
        cityInfo = null;
        singleListPosition = new String[4];
        bedroomStart = 0;
        bedroomEnd = 0;
        priceStart = 0;
        priceEnd = 0;
        useType = 0;
    }
}
