/*
 * Response for map search by property, with an int error code and a list of properties. Each
 * DataBean holds display text, a price as text, an int distance, text coordinates, a list of
 * feature labels and a list of ActivityBean offers. The int type code of each offer tells its
 * kind. All three classes are read-only through getters.
 */
package com.elvolor.house.bean.house.newHouse;

import java.util.List;

/**
 * 地图找房：楼盘
 */
public class MapHouseInfo {
    private int errorCode;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 楼盘
     */
    public static class DataBean {
        private String id;
        private String name;
        private String icon;
        private String cityName;
        private String address;
        /**
         * Price stays text and nothing here parses it, unlike distance just below, which already
         * arrives as an int.
         */
        private String price;
        private int distance;//米
        private String lat;
        private String lng;
        /**
         * Feature labels are plain strings, returned as the stored list without a copy.
         */
        private List<String> feature;
        private List<ActivityBean> activity;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAddress() {
            return address;
        }

        public String getPrice() {
            return price;
        }

        public int getDistance() {
            return distance;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<String> getFeature() {
            return feature;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        /**
         * 楼盘活动：type 1现金抵用券，2现金返，3佣金，4团购
         */
        public static class ActivityBean {
            /**
             * A plain int with no check, so a value outside the documented codes passes through
             * unchanged.
             */
            private int type;
            private String details;
            /**
             * Fee is text, not a number.
             */
            private String fee;

            public int getType() {
                return type;
            }

            public String getDetails() {
                return details;
            }

            public String getFee() {
                return fee;
            }
        }
    }
}
