/*
 * Response for map search by area, with an int error code and a list of areas. Each area has a
 * name, an int property count and coordinates as text.
 */
package com.elvolor.house.bean.house.newHouse;

import java.util.List;

/**
 * 地图找房：区域
 */
public class MapHouseAreaInfo {
    private int errorCode;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 区域
     */
    public static class DataBean {
        private String areaName;
        private int houseQty;//楼盘数
        /**
         * Coordinates are text and need parsing before numeric use.
         */
        private String lat;
        private String lng;

        public String getAreaName() {
            return areaName;
        }

        public int getHouseQty() {
            return houseQty;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
