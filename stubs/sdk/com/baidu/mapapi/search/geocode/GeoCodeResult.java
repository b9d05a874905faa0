/* Stand-in for the Baidu map SDK (not served by any registry): the point of an address. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final String mAddress;
    private final LatLng mLocation;

    GeoCodeResult(String address, LatLng location) {
        mAddress = address;
        mLocation = location;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** The address that was asked for. */
    public String getAddress() {
        return mAddress;
    }

    /** Null when nothing was found. */
    public LatLng getLocation() {
        return mLocation;
    }
}
