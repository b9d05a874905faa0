/* Stand-in for the Baidu map SDK (not served by any registry): the places a nearby search found, nearest first. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> mPois;

    PoiResult(List<PoiInfo> pois) {
        mPois = pois;
        error = pois.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** Null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return mPois.isEmpty() ? null : mPois;
    }
}
