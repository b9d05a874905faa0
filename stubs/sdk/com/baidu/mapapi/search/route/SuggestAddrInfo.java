/* Stand-in for the Baidu map SDK (not served by any registry): the places a route search proposes for an ambiguous start. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class SuggestAddrInfo {
    private final List<PoiInfo> mSuggestStartNode;

    SuggestAddrInfo(List<PoiInfo> suggestStartNode) {
        mSuggestStartNode = suggestStartNode;
    }

    /** Null when the start was not the ambiguous end. */
    public List<PoiInfo> getSuggestStartNode() {
        return mSuggestStartNode;
    }
}
