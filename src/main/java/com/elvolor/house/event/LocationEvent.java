/*
 * Carries one location fix from the locating code to its subscribers. Because the fix is also
 * stored as JSON keyed by field name, renaming or retyping a field stops previously saved fixes
 * from being read back into it.
 */
package com.elvolor.house.event;

/**
 * A location fix. Also saved as JSON (Gson, by field name) under "locationevent" in the
 * "ocheckinfo" preferences.
 */
public class LocationEvent {

    private String city;
    private double latitude;
    private double longitude;
    private String area;
    private String address;
    /**
     * Set only in the constructor; the getter keeps the field's name, isOtherProvince.
     */
    private boolean isOtherProvince;

    public LocationEvent(String city, double latitude, double longitude, String area, String address, boolean isOtherProvince) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.area = area;
        this.address = address;
        this.isOtherProvince = isOtherProvince;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Only latitude and longitude have setters, so the coordinates of a fix can be adjusted after
     * construction without rebuilding the event; city, area and address cannot.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public boolean isOtherProvince() {
        return isOtherProvince;
    }
}
