/* Stand-in for the Baidu map SDK (not served by any registry): the answer of a transit route search. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> mRouteLines;
    private final SuggestAddrInfo mSuggestAddrInfo;

    TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines, SuggestAddrInfo suggestAddrInfo) {
        this.error = error;
        mRouteLines = routeLines;
        mSuggestAddrInfo = suggestAddrInfo;
    }

    /** Null unless error is NO_ERROR. */
    public List<TransitRouteLine> getRouteLines() {
        return mRouteLines;
    }

    /** Set when error is AMBIGUOUS_ROURE_ADDR. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return mSuggestAddrInfo;
    }
}
