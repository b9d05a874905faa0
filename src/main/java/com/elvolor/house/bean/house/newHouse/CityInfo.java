/*
 * A city with its id, name, coordinates and the list of its districts. DistrictBean repeats the
 * same id, name and coordinate fields for each district. Id and name can be changed through
 * setters on both classes, while the coordinates stay read-only.
 */
package com.elvolor.house.bean.house.newHouse;

import java.util.List;

/**
 * 城市及其区县
 */
public class CityInfo {
    private String id;
    private String name;
    /**
     * Latitude and longitude are text, so they must be parsed to numbers before any numeric use.
     */
    private String latitude;
    private String longitude;
    /**
     * Returned as stored, with no copy and no empty-list default, so it can be null.
     */
    private List<DistrictBean> district;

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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<DistrictBean> getDistrict() {
        return district;
    }

    /**
     * 区县
     */
    public static class DistrictBean {
        private String id;
        private String name;
        private String latitude;
        private String longitude;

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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
