/* Stand-in for the Baidu map SDK (not served by any registry): the answer of a driving route search. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> mRouteLines;
    private final SuggestAddrInfo mSuggestAddrInfo;

    DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines, SuggestAddrInfo suggestAddrInfo) {
        this.error = error;
        mRouteLines = routeLines;
        mSuggestAddrInfo = suggestAddrInfo;
    }

    /** Null unless error is NO_ERROR. */
    public List<DrivingRouteLine> getRouteLines() {
        return mRouteLines;
    }

    /** Set when error is AMBIGUOUS_ROURE_ADDR. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return mSuggestAddrInfo;
    }
}
