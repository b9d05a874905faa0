/* Stand-in for the Baidu location SDK (not served by any registry): one position fix. */
package com.baidu.location;

/**
 * Holds only the coordinates and four address strings, set once; Baidu's BDLocation has many more
 * fields and setters.
 */
public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mAddrStr;

    BDLocation(double latitude, double longitude, String province, String city, String district, String addrStr) {
        mLatitude = latitude;
        mLongitude = longitude;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mAddrStr = addrStr;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddrStr() {
        return mAddrStr;
    }
}
