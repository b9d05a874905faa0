/* Stand-in for the Baidu map SDK (not served by any registry): one place found by its uid. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private final Places.Place mPlace;

    PoiDetailResult(Places.Place place) {
        mPlace = place;
        error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getName() {
        return mPlace == null ? null : mPlace.name;
    }

    public LatLng getLocation() {
        return mPlace == null ? null : mPlace.location;
    }
}
